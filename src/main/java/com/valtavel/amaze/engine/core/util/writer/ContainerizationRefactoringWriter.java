/*
 * Writes the blocker rows of two HTML report tables to a caller-supplied BufferedWriter and
 * returns that same writer. generate first turns the containerization map into a list sorted by
 * platform. It writes one row, with an effort in hours, for each qualifying deprecated line and
 * each decommissioned line, then ends that table with a total-hours row. It then closes the
 * surrounding markup, emits a tab pane with two empty chart containers and a new Inventory
 * SnapShot table, and fills that table from the Tomcat replatform map when that map is not null.
 * The caller must already have opened the first table's body and must close the second one
 * afterwards.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ReportWriterUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields; all state lives in the arguments and locals of generate.
 */
public class ContainerizationRefactoringWriter {

	/**
	 * Hours per row come from effortsRequired2, a map from category key to an integer string, with
	 * a hard-coded default when the key is missing. A value that is not an integer, such as "2.5",
	 * makes Integer.parseInt throw NumberFormatException and leaves the writer with a partly
	 * written table. Keys of both program maps are cast to String and values to EachProgram, so
	 * other types fail with ClassCastException.
	 */
	public BufferedWriter generate(HashMap containerizationRefactoringRequired,
			HashMap programMap, BufferedWriter reportGen, double totalEffort,
			HashMap effortsRequired2, HashMap tomcatReplatformRefactoringRequired) throws IOException {
		// Map keys are only used to fetch values; the program names shown in the rows come from
		// each EachProgram itself.
		Iterator mapIteratortoSort = containerizationRefactoringRequired
				.keySet().iterator();

		List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
		while (mapIteratortoSort.hasNext()) {
			String programName = (String) mapIteratortoSort.next();
			EachProgram currentProgram = (EachProgram) containerizationRefactoringRequired
					.get(programName);
			eachPrgmList.add(currentProgram);		
		}
		
		// Sorting by the platform string groups rows by platform. Collections.sort is stable, so
		// programs with equal platforms keep the map's iteration order, and a null platform throws
		// NullPointerException.
		Collections.sort(eachPrgmList, new Comparator<EachProgram>() {
			public int compare(EachProgram arg0, EachProgram arg1) {
				return arg0.getPlatform().compareTo(arg1.getPlatform());
			}
		});
		// The passed-in value is discarded so the hours row counts only rows written here; as a
		// primitive parameter, the change is not seen by the caller.
		totalEffort = 0;

		for (EachProgram currentProgram : eachPrgmList) {
			// Each program contributes its qualifying deprecated lines first, then all of its
			// decommissioned lines, so line rows stay grouped under their program in sorted order.
			Iterator iterDepreciated = currentProgram.getDeprecatedLines()
					.keySet().iterator();
			while (iterDepreciated.hasNext()) {
				Integer depre = (Integer) iterDepreciated.next();
				// Every program name and path goes through escapeHtml, so a quote or angle bracket
				// in a path cannot end the href attribute.
				String strPath = ReportWriterUtil.getTempFilePath(currentProgram
						.getProgramName(), currentProgram
						.getProgramCanonicalPath());
				EachLine eachLine = currentProgram
						.getDeprecatedLines().get(depre);
				// deprecated type 2 marks a containerization blocker
				if ((eachLine != null)
						&& (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE)) {
					reportGen.write("<TR>");
					// The filtered text is stored back into the EachLine, so any later reader of
					// this line sees what checkLineComments returned instead of the original text.
					eachLine
							.setLineText(ReportWriterUtil
									.checkLineComments(eachLine
											.getLineText()));
					if (currentProgram.getProgramName().endsWith(".xml"))
						reportGen
								.write("                      <TD align=\"left\" style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+ escapeHtml(strPath)
										+ "\">"
										+ escapeHtml(currentProgram.getProgramName())
										+ "</a></TD>");
					else
						reportGen
								.write("                      <TD align=\"left\"  style=\"max-width:50px\" ><a style=\"text-decoration:none; word-break:break-all;\" href=\""
										+ escapeHtml(strPath)
										+ "\">"
										+ escapeHtml(currentProgram.getProgramName())
										+ "</a></TD>");

					reportGen
							.write("    <TD align=\"left\" style=\"max-width:30px\" >Blockers</TD>");
					reportGen.write("    <TD  style=\"max-width:250px\"  align=\"left\">"
							+ escapeHtml(eachLine.getLineText()) + "</TD>");
					// depre is the map key, written as the line number column.
					reportGen.write("    <TD style=\"max-width:50px\"  align=\"left\">" + depre
							+ "</TD>");
					// Any text containing the lowercase substring "log" takes the Logger branch,
					// which already covers "logger" and "logging". An unrelated word such as
					// "catalog" also matches and is charged under the "Logger" key, with a 2-hour
					// default.
					if ((!eachLine.getLineText().contains("Logger"))
							&& (!eachLine.getLineText().contains("logger"))
							&& (!eachLine.getLineText().contains("logging"))
							&& (!eachLine.getLineText().contains("log"))
							&& (!eachLine.getLineText().contains("Loggable"))) {
						// Among non-logging lines, ".io." is tested before "File", so "import
						// java.io.File;" is charged under "I/O" and not "File". Lines matching
						// neither use "Deprecated_Other", with a 16-hour default.
						if (eachLine.getLineText().contains(".io.")) {
							String loggerEffort = (String) effortsRequired2
									.get("I/O");
							if (loggerEffort != null) {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">"
												+ loggerEffort + "</TD>");
								// totalEffort is a double, so the parsed integer hours are
								// widened; rows of 2, 2 and 16 sum to 20.0.
								totalEffort += Integer.parseInt(loggerEffort);
							} else {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">2</TD>");
								totalEffort += 2;
							}
						} else if (eachLine.getLineText().contains("File")) {
							String loggerEffort = (String) effortsRequired2
									.get("File");
							if (loggerEffort != null) {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">"
												+ loggerEffort + "</TD>");
								totalEffort += Integer.parseInt(loggerEffort);
							} else {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">2</TD>");
								totalEffort += 2;
							}
						} else {
							String loggerEffort = (String) effortsRequired2
									.get("Deprecated_Other");
							if (loggerEffort != null) {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">"
												+ loggerEffort + "</TD>");
								totalEffort += Integer.parseInt(loggerEffort);
							} else {
								reportGen
										.write("    <TD style=\"max-width:50px\"  align=\"left\">16</TD>");
								totalEffort += 16;
							}
						}
					} else {
						String loggerEffort = (String) effortsRequired2
								.get("Logger");
						if (loggerEffort != null) {
							reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort + "</TD>");
							totalEffort += Integer.parseInt(loggerEffort);
						} else {
							reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">2</TD>");
							totalEffort=totalEffort+ 2;
						}
					}
					reportGen.write("</TR> ");
				}
			}
			Iterator iterDecomissioned = currentProgram.getDecomissionedLines()
					.keySet().iterator();
			// Decommissioned lines are charged a fixed 40 hours each without consulting
			// effortsRequired2. Their text is a plain String, not an EachLine, so no type filter
			// applies.
			while (iterDecomissioned.hasNext()) {
				Integer decom = (Integer) iterDecomissioned.next();
				reportGen.write("<TR>");
				String strPath = ReportWriterUtil.getTempFilePath(currentProgram
						.getProgramName(), currentProgram
						.getProgramCanonicalPath());
				String line = currentProgram.getDecomissionedLines()
						.get(decom);
				// Unlike deprecated lines, the filtered text is kept only in this local and is not
				// stored back into the program.
				line = ReportWriterUtil.checkLineComments(line);
				if (currentProgram.getProgramName().endsWith(".xml"))
					reportGen
							.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ escapeHtml(strPath)
									+ "\">"
									+ escapeHtml(currentProgram.getProgramName())
									+ "</a></TD>");
				else
					reportGen
							.write("\t\t                    <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ escapeHtml(strPath)
									+ "\">"
									+ escapeHtml(currentProgram.getProgramName())
									+ "</a></TD>");
				reportGen
						.write("    <TD align=\"left\" style=\"max-width:30px\"  >Blockers</TD>");
				reportGen.write("    <TD align=\"left\" style=\"max-width:250px\" >" + escapeHtml(line)
						+ "</TD>");
				reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >" + decom
						+ "</TD>");
				reportGen.write("    <TD align=\"left\" style=\"max-width:50px\"  >40</TD>");
				totalEffort = totalEffort + 40;
				reportGen.write("</TR> ");
			}
		}
		
		reportGen.write("");
		// Three blank cells push "Hours" and the total under the last two of the five data
		// columns. The double prints with a decimal point: one decommissioned line (40) plus two
		// default Logger lines (2 each) shows 44.0.
		reportGen.write("<TR>");
		reportGen.write("<TD></TD>");
		reportGen.write("<TD></TD>");
		reportGen.write("<TD></TD>");
		reportGen.write("<TD>Hours</TD>");
		reportGen.write("<TD>" + totalEffort + "</TD>");
		reportGen.write("</TR>");
		reportGen.write("");				
		// These tags end the first table body, its table and four enclosing div elements, all of
		// which the caller must have opened.
		reportGen.write("\t\t                    </tbody>");
		reportGen.write("\t\t\t\t\t\t</table>");
		reportGen.write("\t\t\t\t\t</div>");
		reportGen.write("     </div>");
		reportGen.write("</div>");
		reportGen.write("</div>");
		
		// Opens the tab pane with id menu6. Its divs refactReplatform and refactPlatformLoc are
		// written empty, with only fixed sizes set.
		reportGen.write("\t\t<div class=\"tab-pane fade\" id=\"menu6\">");
		reportGen.write("\t\t   <div class=\"row\">");
		reportGen.write("\t\t     <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("\t\t           <div class=\"row\">");
		reportGen.write("\t\t             <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12 pr-0\">");
		reportGen.write("\t\t                <div class=\"chartBox\">");
		reportGen.write("\t\t                <div id=\"refactReplatform\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
		reportGen.write("\t\t              </div>");
		reportGen.write("\t\t            </div>");
		reportGen.write("\t\t         <div class=\"col-xl-6 col-lg-6 col-md-6 col-sm-12 col-12\">");
		reportGen.write("\t\t             <div class=\"chartBox\">");
		reportGen.write("\t\t               <div id=\"refactPlatformLoc\" style=\"height: 370px; max-width: 550px; margin: 0px;\"></div>");
		reportGen.write("\t\t              </div>");
		reportGen.write("\t\t         </div>");
		reportGen.write("\t\t       </div>");		
		reportGen.write("\t\t     </div>");
		reportGen.write("\t\t    </div>");
		
		reportGen.write("\t\t<div class=\"row mt-3\">");
		reportGen.write("\t\t  <div class=\"col-xl-12 col-lg-12 col-md-12 col-sm-12 col-12\">");
		reportGen.write("\t          <div class=\"tableHeader\">\t");
		reportGen.write("\t\t           <h4>Inventory SnapShot</h4>");
		reportGen.write("\t             </div>\t");
		reportGen.write("\t\t<div class=\"table-responsive\">");
		// The header declares five columns, matching the five cells written below for .java and
		// .xml programs. Its tbody is still open when the method returns.
		reportGen.write("\t\t\t\t<table class=\"table\">");
		reportGen.write("\t\t\t\t\t   <thead>");
		reportGen.write("\t\t                    <tr>");
		reportGen.write("\t\t                        <th>Program Name</th>");
		reportGen.write("\t\t                        <th>Refactoring Reason</th>");
		reportGen.write("\t\t                        <th>Effected Code</th>");
		reportGen.write("\t\t                        <th>Line No</th>");
		reportGen.write("\t\t                        <th>Refactoring Effort (Hours)</th>");
		reportGen.write("\t\t                    </tr>");
		reportGen.write("\t\t               </thead>");
		reportGen.write("\t\t               <tbody>");
		
		totalEffort=0;
		List<EachProgram> eachPrgList = new ArrayList<EachProgram>();
		// A null Tomcat map skips the whole second body, so the new table is returned with a
		// header and no rows.
		if (tomcatReplatformRefactoringRequired != null) {
			Iterator mapItertoSort = tomcatReplatformRefactoringRequired.keySet().iterator();	
			while (mapItertoSort.hasNext()) {
				String programName = (String) mapItertoSort.next();
				EachProgram currentProgram = (EachProgram) tomcatReplatformRefactoringRequired
						.get(programName);
				eachPrgList.add(currentProgram);
			}
			Collections.sort(eachPrgList, new Comparator<EachProgram>() {
				public int compare(EachProgram arg0, EachProgram arg1) {
					return arg0.getPlatform().compareTo(arg1.getPlatform());
				}
			});
			for(EachProgram currentProgram : eachPrgList) {
				Iterator iterDepreciated = currentProgram
						.getDeprecatedLines().keySet().iterator();
				while (iterDepreciated.hasNext()) {
					Integer depre = (Integer) iterDepreciated.next();
					EachLine eachLine = currentProgram
							.getDeprecatedLines().get(depre);
					// The comment filter runs on every non-null deprecated line, including lines
					// of other types that are not written, so their stored text changes too.
					if (eachLine != null) {
						eachLine
						.setLineText(ReportWriterUtil
								.checkLineComments(eachLine
										.getLineText()));
					}
					// deprecated type 1 marks a Tomcat replatform blocker
					if ((eachLine != null)
							&& (eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DEPRECATED_LINE)) {
						reportGen.write("<TR>");
						String strPath = ReportWriterUtil
						.getTempFilePath(
								currentProgram
								.getProgramName(), currentProgram
								.getProgramCanonicalPath());

						if (currentProgram.getProgramName().endsWith(
								".xml"))
							reportGen
							.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ escapeHtml(strPath)
									+ "\">"
									+ escapeHtml(currentProgram
									.getProgramName())
									+ "</a></TD>");
						else
							reportGen
							.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ escapeHtml(strPath)
									+ "\">"
									+ escapeHtml(currentProgram
									.getProgramName())
									+ "</a></TD>");

						reportGen
						.write("    <TD align=\"left\">Blockers</TD>");
						reportGen.write("    <TD align=\"left\">"
								+ escapeHtml(eachLine.getLineText()) + "</TD>");
						reportGen.write("    <TD align=\"left\">" + depre
								+ "</TD>");
						// The effort cell depends on the file suffix. A program ending in neither
						// .java nor .xml gets a four-cell row and adds nothing to the total.
						if (currentProgram.getProgramName().endsWith(
								".java")) {
							// Platform substrings are case-sensitive and tried in this order. When
							// none matches, the "other_blocker" key is used, with an 8-hour
							// default.
							if (currentProgram.getPlatform().contains(
									"Message Bean EJB")) {
								String loggerEffort = (String) effortsRequired2
								.get("Message_Driven_Bean_line");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">24</TD>");
									totalEffort = totalEffort +2;
								}
							} else if (currentProgram.getPlatform().contains(
							"Session Bean EJB")) {
								String loggerEffort = (String) effortsRequired2
								.get("Session_Bean_line");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort = totalEffort + (Integer.parseInt(loggerEffort));
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">32</TD>");
									totalEffort = totalEffort + 2;
								}
							} else if (currentProgram.getPlatform().contains(
							"Entity Bean EJB")) {
								String loggerEffort = (String) effortsRequired2
								.get("Entity_Bean_line");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">32</TD>");
									totalEffort = totalEffort + 2;
								}
							}else{
								String loggerEffort = (String) effortsRequired2
								.get("other_blocker");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">8</TD>");
									totalEffort = totalEffort + 8;
								}
							}
						} else if (currentProgram.getProgramName().endsWith(
								".xml")) {
							// For XML files the program name, not the platform, chooses the key,
							// tested case-sensitively in order. A name containing both "weblogic"
							// and "jboss" is charged as xml_weblogic, and names matching none use
							// xml_others with a 4-hour default.
							if (currentProgram.getProgramName().contains(
							"weblogic")) {
								String loggerEffort = (String) effortsRequired2
								.get("xml_weblogic");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">40</TD>");
									totalEffort = totalEffort + 40;
								}
							} else if (currentProgram
									.getProgramName()
									.contains(
									"jboss")) {
								String loggerEffort = (String) effortsRequired2
								.get("xml_jboss");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">40</TD>");
									totalEffort = totalEffort + 40;
								}
							} else if (currentProgram
									.getProgramName()
									.contains(
											"ibm")) {
								String loggerEffort = (String) effortsRequired2
								.get("xml_ibm");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">40</TD>");
									totalEffort = totalEffort + 40;
								}
							}else{
								String loggerEffort = (String) effortsRequired2
								.get("xml_others");
								if (loggerEffort != null) {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">"
											+ loggerEffort
											+ "</TD>");
									totalEffort += Integer
									.parseInt(loggerEffort);
								} else {
									reportGen
									.write("    <TD style=\"max-width:50px\"  align=\"left\">4</TD>");
									totalEffort = totalEffort + 4;
								}
							}
						}

						reportGen.write("</TR> ");
					}
				}
				Iterator iterDecomissioned = currentProgram
				.getDecomissionedLines().keySet().iterator();
				// Decommissioned lines in this table are charged a fixed 24 hours each, again
				// without consulting effortsRequired2.
				while (iterDecomissioned.hasNext()) {
					Integer decom = (Integer) iterDecomissioned.next();
					reportGen.write("<TR>");
					String strPath = ReportWriterUtil
					.getTempFilePath(currentProgram.getProgramName(),
							currentProgram
							.getProgramCanonicalPath());
					String line = currentProgram
					.getDecomissionedLines().get(decom);
					line = ReportWriterUtil.checkLineComments(line);
					if (currentProgram.getProgramName().endsWith(".xml"))
						reportGen
						.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
								+ escapeHtml(strPath)
								+ "\">"
								+ escapeHtml(currentProgram
								.getProgramName())
								+ "</a></TD>");
					else
						reportGen
						.write("                      <TD align=\"left\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
								+ escapeHtml(strPath)
								+ "\">"
								+ escapeHtml(currentProgram
								.getProgramName())
								+ "</a></TD>");
					reportGen
					.write("    <TD align=\"left\">Blockers</TD>");
					reportGen.write("    <TD align=\"left\">" + escapeHtml(line)
							+ "</TD>");
					reportGen.write("    <TD align=\"left\">" + decom
							+ "</TD>");
					reportGen.write("    <TD align=\"left\">24</TD>");
					totalEffort = totalEffort + 24;
					reportGen.write("</TR> ");

				}
			}
		}
		
		// The same writer that was passed in is returned; nothing here flushes or closes it.
		return reportGen;
	}

	/**
	 * Replaces the five characters that can end HTML element text or a double-quoted attribute.
	 * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null is returned unchanged, and
	 * string concatenation then writes it as "null".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		// Capacity starts at the input length and grows as entities are appended; each "&", for
		// example, becomes five characters.
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Characters other than the five listed, including non-ASCII ones, are copied
			// unchanged.
			switch (c) {
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
