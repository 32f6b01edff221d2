/*
 * Builds an HTML database replatforming report for one EachDatabase, along with the per-object
 * HTML pages the report links to. genReport first sorts every object kind into converted, simple,
 * medium and complex buckets by migrated percent, and turns those counts into two stacked bar
 * charts. It then writes a summary table, one row per code or storage object, one row per table,
 * and an overall automation figure. Each row comes from extractDBObjAndWrite or
 * extractDBTableAndWrite, which pair a link built by getTempFilePath with a page written by
 * generateDbTempFile. generateTempFile does similar work for a program source file, colouring
 * lines listed as deprecated or decommissioned, and escapeHtml guards the values placed into
 * markup.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds no per-instance state beyond the shared static logger, so the synchronized methods only
 * serialise calls made on the same instance; extractDBObjAndWrite and extractDBTableAndWrite call
 * generateDbTempFile on a fresh instance each time, so those calls lock that new instance.
 */
public class DbCompReportWriter {

	private static Logger logger = LogManager.getLogger(DbCompReportWriter.class);	
	
	/**
	 * Writes the whole report to dbReportPath in one pass. The head and chart script come first,
	 * and they need every bucket count, so all counting loops run before the first data point is
	 * written; the body tables follow. An exception that escapes is caught at the end and logged,
	 * so the caller sees no failure apart from the log.
	 */
	public synchronized void genReport(String dbReportPath, EachDatabase db) {

		logger.debug("DB Comparison Report Generation Started at - " + dbReportPath);

		try {

			// Every write below appends its text with no line break, so consecutive strings join
			// directly into one tag, as with a stylesheet link split over two writes.
			BufferedWriter reportGen = new ProgramWriter().genTemp(dbReportPath);

			reportGen.write("<!doctype html>");
			reportGen.write("<html lang=\"en\">");

			reportGen.write("<head>");
			reportGen.write("<meta charset=\"utf-8\">");
			reportGen.write("<title>AmazeApp</title>\t");
			reportGen.write("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\t");
			reportGen.write("<link rel=\"stylesheet\" href=\"assets/css/bootstrap.min.css\"  ");
			reportGen.write("\t\ttype=\"text/css\">  ");
			reportGen.write("<link rel=\"stylesheet\" href=\"assets/css/font-awesome.css\"  ");
			reportGen.write("\t\ttype=\"text/css\">  ");
			reportGen.write("<link rel=\"stylesheet\" href=\"assets/css/amaze.css\" type=\"text/css\">  ");
			reportGen.write("<link href=\"./StyleSheet/w3.css\" rel=\"stylesheet\" />\t");
			reportGen.write("<link rel=\"stylesheet\"\t");
			reportGen.write("href=\"https://fonts.googleapis.com/css?family=Lato\">\t");
			reportGen.write(
					"<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/font-awesome/4.7.0/css/font-awesome.min.css\"> ");

			/** Code start for db graphs */

			reportGen.write("<script src=\"scripts/canvasjs.min.js\"></script>");

			reportGen.write("");
			reportGen.write("<script src=\"http://code.jquery.com/jquery-1.11.0.min.js\"></script>");
			reportGen.write("<script>");
			// Chart set-up runs inside window.onload so that the divs dbCodeObjects and
			// dbStorageObjects, which are written later in the body, exist when the charts render.
			reportGen.write("window.onload = function() {");
			reportGen.write("");
			reportGen.write("var chart1 = new CanvasJS.Chart(\"dbCodeObjects\", {");
			reportGen.write("\tanimationEnabled: true,");
			reportGen.write("\ttitle: {");
			reportGen.write("\t\ttext: \"Conversion statistics for database code objects\"");
			reportGen.write("\t},");
			// The legend click handler named here is toggleDataSeries, which is declared further
			// down inside the same onload function; JavaScript hoists function declarations, so
			// the name already resolves when this options object is built.
			reportGen.write(
					" axisX: {valueFormatString: \"##0.00\'%\'\"}, axisY:{title: \"percent\"}, toolTip: {shared: true },\tlegend:{cursor: \"pointer\", itemclick: toggleDataSeries }, ");
			reportGen.write("\tdata: [{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects Automatically Converted\",");
			reportGen.write("\t\tcolor: \"#9bbb58\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			// The dataPoints array is left open while the Java code below counts objects; the
			// first series' points are written only after every counting loop has finished.
			reportGen.write("\t\tdataPoints: [");

			// totalCount and percentCount are shared by all the loops below. percentCount sums the
			// migrated percent of each counted object with a non-null value across every kind, and
			// later feeds the overall average.
			int totalCount = 0;
			double percentCount = 0;
			// function
			int totalFuncCount = 0;
			int funComplex = 0;
			int funMedium = 0;
			int funSimple = 0;
			int funConverted = 0;

			// Each function falls into exactly one bucket: above 99.99 is converted, between 85
			// and 99.99 is simple, between 50 and 85 is medium, and anything else is complex. The
			// bounds are strict, so exactly 99.99, 85 or 50 reaches the final else and counts as
			// complex. Example: percents 100, 90, 60 and null give one converted, one simple, one
			// medium and one complex function.
			for (DatabaseObject obj : db.getFunctionSet()) {
				totalFuncCount++;
				// A null percent still adds to this kind's total but adds nothing to percentCount.
				// It therefore lowers both the kind's shares and the overall average, and it
				// counts as complex.
				if (obj.getMigratedPercent() == null) {
					funComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();

				if (obj.getMigratedPercent() > 99.99) {
					funConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					funSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					funMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					funComplex++;
				} else {
					funComplex++;
				}
			}

			// package
			int totalPackageCount = 0;
			int packComplex = 0;
			int packMedium = 0;
			int packSimple = 0;
			int packConverted = 0;

			// Packages use the same thresholds and the same null handling as functions.
			for (DatabaseObject obj : db.getPackageSet()) {
				totalPackageCount++;
				if (obj.getMigratedPercent() == null) {
					packComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();
				if (obj.getMigratedPercent() > 99.99) {
					packConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					packSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					packMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					packComplex++;
				} else {
					packComplex++;
				}
			}

			// procedure
			int totalProcedureCount = 0;
			int procComplex = 0;
			int procMedium = 0;
			int procSimple = 0;
			int procConverted = 0;

			// Procedures use a lower converted threshold than the other kinds. Anything above
			// 99.80 counts as converted, so 99.85 is converted here but would be simple for a
			// function, while exactly 99.80 falls through to complex.
			for (DatabaseObject obj : db.getProcedureSet()) {
				totalProcedureCount++;
				if (obj.getMigratedPercent() == null) {
					procComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();

				if (obj.getMigratedPercent() > 99.80) {
					procConverted++;
				} else if (obj.getMigratedPercent() < 99.80 && obj.getMigratedPercent() > 85) {
					procSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					procMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					procComplex++;
				} else {
					procComplex++;
				}
			}

			// view set
			int totalViewCount = 0;
			int viewComplex = 0;
			int viewMedium = 0;
			int viewSimple = 0;
			int viewConverted = 0;
			// Views, materialized views, triggers and sequences repeat the function rules with the
			// 99.99 threshold, each keeping its own counters.
			for (DatabaseObject obj : db.getViewSet()) {
				totalViewCount++;
				if (obj.getMigratedPercent() == null) {
					viewComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();
				if (obj.getMigratedPercent() > 99.99) {
					viewConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					viewSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					viewMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					viewComplex++;
				} else {
					viewComplex++;
				}
			}

			// mview set
			int totalMViewCount = 0;
			int mviewComplex = 0;
			int mviewMedium = 0;
			int mviewSimple = 0;
			int mviewConverted = 0;
			for (DatabaseObject obj : db.getMViewSet()) {
				totalMViewCount++;
				if (obj.getMigratedPercent() == null) {
					mviewComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();
				if (obj.getMigratedPercent() > 99.99) {
					mviewConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					mviewSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					mviewMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					mviewComplex++;
				} else {
					mviewComplex++;
				}
			}

			// trigger set
			int totalTriggersCount = 0;
			int triggersComplex = 0;
			int triggersMedium = 0;
			int triggersSimple = 0;
			int triggersConverted = 0;
			for (DatabaseObject obj : db.getTriggerSet()) {
				totalTriggersCount++;
				if (obj.getMigratedPercent() == null) {
					triggersComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();
				if (obj.getMigratedPercent() > 99.99) {
					triggersConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					triggersSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					triggersMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					triggersComplex++;
				} else {
					triggersComplex++;
				}
			}
			
			// sequence set
			int totalSequencesCount = 0;
			int sequencesComplex = 0;
			int sequencesMedium = 0;
			int sequencesSimple = 0;
			int sequencesConverted = 0;
			for (DatabaseObject obj : db.getSequenceSet()) {
				totalSequencesCount++;
				if (obj.getMigratedPercent() == null) {
					sequencesComplex++;
					continue;
				}
				percentCount = percentCount + obj.getMigratedPercent();
				if (obj.getMigratedPercent() > 99.99) {
					sequencesConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					sequencesSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					sequencesMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					sequencesComplex++;
				} else {
					sequencesComplex++;
				}
			}

			// index set
			int totalIndexesCount = 0;
			int indexesComplex = 0;
			int indexesMedium = 0;
			int indexesSimple = 0;
			int indexesConverted = 0;
			// Index entries with a null name are skipped entirely: they add to no bucket, no total
			// and not to percentCount. The detail table below filters them the same way, so the
			// counts and the written rows stay in step.
			for (DatabaseObject obj : db.getIndexSet()) {
				if(null!=obj.getName()) {
					
					totalIndexesCount++;
					if (obj.getMigratedPercent() == null) {
						indexesComplex++;
						continue;
					}
					percentCount=percentCount+obj.getMigratedPercent();
					if (obj.getMigratedPercent()>99.99) {
						indexesConverted++;
					} else if(obj.getMigratedPercent()<99.99 && obj.getMigratedPercent()>85) {
						indexesSimple++;
					} else if(obj.getMigratedPercent()<85 && obj.getMigratedPercent()>50) {
						indexesMedium++;
					} else if(obj.getMigratedPercent()<50) {
						indexesComplex++;
					} else {
						indexesComplex++;
					}
				}
			}
			
			// constraint set
			int totalConstraintsCount = 0;
			int constraintsComplex = 0;
			int constraintsMedium = 0;
			int constraintsSimple = 0;
			int constraintsConverted = 0;
			// Constraints follow the same null-name rule as indexes.
			for (DatabaseObject obj : db.getConstraintSet()) {
				if(null!=obj.getName()) {
					
					totalConstraintsCount++;
					if (obj.getMigratedPercent() == null) {
						constraintsComplex++;
						continue;
					}
					percentCount=percentCount+obj.getMigratedPercent();
					if (obj.getMigratedPercent()>99.99) {
						constraintsConverted++;
					} else if(obj.getMigratedPercent()<99.99 && obj.getMigratedPercent()>85) {
						constraintsSimple++;
					} else if(obj.getMigratedPercent()<85 && obj.getMigratedPercent()>50) {
						constraintsMedium++;
					} else if(obj.getMigratedPercent()<50) {
						constraintsComplex++;
					} else {
						constraintsComplex++;
					}
				}
			}

            // Tables Looper            
            int totalTablesCount = 0;
            int tablesComplex = 0;
            int tablesMedium1 = 0;
            int tablesSimple1 = 0;
            int tablesConverted1 = 0;
			// Tables are DatabaseTable rather than DatabaseObject, but they are bucketed with the
			// same 99.99, 85 and 50 bounds, and their names are not checked for null.
			for (DatabaseTable obj : db.getTableSet()) {
				
				totalTablesCount++;
				if (obj.getMigratedPercent() == null) {
					tablesComplex++;
					continue;
				}
				
				percentCount += obj.getMigratedPercent();
				
				if (obj.getMigratedPercent() > 99.99) {
					tablesConverted1++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					tablesSimple1++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					tablesMedium1++;
				} else if (obj.getMigratedPercent() < 50) {
					tablesComplex++;
				} else {
					tablesComplex++;
				}			
				
			}
			
			// Type Looper            
            int totalTypeCount = 0;
            int typeComplex = 0;
            int typeMedium = 0;
            int typeSimple = 0;
            int typeConverted = 0;
			// Types feed the code-object chart together with views, functions, procedures and
			// packages. Tables, triggers, sequences, indexes and constraints feed the storage
			// chart instead.
			for (DatabaseObject obj : db.getTypeSet()) {
				
				totalTypeCount++;
				if (obj.getMigratedPercent() == null) {
					typeComplex++;
					continue;
				}
				
				percentCount += obj.getMigratedPercent();
				
				if (obj.getMigratedPercent() > 99.99) {
					typeConverted++;
				} else if (obj.getMigratedPercent() < 99.99 && obj.getMigratedPercent() > 85) {
					typeSimple++;
				} else if (obj.getMigratedPercent() < 85 && obj.getMigratedPercent() > 50) {
					typeMedium++;
				} else if (obj.getMigratedPercent() < 50) {
					typeComplex++;
				} else {
					typeComplex++;
				}			
				
			}
			

			/** Code related to stacked bar chart 1 */

			Double mViewConvertedPercent = totalMViewCount > 0 ? (mviewConverted * 1.0) / totalMViewCount * 100 : 0;
			// Each share is the bucket count divided by that kind's total, times 100, and 0 when
			// the kind has no objects, which avoids dividing by zero. Example: 2 converted out of
			// 3 views gives 66.666…, written as 66.67 by the #0.00 format.
			Double viewConvertedPercent = totalViewCount > 0 ? ((viewConverted * 1.0) / totalViewCount) * 100 : 0;
			Double funConvertedPercent = totalFuncCount > 0 ? (funConverted * 1.0) / totalFuncCount * 100 : 0;
			Double procConvertedPercent = totalProcedureCount > 0 ? (procConverted * 1.0) / totalProcedureCount * 100
					: 0;
			Double packConvertedPercent = totalPackageCount > 0 ? (packConverted * 1.0) / totalPackageCount * 100 : 0;
			Double typeConvertedPercent = totalTypeCount > 0 ? (typeConverted * 1.0) / totalTypeCount * 100 : 0;

			// Data points follow a fixed label order: Materialized View, View, Function,
			// Procedure, Package, Type. Every series repeats that order so the chart stacks
			// matching labels into one bar, and only the last point has no trailing comma.
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(mViewConvertedPercent)
					+ ", label: \"Materialized View\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(viewConvertedPercent) + ", label: \"View\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(funConvertedPercent) + ", label: \"Function\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(procConvertedPercent)
					+ ", label: \"Procedure\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(packConvertedPercent) + ", label: \"Package\"},");
					reportGen.write(
							"\t\t{ y: " + new DecimalFormat("#0.00").format(typeConvertedPercent) + ", label: \"Type\"}");

			// Closes the first series' points and object; the trailing comma lets the next series
			// object follow in the same data array.
			reportGen.write("\t\t]},");

			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with simple actions\",");
			reportGen.write("\t\tcolor: \"#23bfaa\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");

			// Simple shares use the same count-over-total formula. With the earlier functions at
			// 100, 90, 60 and null, the converted, simple and medium shares are each 25.00.
			Double mViewSimplePercent = totalMViewCount > 0 ? ((mviewSimple * 1.0) / totalMViewCount) * 100 : 0;
			Double viewSimplePercent = totalViewCount > 0 ? ((viewSimple * 1.0) / totalViewCount) * 100 : 0;
			Double funSimplePercent = totalFuncCount > 0 ? ((funSimple * 1.0) / totalFuncCount) * 100 : 0;

			Double procSimplePercent = totalProcedureCount > 0 ? ((procSimple * 1.0) / totalProcedureCount) * 100 : 0;
			Double packSimplePercent = totalPackageCount > 0 ? ((packSimple * 1.0) / totalPackageCount) * 100 : 0;
			Double typeSimplePercent = totalTypeCount > 0 ? ((typeSimple * 1.0) / totalTypeCount) * 100 : 0;

			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(mViewSimplePercent)
					+ ", label: \"Materialized View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(viewSimplePercent) + ", label: \"View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(funSimplePercent) + ", label: \"Function\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(procSimplePercent)
					+ ", label: \"Procedure\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(packSimplePercent) + ", label: \"Package\"},");
					reportGen.write(
							"\t\t{ y: " + new DecimalFormat("#0.00").format(typeSimplePercent) + ", label: \"Type\"}");

			reportGen.write("\t\t]},");
			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with medium-complexity actions\",");
			reportGen.write("\t\tcolor: \"#4f81bc\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");

			Double mViewMediumPercent = totalMViewCount > 0 ? (mviewMedium * 1.0 / totalMViewCount) * 100 : 0;
			Double viewMediumPercent = totalViewCount > 0 ? (viewMedium * 1.0 / totalViewCount) * 100 : 0;
			Double funMediumPercent = totalFuncCount > 0 ? (funMedium * 1.0 / totalFuncCount) * 100 : 0;
			Double procMediumPercent = totalProcedureCount > 0 ? (procMedium * 1.0 / totalProcedureCount) * 100 : 0;
			Double packMediumPercent = totalPackageCount > 0 ? (packMedium * 1.0 / totalPackageCount) * 100 : 0;
			Double typeMediumPercent = totalTypeCount > 0 ? (typeMedium * 1.0 / totalTypeCount) * 100 : 0;

			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(mViewMediumPercent)
					+ ", label: \"Materialized View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(viewMediumPercent) + ", label: \"View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(funMediumPercent) + ", label: \"Function\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(procMediumPercent)
					+ ", label: \"Procedure\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(packMediumPercent) + ", label: \"Package\"},");
					reportGen.write(
							"\t\t{ y: " + new DecimalFormat("#0.00").format(typeMediumPercent) + ", label: \"Type\"}");
			reportGen.write("\t\t]},");
			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with significant actions\",");
			reportGen.write("\t\tcolor: \"#c0504e\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");
			// For code kinds, the complex share is whatever remains after the other three, not a
			// count. If the other three sum to 0, a kind with objects shows 100 and
			// an empty kind shows 0.
			Double mViewComplexPercent = (mViewConvertedPercent + mViewSimplePercent + mViewMediumPercent) > 0
					? (100 - (mViewConvertedPercent + mViewSimplePercent + mViewMediumPercent))
					: totalMViewCount > 0 ? 100 : 0;
			// Example of the remainder rule: 1 converted and 1 simple out of 3 views give 33.33
			// plus 33.33 plus 0. The complex share becomes 100 minus 66.67, which is 33.33 and
			// covers the third view whatever its bucket.
			Double viewComplexPercent = (viewConvertedPercent + viewSimplePercent + viewMediumPercent) > 0
					? (100 - (viewConvertedPercent + viewSimplePercent + viewMediumPercent))
					: totalViewCount > 0 ? 100 : 0;
			Double funComplexPercent = (funConvertedPercent + funSimplePercent + funMediumPercent) > 0
					? (100 - (funConvertedPercent + funSimplePercent + funMediumPercent))
					: totalFuncCount > 0 ? 100 : 0;
			Double procComplexPercent = (procConvertedPercent + procSimplePercent + procMediumPercent) > 0
					? (100 - (procConvertedPercent + procSimplePercent + procMediumPercent))
					: totalProcedureCount > 0 ? 100 : 0;
			Double packComplexPercent = (packConvertedPercent + packSimplePercent + packMediumPercent) > 0
					? (100 - (packConvertedPercent + packSimplePercent + packMediumPercent))
					: totalPackageCount > 0 ? 100 : 0;
			Double typeComplexPercent = (typeConvertedPercent + typeSimplePercent + typeMediumPercent) > 0
					? (100 - (typeConvertedPercent + typeSimplePercent + typeMediumPercent))
					: totalTypeCount > 0 ? 100 : 0;

			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(mViewComplexPercent)
					+ ", label: \"Materialized View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(viewComplexPercent) + ", label: \"View\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(funComplexPercent) + ", label: \"Function\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(procComplexPercent)
					+ ", label: \"Procedure\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(packComplexPercent) + ", label: \"Package\"},");
					reportGen.write(
							"\t\t{ y: " + new DecimalFormat("#0.00").format(typeComplexPercent) + ", label: \"Type\"}");
			// The last series closes without a comma, and then the data array and the chart
			// options object close before render is called.
			reportGen.write("\t\t]}");

			reportGen.write("\t\t]");
			reportGen.write("});");

			reportGen.write("chart1.render();");

			/** Code start for db storage graph 2 */
			reportGen.write("var chart2 = new CanvasJS.Chart(\"dbStorageObjects\", {");
			// The second chart covers storage objects with the labels Triggers, Sequences,
			// Indexes, Constraints and Tables, using the same four series names and colours as the
			// first chart.
			reportGen.write("\tanimationEnabled: true,");
			reportGen.write("\ttitle: {");
			reportGen.write("\t\ttext: \"Conversion statistics for database storage objects\"");
			reportGen.write("\t},");
			reportGen.write(
					" axisX: {valueFormatString: \"##0.00\'%\'\"}, axisY:{title: \"percent\"}, toolTip: {shared: true },\tlegend:{cursor: \"pointer\", itemclick: toggleDataSeries }, ");
			reportGen.write("\tdata: [{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects Automatically Converted\",");
			reportGen.write("\t\tcolor: \"#9bbb58\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");

			// Storage shares come straight from the counts for all four buckets. The complex share
			// therefore includes null percents and values sitting on a bucket edge, and the four
			// shares of a non-empty kind add up to 100 before rounding.
			Double triggersConvertedPercent = totalTriggersCount > 0 ? (triggersConverted * 1.0 / totalTriggersCount) * 100 : 0;
			Double sequencesConvertedPercent = totalSequencesCount > 0 ? (sequencesConverted * 1.0 / totalSequencesCount) * 100 : 0;
			Double indexesConvertedPercent = totalIndexesCount > 0 ? (indexesConverted * 1.0 / totalIndexesCount) * 100 : 0;
			Double constraintsConvertedPercent = totalConstraintsCount > 0 ? (constraintsConverted * 1.0 / totalConstraintsCount) * 100 : 0;
            Double tablesConvertedPercent = totalTablesCount > 0 ? (tablesConverted1 * 1.0 / totalTablesCount) * 100 : 0;
            
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(triggersConvertedPercent) + ", label: \"Triggers\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(sequencesConvertedPercent) + ", label: \"Sequences\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(indexesConvertedPercent) + ", label: \"Indexes\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(constraintsConvertedPercent)
					+ ", label: \"Constraints\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(tablesConvertedPercent) + ", label: \"Tables\"}");

			reportGen.write("\t\t]},");

			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with simple actions\",");
			reportGen.write("\t\tcolor: \"#23bfaa\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");

			Double triggersSimplePercent = totalTriggersCount > 0 ? (triggersSimple * 1.0 / totalTriggersCount) * 100 : 0;
			Double sequencesSimplePercent = totalSequencesCount > 0 ? (sequencesSimple * 1.0 / totalSequencesCount) * 100 : 0;
			Double indexesSimplePercent = totalIndexesCount > 0 ? (indexesSimple * 1.0 / totalIndexesCount) * 100 : 0;
			Double constraintsSimplePercent = totalConstraintsCount > 0 ? (constraintsSimple * 1.0 / totalConstraintsCount) * 100 : 0;			
			Double tablesSimplePercent = totalTablesCount > 0 ? (tablesSimple1 * 1.0 / totalTablesCount) * 100 : 0;
            
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(triggersSimplePercent) + ", label: \"Triggers\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(sequencesSimplePercent) + ", label: \"Sequences\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(indexesSimplePercent) + ", label: \"Indexes\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(constraintsSimplePercent)
					+ ", label: \"Constraints\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(tablesSimplePercent) + ", label: \"Tables\"}");

			reportGen.write("\t\t]},");
			
			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with medium-complexity actions\",");
			reportGen.write("\t\tcolor: \"#4f81bc\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");

			Double triggersMediumPercent = totalTriggersCount > 0 ? (triggersMedium * 1.0 / totalTriggersCount) * 100 : 0;
			Double sequencesMediumPercent = totalSequencesCount > 0 ? (sequencesMedium * 1.0 / totalSequencesCount) * 100 : 0;
			Double indexesMediumPercent = totalIndexesCount > 0 ? (indexesMedium * 1.0 / totalIndexesCount) * 100 : 0;
			Double constraintsMediumPercent = totalConstraintsCount > 0 ? (constraintsMedium * 1.0 / totalConstraintsCount) * 100 : 0;
            Double tablesMediumPercent = totalTablesCount > 0 ? (tablesMedium1 * 1.0 / totalTablesCount) * 100 : 0;
            
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(triggersMediumPercent) + ", label: \"Triggers\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(sequencesMediumPercent) + ", label: \"Sequences\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(indexesMediumPercent) + ", label: \"Indexes\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(constraintsMediumPercent)
					+ ", label: \"Constraints\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(tablesMediumPercent) + ", label: \"Tables\"}");
			reportGen.write("\t\t]},");
			reportGen.write("{");
			reportGen.write("\t\ttype: \"stackedBar\",");
			reportGen.write("\t\tname: \"Objects with significant actions\",");
			reportGen.write("\t\tcolor: \"#c0504e\",");
			reportGen.write("\t\tshowInLegend: \"true\",");
			reportGen.write("\t\tindexLabel: \"{y}%\",");
			reportGen.write("\t\tdataPoints: [");
			// Unlike the code chart, the complex share here is counted directly rather than
			// derived as the remainder after the other three.
			Double triggersComplexPercent = totalTriggersCount > 0 ? (triggersComplex * 1.0 / totalTriggersCount) * 100 : 0;
			Double sequencesComplexPercent = totalSequencesCount > 0 ? (sequencesComplex * 1.0 / totalSequencesCount) * 100 : 0;
			Double indexesComplexPercent = totalIndexesCount > 0 ? (indexesComplex * 1.0 / totalIndexesCount) * 100 : 0;
			Double constraintsComplexPercent = totalConstraintsCount > 0 ? (constraintsComplex * 1.0 / totalConstraintsCount) * 100 : 0;
			Double tablesComplexPercent = totalTablesCount > 0 ? (tablesComplex * 1.0 / totalTablesCount) * 100 : 0;

			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(triggersComplexPercent) + ", label: \"Triggers\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(sequencesComplexPercent) + ", label: \"Sequences\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(indexesComplexPercent) + ", label: \"Indexes\"},");
			reportGen.write("\t\t{ y: " + new DecimalFormat("#0.00").format(constraintsComplexPercent)
					+ ", label: \"Constraints\"},");
			reportGen.write(
					"\t\t{ y: " + new DecimalFormat("#0.00").format(tablesComplexPercent) + ", label: \"Tables\"}");
			reportGen.write("\t\t]}");

			reportGen.write("\t\t]");
			reportGen.write("});");

			reportGen.write("chart2.render();");

			// toggleDataSeries flips a series' visible flag, treating an unset flag as visible,
			// and then re-renders the chart, so clicking a legend entry hides or shows that bucket
			// in whichever chart was clicked.
			reportGen.write("function toggleDataSeries(e) {");
			reportGen.write("if(typeof(e.dataSeries.visible) === \"undefined\" || e.dataSeries.visible) {");
			reportGen.write("e.dataSeries.visible = false;}");
			reportGen.write("else {e.dataSeries.visible = true;}");
			reportGen.write("e.chart.render();}");

			reportGen.write("\n");
			// Closes the window.onload function opened before chart1 was created.
			reportGen.write("}");
			reportGen.write("</script>");

			/** Db code end for graphs */

			reportGen.write("\t                            </head>\t");
			reportGen.write("\t   <body>\t");
			reportGen.write("\t\t");
			reportGen.write("\t        <section class=\"OEGheader\">\t");
			reportGen.write("\t          <div class=\"container-fluid\">\t");
			reportGen.write("               <div class=\"row\">\t");
			reportGen.write("\t                <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">\t");
			reportGen.write("\t                 <div class=\"OEGheaderBox\">\t");
			reportGen.write("\t                  <div>\t");
			reportGen.write("\t                   <img src=\"assets/images/logo.png\" alt=\"logo\" />\t");
			reportGen.write("                    <h1>Database Replatforming Report</h1> ");
			reportGen.write("\t                  </div>\t");
			reportGen.write("\t                  <ul class=\"list-inline pull-right mb-0 rightSide\">\t");
			// Source and target types are escaped before writing. A null type prints as the text
			// null, because escapeHtml goes through String.valueOf.
			reportGen.write(
					"\t                  <li class=\"list-inline-item\"><span>Source:</span> " + escapeHtml(db.getType()));
			reportGen.write("\t                  </li>\t");
			reportGen.write(
					"\t                  <li class=\"list-inline-item\"><span>Target:</span> " + escapeHtml(db.getTargetType()));
			reportGen.write("\t                  </li>\t");
			reportGen.write("\t                  </ul>\t");
			reportGen.write("\t                  </div>\t");
			reportGen.write("\t                </div>\t");
			reportGen.write("\t              </div>\t");
			reportGen.write("\t            </div>\t");
			reportGen.write("\t        </section>\t");
			reportGen.write("<div class=\"OEGcontent-wrapper\">");
			reportGen.write("\t<div class=\"tab-content\">");
			reportGen.write("\t\t<div class=\"tab-pane active\" id=\"menu1\">");
			reportGen.write("\t\t     <div class=\"row mt-3\">");
			reportGen.write("\t\t       <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
			reportGen.write("\t\t         <div class=\"chartBox\">");
			reportGen.write("\t\t            <div class=\"w3-container\" style=\"margin-top: 20px\">");
			// This id must match the first CanvasJS.Chart target in the script, otherwise chart1
			// has no container to draw into.
			reportGen.write("\t\t              <div id=\"dbCodeObjects\"");
			reportGen.write("\t\t               style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
			reportGen.write("\t\t       </div>");
			reportGen.write("\t\t      </div>");
			reportGen.write("\t\t     </div>");
			reportGen.write("\t\t    <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
			reportGen.write("\t\t      <div class=\"chartBox\">");
			reportGen.write("\t\t         <div class=\"w3-container\" style=\"margin-top: 20px\">");
			// This id must match the chart2 target, dbStorageObjects.
			reportGen.write("\t\t                <div id=\"dbStorageObjects\"");
			reportGen.write("\t\t          style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
			reportGen.write("\t\t         </div>");
			reportGen.write("\t\t       </div>");
			reportGen.write("\t\t      </div>");
			reportGen.write("\t\t     </div>");

			reportGen.write("\t\t<div class=\"row mt-3\">");
			reportGen.write("\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");

			reportGen.write("\t          <div class=\"tableHeader\">\t");
			reportGen.write("\t\t           <h4>Data Replatforming SnapShot</h4>");
			reportGen.write("\t             </div>\t");

			reportGen.write("\t \t <div id=\"\"");

			reportGen.write("\t \t <div id=\"\"");
			reportGen.write("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\t\t      <a style=\"text-decoration: none;\">Database Summary </a> ");
			reportGen.write("\t\t      ");
			reportGen.write("\t\t </div>");

			int srlNum = 0;
			reportGen.write("\t\t     <div class=\"table-responsive\">");
			reportGen.write("\t\t       <table class=\"table\">");
			reportGen.write("\t\t        <thead>");
			reportGen.write("\t\t         <tr>");
			reportGen.write("\t\t           <th>Srl No</th>");
			reportGen.write("\t\t           <th>Source Database Name</th>");
			reportGen.write("\t\t           <th>Source Database Version</th>");
			reportGen.write("\t\t           <th>SourceVendor</th>");
			reportGen.write("\t\t           <th>Target Vendor</th>");
			reportGen.write("\t\t         </tr>");
			reportGen.write("\t\t        </thead>");
			reportGen.write("\t\t \t\t<tbody>");

			// The display name prefers the service, then the SID, and joins it with the schema.
			// Service svc1 and schema HR give svc1 - HR, while no service and an empty SID give
			// just HR.
			String dbName = db.getService() != null ? db.getService() : db.getSid();
			dbName = (dbName == null || dbName.isEmpty()) ? db.getSchema() : (dbName + " - " + db.getSchema());

			reportGen.write("\t\t\t\t\t\t<TR>");
			// The summary table always has exactly one row, and its serial cell is fixed at 1.
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + 1
					+ " </TD>");
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"
					+ escapeHtml(dbName) + "</TD>");

			String productVersion = "";
			String productName = "";
			// When the database details are missing, both the version and the vendor cells stay
			// empty strings instead of null.
			if (db.getDbDetails() != null) {

				productVersion = db.getDbDetails().getDatabaseProductVersion() == null ? ""
						: db.getDbDetails().getDatabaseProductVersion();
				productName = db.getDbDetails().getDatabaseProductName() == null ? ""
						: db.getDbDetails().getDatabaseProductName();

			}
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\">"
					+ escapeHtml(productVersion) + " </TD>");
			// A product name containing ASE anywhere is replaced by a fixed vendor label before
			// writing. The check is case-sensitive.
			if (productName.contains("ASE"))
				productName = "Sybase";
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
					+ escapeHtml(productName) + " </TD>");
			reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
					+ escapeHtml(db.getTargetType()) + " </TD>");
			reportGen.write("\t\t                </TR>");

			reportGen.write("\t\t   \t\t</tbody>");
			reportGen.write("\t\t\t</table>");
			reportGen.write("\t\t</div>");

			// The heading text is the schema and source type, prefixed by the service when it is
			// non-empty. For example, HR and srcType with service svc1 give svc1 - HR : srcType.
			String database = db.getSchema()+" : "+db.getType();			
			if (db.getService() != null && !db.getService().isEmpty())
				database = db.getService() + " - "+ database;

			reportGen.write("\t \t<div class=\"tableHeader\">");
			reportGen.write("\t \t\t<h4 style=\"background-color: #ffd400;color: #2d2d2d;\">Database : " + escapeHtml(database)
					+ "</h4>");
			reportGen.write("\t \t</div>");
			reportGen.write("\t \t <div id=\"\"");
			reportGen.write("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\t\t      <a style=\"text-decoration: none;\">Database Details </a> ");
			reportGen.write("\t\t      ");
			reportGen.write("\t\t </div>");

			// One AtomicInteger numbers the rows across every object kind, so serial numbers run
			// on from functions through to indexes. A plain int local could not be incremented
			// inside the lambdas below.
			AtomicInteger i = new AtomicInteger();
			reportGen.write("\t\t     <div class=\"table-responsive\">");
			reportGen.write("\t\t       <table class=\"table\">");
			reportGen.write("\t\t        <thead>");
			reportGen.write("\t\t         <tr>");
			reportGen.write("\t\t           <th>Srl No</th>");
			reportGen.write("\t\t           <th>DB Object Type</th>");
			reportGen.write("\t\t           <th>DB Object Name</th>");
			reportGen.write("\t\t           <th>Automation %</th>");
			reportGen.write("\t\t           <th>% Manual Pending</th>");
			reportGen.write("\t\t         </tr>");
			reportGen.write("\t\t        </thead>");
			reportGen.write("                <tbody>");
			// strPath ends with a separator, so getTempFilePath takes its default branch and each
			// link ends in .sql.html. That is the same name generateDbTempFile gives the page it
			// writes.
			String strPath = db.getPath() + File.separator + db.getType() + File.separator + db.getSchema()
					+ File.separator;
			// Each lambda catches its own exceptions, because the checked IOException from
			// extractDBObjAndWrite cannot leave a forEach lambda. A failing object is logged and
			// the remaining objects still get rows. Rows appear in the order functions,
			// procedures, packages, types, views, materialized views, triggers, sequences,
			// constraints, indexes.
			db.getFunctionSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (IOException e1) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e1));
				} catch (Exception e1) {
					logger.error("Function Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			db.getProcedureSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("Procedure Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			db.getPackageSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("Package Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});
			
			
			db.getTypeSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("Package Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			db.getViewSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("View Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			db.getMViewSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("MView Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			db.getTriggerSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("Trigger Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});
			
			db.getSequenceSet().stream().forEach(dbObject -> {
				try {
					extractDBObjAndWrite(reportGen, i, strPath, dbObject);
				} catch (Exception e1) {
					logger.error("Sequence Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});
			
			// Constraints and indexes with a null name get no row, which matches how the counting
			// loops above skipped them.
			db.getConstraintSet().stream().forEach(dbObject -> {
				if(null!=dbObject.getName()) {
					try {
						extractDBObjAndWrite(reportGen, i, strPath, dbObject);
					} catch (Exception e1) {
						logger.error("Index Set - " + FunctionalUtils.getExceptionStackTrace(e1));
					}					
				}
			});
			
			db.getIndexSet().stream().forEach(dbObject -> {
				if(null!=dbObject.getName()) {
					try {
						extractDBObjAndWrite(reportGen, i, strPath, dbObject);
					} catch (Exception e1) {
						logger.error("Index Set - " + FunctionalUtils.getExceptionStackTrace(e1));
					}					
				}
			});

			reportGen.write("                </tbody>");

			reportGen.write("\t\t\t\t</table>");
	        reportGen.write("\t\t\t</div>");
	        
			reportGen.write("\t \t <div id=\"\"");
			reportGen.write("\t\t    style=\"background-color: #4aa3df !important;height: 25px; border:solid 1px #e8e1e1; color: #fff !important;margin-top:10px\">");
			reportGen.write("\t\t      <a style=\"text-decoration: none;\">Database Tables </a> ");
			reportGen.write("\t\t      ");
			reportGen.write("\t\t </div>");

			reportGen.write("\t\t     <div class=\"table-responsive\">");
			reportGen.write("\t\t       <table class=\"table\">");
			reportGen.write("\t\t        <thead>");
			reportGen.write("\t\t         <tr>");
			reportGen.write("\t\t           <th>Srl No</th>");
			reportGen.write("\t\t           <th>Table Name</th>");
			reportGen.write("\t\t           <th>Automation %</th>");
			reportGen.write("\t\t           <th>% Manual Pending</th>");
			reportGen.write("\t\t         </tr>");
			reportGen.write("\t\t        </thead>");
			reportGen.write("                <tbody>");			
			
            // Tables get their own counter, so their serial numbers restart at 1 in this second
            // table.
            AtomicInteger tableIndex = new AtomicInteger();			

			db.getTableSet().stream().forEach(tableObject -> {
				try {					
					extractDBTableAndWrite(reportGen,tableIndex,strPath,tableObject);
				} catch (Exception e1) {
					logger.error("Table Set - " + FunctionalUtils.getExceptionStackTrace(e1));
				}
			});

			reportGen.write("                </tbody>");
			reportGen.write("\t\t\t\t</table>");
	        reportGen.write("\t\t\t</div>");
	        
			// Indexes and constraints contribute only their named entries here, since that is how
			// their totals were counted.
			totalCount += totalFuncCount + totalProcedureCount + totalPackageCount + totalTypeCount + 
					totalViewCount + totalMViewCount + totalTriggersCount + totalIndexesCount + totalConstraintsCount + totalSequencesCount + totalTablesCount;

			// Overall Replatforming %

			reportGen.write("   <br>");
			reportGen.write("   <div class=\"table-responsive\">");
			reportGen.write("    <table class=\"table\">");
			reportGen.write("       <thead>");
			reportGen.write("                      <tr>");
			reportGen.write(
					"                          <th align=\"left\" style=\"min-width: 325px !important;\"> </th>");
			reportGen.write(
					"                          <th align=\"left\" style=\"min-width: 325px !important;\"> </th>");
			reportGen.write(
					"                          <th align=\"left\" style=\"min-width: 325px !important;\"> Automated Replatforming % </th>");
			// The overall figure is the mean migrated percent over all objects, where a null
			// percent counts as 0. Objects at 100, 80 and null give 180 / 3 = 60.00.
			// With no objects it is 0.
			Double overallPercent = totalCount > 0 ? (percentCount / totalCount) : 0;
			reportGen.write(
					"                          <th>" + new DecimalFormat("#0.00").format(overallPercent) + "</th>");
			reportGen.write("                      </tr>");
			reportGen.write("       </thead>");
			reportGen.write("    </table>");
			reportGen.write("   </div>");
			reportGen.write("  </div>");
			reportGen.write(" </div>");
			reportGen.write("</div>");

			reportGen.write("\t\t<script src=\"assets/js/jquery.min.js\" type=\"text/javascript\"></script>");
			reportGen.write("\t\t<script src=\"assets/js/bootstrap.min.js\" type=\"text/javascript\"></script>");
			reportGen.write("\t\t<script src=\"assets/js/popper.min.js\" type=\"text/javascript\"></script>");
			reportGen.write("\t\t</body>");
			reportGen.write("\t\t</html>");

			// Closing flushes the buffered report. It is only reached when no exception escapes
			// the writes above.
			reportGen.close();

			logger.debug("DB Comparison Report Generation Completed!");

		} catch (Exception e) {
			logger.error("Exception while generating DB report - " + FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Cleans the table name through FunctionalUtils.getNamesCorrected, writes the table's script
	 * page, and then writes one row, using the red variant when the table is marked failed. The
	 * cleaned name serves both as map key and as file stem, so generateDbTempFile can find the
	 * table again by stripping .sql. A null name throws on trim, and the caller logs it.
	 */
	private void extractDBTableAndWrite(BufferedWriter reportGen, AtomicInteger i, String strPath, DatabaseTable dbTable)
			throws IOException {
		String objectName = FunctionalUtils.getNamesCorrected(dbTable.getName().trim());		
		String tempFilePath = getTempFilePath(objectName.trim().concat(".sql"), strPath);
		HashMap<String, DatabaseTable> dbMap = new HashMap<>();
		dbMap.put(objectName, dbTable);
		new DbCompReportWriter().generateDbTempFile(new File(strPath + objectName.trim().concat(".sql")), dbMap);
		if (dbTable.isFailed()) {
			writeFailedDBTables(reportGen, i, dbTable, tempFilePath, objectName);
		} else {
			writeDBTables(reportGen,i,dbTable,tempFilePath, objectName);
		}		
	}

	/**
	 * Works like the table version but keeps the raw trimmed name. generateDbTempFile catches and
	 * logs its own errors, so a page that fails to write still gets its row written here.
	 */
	private void extractDBObjAndWrite(BufferedWriter reportGen, AtomicInteger i, String strPath, DatabaseObject dbObject)
			throws IOException {
		String objectName = dbObject.getName().trim();

		// To generate a Temp file location to set a link in the Data migration report
		String tempFilePath = getTempFilePath(objectName.trim().concat(".sql"), strPath);
		HashMap<String, DatabaseObject> dbMap = new HashMap<>();
		dbMap.put(objectName, dbObject);
		// To generate a text file at temp location with migrated styles
		new DbCompReportWriter().generateDbTempFile(new File(strPath + objectName.trim().concat(".sql")), dbMap);
		if (dbObject.isFailed()) {
			writeFailedDBObjects(reportGen, i, dbObject, tempFilePath, objectName);
		} else {
			writeDBObjects(reportGen, i, dbObject, tempFilePath, objectName);
		}
	}

	/**
	 * Writes a four-cell row. The migrated percent is printed in its own string form, not the
	 * #0.00 format, and the pending cell is 100 minus it, so 80.0 gives 20.0. This path expects a
	 * non-null percent; only the failed variant handles null.
	 */
	private void writeDBTables(BufferedWriter reportGen, AtomicInteger i, DatabaseTable dbTable, String tempFilePath, String objectName) throws IOException {

	      reportGen.write(" <TR>");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 150px !important;\">"+i.incrementAndGet()+"</TD>");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + escapeHtml(tempFilePath) + "\">" + escapeHtml(objectName) + "</a></TD>\n");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 325px !important;\">"+dbTable.getMigratedPercent()+"</TD>");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 325px !important;\">"+(100.0-dbTable.getMigratedPercent().doubleValue())+"</TD>");
	      reportGen.write(" </TR>");

	}
	
	/**
	 * Failed rows colour the serial and value cells red. A null percent shows a dash in the
	 * automation cell and 100.0 as pending.
	 */
	private void writeFailedDBTables(BufferedWriter reportGen, AtomicInteger i, DatabaseTable dbTable, String tempFilePath, String objectName) throws IOException {

	      reportGen.write(" <TR>");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">"+i.incrementAndGet()+"</TD>");
	      reportGen.write(" <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + escapeHtml(tempFilePath) + "\">" + escapeHtml(objectName) + "</a></TD>\n");
	      if(dbTable.getMigratedPercent()!=null) {
	      reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">"+dbTable.getMigratedPercent()+"</TD>");
	      reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">"+(100.0-dbTable.getMigratedPercent().doubleValue())+"</TD>");
	      } else {
	    	  reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\"> - </TD>");
	          reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">100.0</TD>");
	      }
	      reportGen.write(" </TR>");
     
	}
	
	/**
	 * Writes five cells: serial, object type, linked name, percent and pending. Like the table
	 * row, it expects a non-null migrated percent.
	 */
	private void writeDBObjects(BufferedWriter reportGen, AtomicInteger i, DatabaseObject dbObject, String tempFilePath, String objectName) throws IOException {
		reportGen.write("                    <TR>");
	    reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\">" + i.incrementAndGet() + "</TD>");
	    reportGen.write("                        <TD align=\"left\" style=\"min-width: 325px !important;\">" + escapeHtml(dbObject.getType()) + "</TD>");
	    reportGen.write("\t\t                 <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + escapeHtml(tempFilePath) + "\">" + escapeHtml(objectName) + "</a></TD>\n");
	    reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\">"	+ dbObject.getMigratedPercent() + "</TD>");			          
        reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\">" + (100.0 - dbObject.getMigratedPercent().doubleValue()) + "</TD>");
        reportGen.write("                    </TR>");
	}
	
	/**
	 * The failed variant also colours the type cell red and handles a null percent with a dash and
	 * 100.0 pending.
	 */
	private void writeFailedDBObjects(BufferedWriter reportGen, AtomicInteger i, DatabaseObject dbObject, String tempFilePath, String objectName) throws IOException {
		reportGen.write("                    <TR>");
 	    reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">" + i.incrementAndGet() + "</TD>");
 	    reportGen.write("                        <TD align=\"left\" style=\"min-width: 325px !important;\"><font color=\"red\">" + escapeHtml(dbObject.getType()) + "</TD>");
 	    reportGen.write("\t\t                 <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + escapeHtml(tempFilePath) + "\">" + escapeHtml(objectName) + "</a></TD>\n");
 	    if(dbObject.getMigratedPercent()!=null) {
 		   reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">" + dbObject.getMigratedPercent() + "</TD>");
 	       reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">" + (100.0 - dbObject.getMigratedPercent().doubleValue()) + "</TD>");
 	    } else {
 	    	reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\"> - </TD>");
	        reportGen.write("                        <TD align=\"left\" style=\"min-width: 150px !important;\"><font color=\"red\">100.0</TD>");
 	    }
        reportGen.write("                    </TR>");
	}

	/**
	 * Writes an HTML page listing one object's script texts, one table row each. dbDetailMap must
	 * hold the object under the file name without .sql. A DatabaseObject or DatabaseTable value is
	 * rendered; any other value, or a missing key, leaves an empty table. All errors are logged,
	 * not thrown.
	 */
	public synchronized void generateDbTempFile(File fileName, HashMap dbDetailMap) {

		try {

			// project path
			String filePath = new File("").getAbsolutePath();
			// projectFolderPath is the parent of the working directory, so /opt/app/run gives
			// /opt/app. A working directory directly under the root leaves it empty, so pages then
			// go under /temp.
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}

			BufferedWriter reportGen = null;
			File directory = null;

			String path = fileName.getPath();
			// Path pieces are found by the platform separator. For "C:\out\oracle\HR\EMP.sql" the
			// directory becomes "out\oracle\HR", dropping the first segment and the file name; for
			// "/out/oracle/HR/EMP.sql" it is "/out/oracle/HR". A path with no separator makes
			// substring throw, and the outer catch only logs it.
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);
			String directoryName = fileName.getPath().substring(0, directoryIndex1);
			if (directoryIndex2 > 0) {
				directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
			}
			// Pages go under a temp folder beside the working directory, not under the report's
			// own path, and the folder is created first so the writer can open the file.
			directory = new File(projectFolderPath + File.separator + "temp" + File.separator + directoryName);

			AmazeFileUtil.createDirectory(directory.getPath());
			// The page name keeps the .sql suffix and adds .html, which is the name
			// getTempFilePath links to.
			reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");
			reportGen.write("<html>");
			reportGen.write("");
			reportGen.write("<head></head>");
			reportGen.write("");
			reportGen.write("<body>");
			reportGen.write("");
			reportGen.write(" <Table>");
			reportGen.write("");

			// Strips ".sql" to get back the key used by the caller.
			Object o = dbDetailMap.get(fileName.getName().endsWith(".sql")
					? fileName.getName().substring(0, fileName.getName().length() - ".sql".length())
					: fileName.getName());
			DatabaseObject obj = null;
			DatabaseTable table = null;

			if (o instanceof DatabaseObject) {
				obj = (DatabaseObject) o;
				// Colour depends first on migration: migrated text is green whether or not it
				// contains a blocker. Unmigrated text is red when it has a blocker and black when
				// it does not. The text is escaped before wrapping, so script markup shows
				// literally.
				for (EachDatabaseScriptText scriptText : obj.getDbScriptTexts()) {
					String text = escapeHtml(scriptText.getScriptText());
					StringBuilder scriptTextBuilder = new StringBuilder();
					if (scriptText.isContainsBlocker()) {
						if (scriptText.isMigrated()) {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"green\">").append(text)
									.append("</font>");
						} else {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"red\">").append(text)
									.append("</font>");
						}
					} else {
						if (scriptText.isMigrated()) {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"green\">").append(text)
									.append("</font>");
						} else {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"black\">").append(text)
									.append("</font>");
						}
					}
					// This overwrites the script text on the caller's object with the wrapped
					// HTML. Later readers of that object see markup instead of the raw text, and a
					// second call would escape and wrap it again.
					scriptText.setScriptText(scriptTextBuilder.toString());
					try {
						reportGen.write("  <TR>");
						reportGen.write("");
						reportGen.write("  <TD>" + scriptText.getScriptText() + "</TD>");
						reportGen.write("");
						reportGen.write("  </TR>");
						reportGen.write("");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			} else if (o instanceof DatabaseTable) {
				table = (DatabaseTable) o;
				// Tables follow the same colour rules, but each cell also wraps the coloured text
				// inside an outer black font element.
				for (EachDatabaseScriptText scriptText : table.getDbScriptTexts()) {
					String text = escapeHtml(scriptText.getScriptText());
					StringBuilder scriptTextBuilder = new StringBuilder();
					if (scriptText.isContainsBlocker()) {
						if (scriptText.isMigrated()) {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"green\">").append(text)
									.append("</font>");
						} else {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"red\">").append(text)
									.append("</font>");
						}
					} else {
						if (scriptText.isMigrated()) {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"green\">").append(text)
									.append("</font>");
						} else {
							scriptTextBuilder = scriptTextBuilder.append("<font color=\"black\">").append(text)
									.append("</font>");
						}
					}
					scriptText.setScriptText(scriptTextBuilder.toString());
					try {
						reportGen.write("  <TR>");
						reportGen.write("");
						reportGen.write("  <TD><font color=\"black\">" + scriptText.getScriptText() + "</font></TD>");
						reportGen.write("");
						reportGen.write("  </TR>");
						reportGen.write("");
					} catch (IOException e) {
						logger.error(FunctionalUtils.getExceptionStackTrace(e));
					}
				}
			}

			// The closing tags are written even when the map had no matching entry, so the page is
			// then just an empty table.
			reportGen.write(" </Table>");
			reportGen.write("");
			reportGen.write("</body>");
			reportGen.write("");
			reportGen.write("</html>");
			reportGen.write("");

			reportGen.close();

		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

	}

	/**
	 * Patches one line of text. An opened but unclosed HTML comment gets --> appended, so <!--
	 * note becomes <!-- note-->. Otherwise, if the counts of a double-then-single quote pair and
	 * the reverse pair differ, the reverse pair is appended. Separately, a line containing both
	 * input and type has every input renamed inpt.
	 */
	private String checkLineComments(String line) {

		if (line.contains("<!--") && !line.contains("-->")) {
			line = line + "-->";
		} else if (line.contains("\"\'")) {
			int i = getcount(line, "\"\'");
			int j = getcount(line, "\'\"");
			if (i != j) {
				line = line + "\'\"";
			}
		}

		if (line.contains("input") && line.contains("type")) {
			line = line.replace("input", "inpt");
		}

		return line;
	}

	/**
	 * Counts non-overlapping occurrences by resuming each search just after the previous match, so
	 * getcount("aaaa", "aa") is 2, not 3. findStr must not be empty: an empty match never advances
	 * lastIndex, and the loop would not end.
	 */
	public static int getcount(String str, String findStr) {
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {

			lastIndex = str.indexOf(findStr, lastIndex);

			if (lastIndex != -1) {
				count++;
				lastIndex += findStr.length();
			}
		}

		return count;
	}

	/**
	 * Replaces the five HTML-special characters with entities and passes every other character
	 * through, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Any object is accepted and
	 * converted through String.valueOf, so null becomes the four letters null.
	 */
	private static String escapeHtml(Object value) {
		String text = String.valueOf(value);
		StringBuilder escaped = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': escaped.append("&amp;"); break;
			case '<': escaped.append("&lt;"); break;
			case '>': escaped.append("&gt;"); break;
			case '"': escaped.append("&quot;"); break;
			case '\'': escaped.append("&#39;"); break;
			default: escaped.append(c);
			}
		}
		return escaped.toString();
	}

	/**
	 * Builds the relative link written into the report. A folder given with separators, for
	 * example "C:\out\oracle\HR\", gives "..//temp//out\oracle\HR" plus the file name. Any
	 * failure, such as a path with no separator past the first character, returns an empty string.
	 */
	public synchronized String getTempFilePath(String fileName, String path) {

		String tempTempFilePath = "";

		try {

			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}

			File directory = null;
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);

			if (directoryIndex1 > 0) {

				String directoryName = path.substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}
				directory = new File("..//temp//" + directoryName);
			}

			// The suffix is chosen from path rather than fileName. A path ending in .xml keeps the
			// file name, .html adds .txt, and anything else adds .html, mirroring the three output
			// names that generateTempFile writes.
			if (path.endsWith(".xml")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName;
			} else if (path.endsWith(".html")) {
				tempTempFilePath = directory.getPath() + File.separator + fileName + ".txt";
			} else {
				tempTempFilePath = directory.getPath() + File.separator + fileName + ".html";
			}

		} catch (Exception e) {

		}

		return tempTempFilePath;
	}

	/**
	 * Copies one source file, line by line, into a viewable page under a temp folder beside the
	 * working directory. XML is copied under its own name, a path ending in .html goes to a .txt
	 * copy without an opening wrapper, and anything else becomes an .html table. The
	 * containerization map is consulted first, and the tomcat map only when the file is absent
	 * from it. Exceptions are printed to standard error.
	 */
	public synchronized void generateTempFile(File fileName, HashMap programMap, File projectFile,
			HashMap containerizationRefactoringRequired, HashMap tomcatReplatformRefactoringRequired) {

		try {

			// project path
			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}

			BufferedWriter reportGen = null;
			// LoC is the 1-based number of the line just read. It is the key into both the
			// deprecated-line and normal-line maps, so those maps must use the same numbering.
			int LoC = 0;
			// programMap is looked up by bare file name, so files with the same name in different
			// folders share one entry. A missing entry is replaced by an empty EachProgram.
			EachProgram currentProgram = (EachProgram) programMap.get(fileName.getName());
			File directory = null;

			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			String path = fileName.getPath();
			int directoryIndex1 = path.lastIndexOf(File.separator);
			int directoryIndex2 = path.indexOf(File.separator);

			// With a separator past the first character, the folder is the file's own directory.
			// It drops its first segment when the path does not start with a separator, so
			// src/a/B.java gives a.
			if (directoryIndex1 > 0) {

				String directoryName = fileName.getPath().substring(0, directoryIndex1);
				if (directoryIndex2 > 0) {
					directoryName = directoryName.substring(directoryIndex2 + 1, directoryIndex1);
				}

				directory = new File(projectFolderPath + "//temp//" + directoryName);
			} else {

				// When the path has no separator past the first character, the folder is derived
				// from the project file's name instead.
				String directoryName = projectFile.getName();
				directory = new File(projectFolderPath + "//temp//" + directoryName);
			}

			AmazeFileUtil.createDirectory(directory.getPath());

			if (fileName.getName().endsWith(".xml")) {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
			} else if (path.endsWith(".html")) {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".txt");
			} else {
				reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName() + ".html");

				reportGen.write("<html>");
				reportGen.write("");
				reportGen.write("<head></head>");
				reportGen.write("");
				reportGen.write("<body>");
				reportGen.write("");
				reportGen.write(" <Table>");
				reportGen.write("");
			}

			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			if (currentProgram == null) {
				currentProgram = new EachProgram();
			}

			while ((line = bufferedReader.readLine()) != null) {
				LoC++;

				// readLine drops line endings and write("") adds nothing, so the XML lines are
				// copied unescaped but joined with no breaks between them.
				if (fileName.getName().endsWith(".xml")) {
					reportGen.write(line);
					reportGen.write("");
				} else if (containerizationRefactoringRequired != null
						&& containerizationRefactoringRequired.get(fileName.getName()) != null) {

					EachProgram containerizationRefactoringReq = (EachProgram) containerizationRefactoringRequired
							.get(fileName.getName());

					// A file listed in the containerization map but with no deprecated lines
					// produces no rows at all, because this check has no else branch.
					if (containerizationRefactoringReq != null
							&& containerizationRefactoringReq.getDeprecatedLines() != null
							&& containerizationRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

						// A decommissioned line is shown in red and a deprecated one in orange,
						// using the map's stored text rather than the line just read. Spaces
						// become &nbsp so indentation survives, and rows whose stored text is
						// blank are dropped.
						EachLine eachLine = containerizationRefactoringReq.getDeprecatedLines().get(LoC);
						if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
							line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}

						}

						else if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

							line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}

						} else if (currentProgram.getNormalLine().get(LoC) != null && line.trim().length() == 0) {

							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
						} else {
							// Lines that are absent from both the deprecated map and the
							// normal-line map are left out of the page.
							if (currentProgram.getNormalLine().get(LoC) != null) {

								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"black\">" + escapeHtml(line) + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}
						}
					}
				} else if (tomcatReplatformRefactoringRequired != null
						&& tomcatReplatformRefactoringRequired.get(fileName.getName()) != null) {

					// The tomcat branch tests deprecated before decommissioned, but a line carries
					// only one type, so the colours match the containerization branch.
					EachProgram replatformRefactoringReq = (EachProgram) tomcatReplatformRefactoringRequired
							.get(fileName.getName());

					if (replatformRefactoringReq != null && replatformRefactoringReq.getDeprecatedLines() != null
							&& replatformRefactoringReq.getDeprecatedLines().keySet().size() > 0) {

						EachLine eachLine = replatformRefactoringReq.getDeprecatedLines().get(LoC);
						if (eachLine != null && eachLine.getLineText() != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE) {

							line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"orange\">" + line + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}

						} else if (eachLine != null && eachLine.getLineText() != null
								&& eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {

							line = escapeHtml(eachLine.getLineText()).replace(" ", "&nbsp");
							if (line.trim().length() > 0) {
								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"red\">" + line + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}

						} else if (currentProgram.getNormalLine().get(LoC) != null && line.trim().length() == 0) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
						} else {
							if (currentProgram.getNormalLine().get(LoC) != null) {
								reportGen.write("  <TR>");
								reportGen.write("");
								reportGen.write("  <TD><font color=\"black\">" + escapeHtml(line) + "</font></TD>");
								reportGen.write("");
								reportGen.write("  </TR>");
								reportGen.write("");
							}
						}
					}
				} else {

					// Files in neither refactoring map show only their normal-line entries,
					// escaped and in black.
					if (currentProgram.getNormalLine().get(LoC) != null && line.trim().length() == 0) {
						reportGen.write("  <TR>");
						reportGen.write("");
						reportGen.write("  <TD><font color=\"black\">&nbsp</font></TD>");
						reportGen.write("");
						reportGen.write("  </TR>");
						reportGen.write("");
					} else {
						if (currentProgram.getNormalLine().get(LoC) != null) {
							reportGen.write("  <TR>");
							reportGen.write("");
							reportGen.write("  <TD><font color=\"black\">" + escapeHtml(line) + "</font></TD>");
							reportGen.write("");
							reportGen.write("  </TR>");
							reportGen.write("");
						}
					}
				}

			}

			bufferedReader.close();

			// Only XML output skips the closing tags. Every other case, including the .txt copy,
			// ends with the table, body and html closings.
			if (!fileName.getName().endsWith(".xml")) {
				reportGen.write(" </Table>");
				reportGen.write("");
				reportGen.write("</body>");
				reportGen.write("");
				reportGen.write("</html>");
				reportGen.write("");
			}

			reportGen.close();

		} catch (Exception ex) {
			// Errors go to standard error through printStackTrace rather than the class logger,
			// and the method returns normally without signalling the failure.
			ex.printStackTrace();
		}

	}	

}
