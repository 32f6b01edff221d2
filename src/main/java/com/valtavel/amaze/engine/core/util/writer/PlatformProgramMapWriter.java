/*
 * Turns a map of platform types to program names into chart entries, one per type, each holding a
 * file count under "NUMBER" and a line count under "LOC". fillPlatformChart counts every listed
 * program and sums its LoC from programMap. fillRefactoringChart counts only the files it flags
 * for refactoring, and picks the test by which configuration map names the program. Both read
 * platformPrograms and programMap and write only into chart. Java passes the int and boolean
 * arguments by value, so the totals they build stay inside the call and never reach the caller.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeAssessmentCoreCnsts;
import com.valtavel.amaze.engine.core.util.EachLine;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.util.HashMap;
import java.util.Iterator;

public class PlatformProgramMapWriter {
	/**
	 * Each key of platformPrograms is a type whose value map lists program names as keys, and each
	 * of those names must be a key of programMap. A null value is skipped. For example, a type
	 * with programs of 100 and 50 LoC gives {NUMBER=2, LOC=150}.
	 */
	public void fillPlatformChart(HashMap platformPrograms, int typeNumberOfFiles, int totNumberOfFiles, int typeTotalLoC, boolean include, int totalLoC, HashMap programMap,HashMap chart) {
		Iterator typesIter = platformPrograms.keySet().iterator();
		while(typesIter.hasNext()) {
			String type = (String) typesIter.next();
			HashMap typeProgMap = (HashMap)platformPrograms.get(type);
			if(typeProgMap != null) {
				HashMap typeMap = new HashMap();
				// The file count is the number of program keys, taken before the loop, so it
				// counts every listed program whatever its LoC.
				typeNumberOfFiles = typeProgMap.keySet().size();
				totNumberOfFiles += typeNumberOfFiles;
				// The per-type sums are reset here so each type's entry reflects only its own
				// programs.
				typeTotalLoC = 0; include = false;
				Iterator progIterator = typeProgMap.keySet().iterator();
				while(progIterator.hasNext()) {
					String programName = (String) progIterator.next();
					EachProgram currentProgram = (EachProgram)programMap.get(programName);
					typeTotalLoC += currentProgram.getLoC();
					totalLoC += currentProgram.getLoC();
					include = true;
				}
				// include stays false only when the type lists no programs, which keeps empty
				// types out of the chart.
				if(include) {
					typeMap.put("NUMBER", typeNumberOfFiles);
					typeMap.put("LOC", typeTotalLoC);
					// A chart entry already present under this type is replaced.
					chart.put(type, typeMap);
				}
			}
		}
	}
	
	/**
	 * For each type, NUMBER counts the flagged files and LOC sums a line measure for them, while
	 * the local totals count every program that matched a configuration map. A program is tested
	 * against projConfig, javaMap, jeeMap, netMap, csharpMap, unitTestMap2 and funcTestMap in that
	 * order, and only the first map holding its name decides. A program in none of them is not
	 * counted and does not cause its type to be charted. Outside the projConfig case,
	 * containerizationRefactoringRequired supplies the EachProgram whose deprecated lines decide
	 * flagging.
	 */
	public void fillRefactoringChart(HashMap platformPrograms, int typeNumberOfFiles, int totNumberOfFiles, int typeTotalLoC, boolean include, int totalLoC, HashMap programMap,HashMap chart, HashMap projConfig, HashMap netMap, HashMap javaMap, HashMap containerizationRefactoringRequired, HashMap csharpMap, HashMap jeeMap,HashMap unitTestMap2,HashMap funcTestMap) {
		
		totalLoC = 0;
		Iterator typesIter = platformPrograms.keySet().iterator();
		while(typesIter.hasNext()) {
			String type = (String) typesIter.next();
			HashMap typeProgMap = (HashMap)platformPrograms.get(type);
			if(typeProgMap != null) {
				HashMap typeMap = new HashMap();
				typeNumberOfFiles = 0;
				typeTotalLoC = 0; include = false;
				Iterator progIterator = typeProgMap.keySet().iterator();
				while(progIterator.hasNext()) {
					String programName = (String) progIterator.next();
					EachProgram currentProgram = (EachProgram)programMap.get(programName);
					// Names missing from programMap are skipped, so, unlike in fillPlatformChart,
					// an unknown name is not counted.
					if(currentProgram == null) continue;

					if(projConfig != null && currentProgram != null && projConfig.containsKey(currentProgram.getProgramName())) {
						boolean isFileTobeRefactored = false;
						// In the projConfig case a file is flagged when any value in its package
						// map is non-blank; if every value is null or blank, the file stays
						// unflagged.
						if(currentProgram.getPackageMap().keySet().size() > 0) {
							Iterator deprecatedLineIter = currentProgram.getPackageMap().keySet().iterator();
							while(deprecatedLineIter.hasNext()) {
								String libName = currentProgram.getPackageMap().get(deprecatedLineIter.next());
								if(libName != null && libName.trim().length() >0) {
									isFileTobeRefactored = true;	
								}
							}
							// Here LOC grows by the number of package map entries, not by the
							// program's LoC; for example, a flagged program with 4 package entries
							// and 300 LoC adds 4.
							if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getPackageMap().keySet().size();}
							// Every projConfig program with package entries counts toward the
							// totals, whether or not it is flagged.
							totNumberOfFiles++; totalLoC += currentProgram.getLoC();
							include = true;
						}else if(currentProgram != null && currentProgram.getPackageMap().keySet().size() > 0) {
							totNumberOfFiles++; totalLoC += currentProgram.getLoC();
							include = true;
						} else {
							totNumberOfFiles++; totalLoC += currentProgram.getLoC();
							include = true;
						}
					}else if(javaMap != null &&  javaMap.containsKey(currentProgram.getProgramName())) {
						// The refactoring data is looked up by the name taken from
						// platformPrograms, not by getProgramName(), and
						// containerizationRefactoringRequired must be non-null once any program
						// reaches this branch.
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							// One line of type DECOMISSIONED_LINE is enough to flag the
	    							// file; other deprecated lines are ignored.
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								isFileTobeRefactored = true;
	    							}
	    						}
	    						// A flagged Java file adds its full LoC to LOC; for example, 200
	    						// LoC gives LOC += 200.
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}else if(refactorProgram != null && refactorProgram.getPackageMap().keySet().size() > 0) {
	    						totNumberOfFiles++; totalLoC += refactorProgram.getPackageMap().keySet().size();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}else if(jeeMap != null && jeeMap.containsKey(currentProgram.getProgramName())) {
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								// With this extra increment a flagged file adds its
	    								// decommissioned line count plus its LoC; for example, 3
	    								// such lines and 200 LoC add 203.
	    								isFileTobeRefactored = true; typeTotalLoC++;
	    							}
	    						}
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}else if(refactorProgram != null && refactorProgram.getPackageMap().keySet().size() > 0) {
	    						totNumberOfFiles++; totalLoC += refactorProgram.getPackageMap().keySet().size();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}else if(netMap != null && netMap.containsKey(currentProgram.getProgramName())) {
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								isFileTobeRefactored = true; typeTotalLoC++;
	    							}
	    						}
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}else if(refactorProgram != null && refactorProgram.getPackageMap().keySet().size() > 0) {
	    						totNumberOfFiles++; totalLoC += refactorProgram.getPackageMap().keySet().size();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}else if(csharpMap != null && csharpMap.containsKey(currentProgram.getProgramName())) {
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								isFileTobeRefactored = true;
	    							}
	    						}
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}else if(refactorProgram != null && refactorProgram.getPackageMap().keySet().size() > 0) {
	    						totNumberOfFiles++; totalLoC += refactorProgram.getPackageMap().keySet().size();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}else if(unitTestMap2 != null && unitTestMap2.containsKey(currentProgram.getProgramName())) {
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								isFileTobeRefactored = true; typeTotalLoC++;
	    							}
	    						}
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}else if(funcTestMap != null && funcTestMap.containsKey(currentProgram.getProgramName())) {
						EachProgram refactorProgram = (EachProgram)containerizationRefactoringRequired.get(programName);
						boolean isFileTobeRefactored = false;
						if(refactorProgram != null && refactorProgram.getDeprecatedLines() != null) {
	    						Iterator deprecatedLineIter = refactorProgram.getDeprecatedLines().keySet().iterator();
	    						while(deprecatedLineIter.hasNext()) {
	    							EachLine eachLine = refactorProgram.
	    								getDeprecatedLines().get(deprecatedLineIter.next());
	    							if(eachLine != null && eachLine.getDeprecatedType() == AmazeAssessmentCoreCnsts.DECOMISSIONED_LINE) {
	    								isFileTobeRefactored = true; typeTotalLoC++;
	    							}
	    						}
	    						if(isFileTobeRefactored) {typeNumberOfFiles++;typeTotalLoC += currentProgram.getLoC();}
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					} else {
	    						totNumberOfFiles++; totalLoC += currentProgram.getLoC();
	    						include = true;
	    					}
					}
				}
				// include only shows that some program matched a map, so a type can be charted
				// with NUMBER=0 and LOC=0 when none of its files was flagged.
				if(include) {
					typeMap.put("NUMBER", typeNumberOfFiles);
					typeMap.put("LOC", typeTotalLoC);
					chart.put(type, typeMap);
				}
			}
		}
	}
}
