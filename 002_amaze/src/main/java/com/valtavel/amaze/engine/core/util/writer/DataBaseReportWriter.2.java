package com.valtavel.amaze.engine.core.util.writer;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DataBaseReportWriter {

	// Scores each count into a band, then rates the summed score against the line count.
	private String complexityForFunction(int functionTableCount,
			int functionMergeCount, long dateFunctionCount,
			long dbFunctionCount, int locCount) {
		long tableComplexity = 0;
		long mergeComplexity = 0;
		long dataFunComplexity = 0;
		long dbFunComplexity = 0;
		if (functionTableCount == 0) {
			tableComplexity = 0;
		} else if (functionTableCount == 1) {
			tableComplexity = 1;
		} else if (functionTableCount >= 2 && functionTableCount <= 5) {
			tableComplexity = 2;
		} else if (functionTableCount >= 5 && functionTableCount <= 7) {
			tableComplexity = 3;
		} else if (functionTableCount > 7) {
			tableComplexity = 5;
		}

		if (functionMergeCount == 0) {
			mergeComplexity = 0;
		} else if (functionMergeCount == 1) {
			mergeComplexity = 1;
		} else if (functionMergeCount == 2) {
			mergeComplexity = 2;
		} else if (functionMergeCount >= 3 && functionMergeCount <= 5) {
			mergeComplexity = 3;
		} else if (functionMergeCount > 5) {
			mergeComplexity = 5;
		}

		// Scores 0 for up to two date functions. The first match wins, so 5 scores 1 and 7 scores
		// 2.
		if (dateFunctionCount < 3) {
			dataFunComplexity = 0;
		} else if (dateFunctionCount >= 3 && dateFunctionCount <= 5) {
			dataFunComplexity = 1;
		} else if (dateFunctionCount >= 5 && dateFunctionCount <= 7) {
			dataFunComplexity = 2;
		} else if (dateFunctionCount >= 7 && dateFunctionCount <= 10) {
			dataFunComplexity = 3;
		} else if (dateFunctionCount > 10) {
			dataFunComplexity = 5;
		}

		if (dbFunctionCount == 0) {
			dbFunComplexity = 0;
		} else if (dbFunctionCount == 1) {
			dbFunComplexity = 1;
		} else if (dbFunctionCount == 2) {
			dbFunComplexity = 2;
		} else if (dbFunctionCount >= 3 && dbFunctionCount <= 5) {
			dbFunComplexity = 3;
		} else if (dbFunctionCount > 5) {
			dbFunComplexity = 5;
		}

		// Each band scores at most 5, so the total ranges from 0 to 20.
		long complexityTotalCount = tableComplexity + mergeComplexity
				+ dataFunComplexity + dbFunComplexity;
		String complexityStr = null;

		// Later checks overwrite earlier ones, so a shared boundary takes the higher rating: total
		// 5 under 300 lines is "Medium" and total 8 is "Complex". A locCount of exactly 300 uses
		// this first band.
		if (locCount <= 300) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Low";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Medium";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Complex";
			}
		} else if (locCount >= 300 && locCount <= 700) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 5) {
				complexityStr = "Medium";
			}
			if (complexityTotalCount >= 5 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}
		} else if (locCount >= 300 && locCount <= 1000) {
			if (complexityTotalCount >= 0 && complexityTotalCount <= 8) {
				complexityStr = "Complex";
			}
			if (complexityTotalCount >= 8) {
				complexityStr = "Very Complex";
			}
		} else if (locCount > 1000) {
			complexityStr = "Very Complex";
		}
		return complexityStr;
	}

	/**
	 * Counts non-overlapping matches, e.g. "aaaa" with "aa" gives 2, because the search resumes
	 * after each match.
	 */
	public static int getcount(String text, String findStr) {
		int lastIndex = 0;
		int count = 0;

		while (lastIndex != -1) {
			lastIndex = text.indexOf(findStr, lastIndex);

			if (lastIndex != -1) {
				count++;
				lastIndex += findStr.length();
			}
		}
		return count;
	}

	/**
	 * Method writeDesktopAppSection.
	 * 
	 * @param techMap
	 *            Map
	 * @param reportGen
	 *            BufferedWriter
	 * @param programMap
	 *            Map
	 * @param overAllLOC
	 *            int
	 * @param srlNum
	 *            int
	 * @return int
	 * @throws Exception
	 */
	public int writeDesktopAppSection(Map techMap, BufferedWriter reportGen,
			Map programMap, int overAllLOC, int srlNum) throws Exception {
		// Returns overAllLOC plus the LoC of every listed program. Row numbers start at srlNum +
		// 1. The incremented srlNum is not returned, so the caller's count is unchanged.
		if (techMap != null && techMap.keySet().size() > 0) {
			List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			new EachProgramPlatformComparator();
			Iterator mapIteratortoSort = techMap.keySet().iterator();
			while (mapIteratortoSort.hasNext()) {
				String programName = (String) mapIteratortoSort.next();
				// Every key in techMap must map to an EachProgram in programMap. A missing entry
				// adds null, and the row loop then fails on it.
				EachProgram currentProgram = (EachProgram) programMap
						.get(programName);
				eachPrgmList.add(currentProgram);
			}
			// Rows are written in platform-then-name order, not in map iteration order.
			Collections.sort(eachPrgmList,
					new EachProgramPlatformAndProgramNameComparator());
			for (EachProgram currentProgram : eachPrgmList) {
				overAllLOC += currentProgram.getLoC();
				srlNum++;
				reportGen.write("\t\t\t\t\t\t<TR>");
				String strPath = getTempFilePath(
						currentProgram.getProgramName(),
						currentProgram.getProgramCanonicalPath());
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ srlNum + "</TD>");
				if (currentProgram.getProgramName().endsWith(".xml")) {
					reportGen
							.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath
									+ "\">"
									+ currentProgram.getProgramName()
									+ "</a></TD>");
				} else {
					reportGen
							.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
									+ strPath
									+ "\">"
									+ currentProgram.getProgramName()
									+ "</a></TD>");
				}
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getProgramType() + "</TD>");
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getPlatform() + "</TD>");
				reportGen
						.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
								+ currentProgram.getLoC() + "</TD>");
				reportGen.write("\t\t                </TR>\t");
			}
		}
		return overAllLOC;
	}

	/**
	 * Returns an empty string when the map is null or the key has no value.
	 */
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		String keyVal = "";
		if (targetMap != null) {
			if (targetMap.get(key) != null) {
				keyVal = targetMap.get(key).toString();
			}
		}
		return keyVal;
	}

	/**
	 * Calls through this instance are serialized on its lock. Other instances do not share that
	 * lock.
	 */
	public synchronized void generateDbTempFile(File fileName, File projectFile, Map dbDetailMap) {
		ReportWriterHelper.generateDbTempFile(fileName, projectFile, dbDetailMap);
	}

	public synchronized String getTempFilePath(String fileName, String path) {
		return ReportWriterHelper.getTempFilePath(fileName, path);
	}
}
