package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformAndProgramNameComparator;
import com.valtavel.amaze.engine.core.util.EachProgramPlatformComparator;
import com.valtavel.amaze.engine.core.util.NLPProcessor;
import com.valtavel.amaze.engine.reader.ReaderUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import org.apache.commons.collections4.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Builds report HTML rows and filters the macro and micro service initiator maps, changing them in
 * place.
 */
public class VBReportWriter {
	
	private static Logger logger = LogManager.getLogger(VBReportWriter.class);
	
	private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) {

        HashMap temp = new HashMap<>();
        boolean sessionBeanPresent = false;
        // Every key of microServiceInitiators must be in programMap, or getPlatform() throws a
        // NullPointerException. If no entry matches, the map is left unchanged.
        sessionBeanPresent = microServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA") ||
                        (programMap.get(ser.getKey()).getPlatform().contains("DAO")) ||
                        programMap.get(ser.getKey()).getPlatform().contains("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Entity Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Entity") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("WCF Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Controller") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Batch") ||
                        (programMap.get(ser.getKey()).getPlatform().equals("Pojo")))
                .findAny()
                .isPresent();
        if (sessionBeanPresent) {

            microServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        EachProgram currentProgram = programMap.get(programName);
                        // Pojo counts for the presence check above but is not kept here, so Pojo
                        // entries are dropped once any listed platform is present.
                        if (platform.equals("JPA") ||
                                (platform.contains("DAO")) ||
                                platform.equals("Entity") ||
                                platform.equals("Entity Bean EJB") ||
                                platform.equals("REST Service") ||
                                platform.equals("Session Bean EJB") ||
                                platform.equals("Message Bean EJB") ||
                                platform.equals("SOAP Service") ||
                                platform.equals("WCF Service") ||
                                (platform.equals("Batch")) ||
                                platform.equals("Controller")) {
                            temp.put(programName, currentProgram);
                        }
                    });

            // retainAll on the key set removes entries from the map itself, not from a copy.
            microServiceInitiators.keySet().retainAll(temp.keySet());
        }
    }

    /**
     * Rewrites macroServiceInitiators in place and may also remove entries from
     * microServiceInitiators. Every key of both maps must be in programMap.
     */
    private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,
            HashMap<String, Boolean> microServiceInitiators,
            HashMap<String, EachProgram> programMap,
            List<String> servicePatterns) {
        HashMap temp = new HashMap<>();
        HashMap tempService = new HashMap<>();
        boolean isMicroAPIAdded = false;

        /*
		 * check javabean present or not in macroServiceInitiators
         */
        boolean isJavaBeanPresent = false;
        isJavaBeanPresent = macroServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Servicee") ||
                        (programMap.get(ser.getKey()).getPlatform().equals("Batch")) ||
                        programMap.get(ser.getKey()).getPlatform().equals("Controller") ||
                        programMap.get(ser.getKey()).getPlatform().equals("Pojo"))
                .findAny()
                .isPresent();

        /*
		 * check REST, SOAP or WCF service or MVC controller present or not in
		 * macroServiceInitiators
         */
        boolean isPojoPocoServicePresent = false;
        isPojoPocoServicePresent = macroServiceInitiators.entrySet()
                .stream()
                .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("SOAP Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("WCF Service") ||
                        programMap.get(ser.getKey()).getPlatform().equals("MVC Controller"))
                .findAny()
                .isPresent();

        /*
		 * clean macroServiceInitiators when a javabean is present
         */
        if (isJavaBeanPresent) {
            logger.debug("Inside isJavaBeanPresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
            macroServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // With no service patterns, only the listed service kinds are kept, and
                        // REST or SOAP gets true. With patterns, every program except DAO, Entity,
                        // JPA and Struts kinds is kept, with false.
                        if(servicePatterns.isEmpty()){
                        	if (platform.equals("Session Bean EJB") ||
                                    platform.equals("Message Bean EJB") ||
                                    platform.equals("SOAP Service") ||
                                    platform.equals("REST Service") ||
                                    (platform.equals("Batch")) ||
                                    platform.equals("Controller") ||
                                    programName.endsWith("controller.java") ||
                                    programName.endsWith("Controller.java") ||
                                    platform.equals("Pojo")) {
                                if (!platform.equals("REST Service") && !platform.equals("SOAP Service")) {
                                    temp.put(programName, false);
                                } else {
                                    temp.put(programName, true);
                                }
                            }	
                        }else{
                        	if(!(platform.contains("DAO")) && !platform.equals("Entity") && !platform.equals("Entity Bean EJB") && !platform.equals("JPA") && !platform.equals("Struts")){
                        		temp.put(programName, false);
                        	}
                        }
                        
                    });
            logger.debug("Size of temp in isJavaBeanPresent block :::>>>>>>>>>>>>>>>>> " + temp.size());
            if (macroServiceInitiators.isEmpty()) {
                programMap.entrySet().stream().forEach(ser-> {
                    String programName = ser.getKey();
                    servicePatterns.stream().forEach(pattern-> {
                        pattern = pattern.replaceAll(File.separator+".", File.separator+File.separator);
                        if(programName.contains(pattern)){
                            String platform = programMap.get(programName).getPlatform();
                         // Keep only classes whose file name holds a verb or proper noun per NLP tagging.
                            if(!(platform.contains("DAO")) && !platform.equals("Entity") && !platform.equals("Entity Bean EJB") && !platform.equals("JPA") && !platform.equals("Struts")){
                                File fileName = new File(programName);
                                // A file name without a dot makes lastIndexOf return -1 and
                                // substring throw; nothing catches it here, so the whole call
                                // fails.
                                String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                                if(listVerbs != null && ((listVerbs.contains("VB")||listVerbs.contains("VBD")
                                        ||listVerbs.contains("VBG")||listVerbs.contains("VBN")
                                        ||listVerbs.contains("VBP")||listVerbs.contains("VBZ")
                                        ||listVerbs.contains("NNP")))){
                                    // The check uses the absolute path while the map is keyed by
                                    // programName, so a program is held back only when the micro
                                    // keys are stored as absolute paths.
                                    if(!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())){
                                        macroServiceInitiators.put(programName, false);
                                    }
                                }
                            }	
                        }
                    });
                });
            }
            logger.debug("End of isJavaBeanPresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> " + macroServiceInitiators.size());
        }

        /*
		 * clean macroServiceInitiators when a REST, SOAP or WCF service or MVC controller is present
         */
        if (isPojoPocoServicePresent) {
            logger.debug("Inside isPojoPocoServicePresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
            macroServiceInitiators.entrySet()
                    .stream()
                    .forEach(ser -> {
                        String programName = ser.getKey();
                        String platform = programMap.get(programName).getPlatform();
                        // Programs that are not REST, SOAP, WCF, MVC controller or Batch, and
                        // whose names are not C# controllers, are not kept. Helpers among them
                        // whose names tag as a verb or proper noun go to tempService as a later
                        // fallback.
                        if ((!(platform.equals("REST Service") || platform.equals("Batch") ||
                                platform.equals("SOAP Service") || platform.equals("WCF Service") ||
                                platform.equals("MVC Controller"))) && (!(programName.endsWith("controller.cs") ||
                                programName.endsWith("Controller.cs")))) {
                        	if(platform.equals("ASP Helper") || platform.equals("CSharp View Helper") ){
                        		// Keep only helpers whose file name holds a verb or proper noun per NLP tagging.
                            	File fileName = new File(programName);
                                String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                                List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                            	if(listVerbs != null && ((listVerbs.contains("VB")||listVerbs.contains("VBD")
                                        ||listVerbs.contains("VBG")||listVerbs.contains("VBN")
                            			||listVerbs.contains("VBP")||listVerbs.contains("VBZ")
                            			||listVerbs.contains("NNP")))){
                            		if(!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())){
                            			tempService.put(programName, false);	
                            		}
                            	}
                        	}                            
                        } else if ((platform.equals("REST Service") || platform.equals("SOAP Service") || platform.equals("Dotnet Pojo"))) {
                            temp.put(programName, true);
                        } else if((platform.equals("WCF Service"))){
                        	  temp.put(programName, false);
                          }
                         else {
                            temp.put(programName, false);
                        }
                    });
            
            
        }
        logger.debug("Size of temp in isPojoPocoServicePresent block :::>>>>>>>>>>>>>>>>> " + temp.size());
        // The map is rebuilt from temp, so when neither presence check matched, temp is empty and
        // every entry is dropped, leaving the fallbacks below to refill it.
        macroServiceInitiators.clear();
        macroServiceInitiators.putAll(temp);
        logger.debug("End of isPojoPocoServicePresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> " + macroServiceInitiators.size());

        // With fewer than 5 entries, helper classes whose names tag as a verb or proper noun are
        // added to fill the list.
        if (macroServiceInitiators.keySet().size() < 5) {
            programMap.entrySet().stream().forEach(ser-> {
            	try {
            		String programName = ser.getKey();
                    File fileName = new File(ser.getKey());
                    String platform = programMap.get(programName).getPlatform();
                    if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
                        // Here a name without a dot throws inside the try, so only this entry is
                        // skipped and logged.
                        String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
                        List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
                        if (listVerbs != null && ((listVerbs.contains("VB") || listVerbs.contains("VBD")
                                || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                                || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                                || listVerbs.contains("NNP")))) {
                        	 if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
                        		 macroServiceInitiators.put(programName, false);
                        	 }
                        }
                    }	
            		
            	} catch (Exception e) {
            		logger.error(FunctionalUtils.getExceptionStackTrace(e));
            	}
                
            });
        }
        if (macroServiceInitiators.keySet().size() == 0) {
            tempService.entrySet().stream().forEach(ser-> temp.put(((Map.Entry<String, Object>)ser).getKey(), ((Map.Entry<String, Object>)ser).getValue()));
            macroServiceInitiators.keySet().retainAll(temp.keySet());
		}
        if (macroServiceInitiators.keySet().size() == 0) {
			programMap.entrySet().stream().forEach(ser -> {
				try {
					String programName = ser.getKey();
					File fileName = new File(ser.getKey());
					String platform = programMap.get(programName).getPlatform();
					if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
						String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
						List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
						if (listVerbs != null && ((listVerbs.contains("VB") || listVerbs.contains("VBD")
								|| listVerbs.contains("VBG") || listVerbs.contains("VBN") || listVerbs.contains("VBP")
								|| listVerbs.contains("VBZ") || listVerbs.contains("NNP")))) {
							if (!microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {
								macroServiceInitiators.put(programName, false);
							}

						}
					}
				} catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
			});
		}

        // Fallbacks run in a fixed order (DAO, then Entity, then JPA), each only while the map is
        // still empty, so the first kind found wins and keeps its flag from
        // microServiceInitiators. temp may already hold the tempService entries merged at 247, so
        // those enter the map here too.
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().stream().forEach(ser -> {
                String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
                if (platform.contains("DAO")) {
                    temp.put(programName, ser.getValue());
                }
            });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        if (macroServiceInitiators.keySet().size() == 0) {
			microServiceInitiators.entrySet().stream().forEach(ser -> {
				String programName = ser.getKey();
				String platform = programMap.get(programName).getPlatform();
				if (platform.equals("Entity") || platform.equals("Entity Bean EJB")) {
					temp.put(programName, ser.getValue());
				}
			});
			isMicroAPIAdded = true;
			macroServiceInitiators.putAll(temp);
		}
        if (macroServiceInitiators.keySet().size() == 0) {
            microServiceInitiators.entrySet().stream().forEach(ser -> {
                String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
                if (platform.equals("JPA")) {
                    temp.put(programName, ser.getValue());
                }
            });
            isMicroAPIAdded = true;
            macroServiceInitiators.putAll(temp);
        }
        if(isMicroAPIAdded){
        	// Every key gathered in temp is removed from microServiceInitiators, so no promoted
        	// program stays in both maps.
        	temp.entrySet().stream().forEach(ser-> microServiceInitiators.remove(((Map.Entry<String, Object>)ser).getKey()));
		}
        
        // Filter manager classes when enabled in the app config
        Properties propApp = ReaderUtil.getAppConfigProperties();
        boolean managerFilter=false;
        // Boolean.valueOf gives true only for "true" in any case. A missing key or any other value
        // leaves the filter off.
        if(propApp!=null && propApp.getProperty("manager.filter.required")!=null) managerFilter = Boolean.valueOf(propApp.getProperty("manager.filter.required"));
        if(managerFilter){
        	Map filterManagerMap=new HashMap<>();
        	// Matches are collected first and removed afterwards, because removing from the map
        	// while streaming over it would throw ConcurrentModificationException.
        	macroServiceInitiators.entrySet()
            .stream()
            .forEach(ser->{
            	String programName = ser.getKey();
                String platform = programMap.get(programName).getPlatform();
            	if (platform.contains("DAO")) {
            		filterManagerMap.put(programName, ser.getValue());
            	}
            });
        	filterManagerMap.entrySet().stream().forEach(ser-> macroServiceInitiators.remove(((Map.Entry<String, Object>)ser).getKey()));
        }
         
    }

    private String checkLineComments(String line) {
        // An opening HTML comment with no close on the same line gets "-->" appended. Otherwise,
        // unequal counts of "\"'" and "'\"" get one "'\"" appended.
        if (line.contains("<!--") && !line.contains("-->")) {
            line = line + "-->";
        } else if (line.contains("\"\'")) {
            int i = getcount(line, "\"\'");
            int j = getcount(line, "\'\"");
            if (i != j) {
                line = line + "'\"";
            }
        }
        // replace changes every "input" in the line, not only a tag name.
        if (line.contains("input") && line.contains("type")) {
            line = line.replace("input", "inpt");
        }
        return line;
    }

    /**
     * Counts non-overlapping matches, e.g. "aaaa" with "aa" gives 2. findStr must not be empty:
     * indexOf then returns the same index each time and the loop never ends.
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
     * Each key of techMap must be in programMap, or a null program is sorted and written. Returns
     * overAllLOC plus each program's LoC. srlNum is a copy, so the caller does not see its
     * increments.
     */
    public int writeDesktopAppSection(Map techMap, BufferedWriter reportGen, Map programMap, int overAllLOC, int srlNum, String techName) throws Exception{
		if(techMap != null && techMap.keySet().size() >0){
			List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
			new EachProgramPlatformComparator();
			Iterator mapIteratortoSort = techMap.keySet().iterator();
			while(mapIteratortoSort.hasNext()) {
				String programName = (String) mapIteratortoSort.next();
				EachProgram currentProgram  = (EachProgram)programMap.get(programName);
				eachPrgmList.add(currentProgram);
			}
			// Rows are ordered by platform, then by program name.
			Collections.sort(eachPrgmList,new EachProgramPlatformAndProgramNameComparator() );
				for (EachProgram currentProgram : eachPrgmList) {
				overAllLOC = overAllLOC + currentProgram.getLoC();
				// Incremented before writing, so the first row shows srlNum + 1.
				srlNum++;
				reportGen.write("\t\t\t\t\t\t<TR>");
				String strPath = getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum + "</TD>");
				if(currentProgram.getProgramName().endsWith(".xml")){
					reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath + "\">" +  currentProgram.getProgramName() + "</a></TD>");
				}else{
					reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\"" + strPath + "\">" +  currentProgram.getProgramName() + "</a></TD>"); 
				}
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getProgramType() + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getPlatform() + "</TD>");
				reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getLoC() + "</TD>");
				// The method-count column is written only when techName is "VB", ignoring case.
				// Other files get an empty cell so every row has the same column count.
				if("VB".equalsIgnoreCase(techName)){
					  if(currentProgram.getProgramCanonicalPath().endsWith(".vb")|| currentProgram.getProgramCanonicalPath().endsWith(".xaml")){
						  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + currentProgram.getMethodCount() + "</TD>");
	                  }else{
	                	  reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\"></TD>");
	                  }
			           }
				reportGen.write("\t\t                </TR>\t");
			}
		}
		return overAllLOC;
	}
    
    /*
	 * Returns the devops readiness tab flag from the app config properties
	 */
	public boolean enableDevOpsReadinessTab() {
		Properties propApp = ReaderUtil.getAppConfigProperties();
		// Defaults to true when the config or the key is missing. Any value other than "true" in
		// any case turns the tab off.
		boolean devOpsReadinessTabEnable = true;
		if(propApp != null && propApp.getProperty("devops.readiness.tab.enabled") != null) {
			devOpsReadinessTabEnable = Boolean.valueOf(propApp.getProperty("devops.readiness.tab.enabled"));
		}
		return devOpsReadinessTabEnable;
	}
	
	/**
	 * Public entry point. Changes the passed maps in place.
	 */
	public void cleanMacroAPIForSaveInDB(HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators,
			HashMap<String, EachProgram> programMap,
			List<String> servicePatterns) {
		cleanMacroAPI(macroServiceInitiators, microServiceInitiators, programMap, servicePatterns);
	}

	/**
	 * Public entry point. Changes microServiceInitiators in place.
	 */
	public void cleanMicroAPIForSaveInDB(HashMap<String, Boolean> microServiceInitiators, HashMap<String, EachProgram> programMap) {
		cleanMicroAPI(microServiceInitiators, programMap);
	}
    
	private String getTargetValue(Map<String, Object> targetMap, String key) {
		// A null map or a missing or null value gives an empty string, never null.
		if(targetMap != null && targetMap.get(key) != null) {
			return targetMap.get(key).toString();
		}
		return "";
	}
	
	 /**
	  * Returns false only when the line names a DLL or namespace that is a key of dotNetJarMap. An
	  * empty map, a null or blank line, an unmatched line or an exception all give true.
	  */
	 public boolean checkValidBlockers(Map<String, String> dotNetJarMap, String line) {
			    boolean isValidBlocker = true;
			    try { 
			      if ((!MapUtils.isNotEmpty(dotNetJarMap)) || (line == null) || (line.trim().equals(""))) {
			        return isValidBlocker;
			      }
			      line = line.trim();

			      // Takes the text between the last backslash and ".dll</HintPath>", e.g.
			      // "..\lib\Foo.dll</HintPath>" gives "Foo". A path with only forward slashes
			      // finds no backslash and returns true.
			      if (line.endsWith(".dll</HintPath>")) {
			        int firstIndex = line.lastIndexOf("\\");
			        int lastIndex = line.lastIndexOf(".dll</HintPath>");
			        if ((firstIndex > -1) && (lastIndex > -1)) {
			          String dllName = line.substring(firstIndex + 1, lastIndex);
			          dllName = dllName.trim();
			          if (dotNetJarMap.containsKey(dllName)) {
			            isValidBlocker = false;
			            return isValidBlocker;
			          }
			          return isValidBlocker;
			        }
			        return isValidBlocker;
			      }
			      // Takes the last space-separated word without ';', e.g. "using System.Data;"
			      // gives "System.Data".
			      if ((line.contains("using ")) && (line.endsWith(";"))) {
			        String[] lineArr = line.split(" ");
			        if (lineArr != null) {
			          line = lineArr[(lineArr.length - 1)];
			          line = line.trim();
			          line = line.replace(";", "");
			          if (dotNetJarMap.containsKey(line)) {
			            isValidBlocker = false;
			            return isValidBlocker;
			          }
			          return isValidBlocker;
			        }
			        return isValidBlocker;
			      }
			      if (line.startsWith("<Reference Include=")) {
			        line = line.replace("<Reference Include=", "");
			        String dllName = null;
			        // A versioned reference like "Foo, Version=1.0" keeps the part before the
			        // first comma; a bare one drops the closing "/>" or ">". Quotes and spaces are
			        // then removed.
			        if (line.contains(",")) {
			          String[] arr = line.split(",");
			          if ((arr != null) && (arr.length > 0)) {
			            dllName = arr[0];
			          }
			        } else if (line.endsWith(">")) {
			          line = line.replace("/>", "");
			          line = line.replace(">", "");
			          dllName = line;
			        }
			        if (dllName != null) {
			          dllName = dllName.replace("\"", "");
			          dllName = dllName.trim();
			        }
			        // dllName stays null when the rest of the line has no comma and does not end
			        // with '>'; the lookup then runs with null, and any exception it raises is
			        // caught below, so the method returns true.
			        if (!dotNetJarMap.containsKey(dllName)) {
			          return isValidBlocker;
			        }
			        isValidBlocker = false;
			        return isValidBlocker;
			      }
			      
			      return isValidBlocker;
			      
			    } catch (Exception ex) {
			      logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			    }
			    return isValidBlocker;
			  }
	 
	/**
	 * This function is used to check the valid jar as Blocker in java Application
	 * @param javaJarMap
	 * @param line
	 * @return false if the line references a jar of the map, otherwise true
	 */
	public boolean checkValidJavaBlockers(Map<String, String> javaJarMap, String line) {
		boolean isValidJavaBlocker = true;
		try {
			// An empty map, a null or blank line all count as a valid blocker.
			if ((!MapUtils.isNotEmpty(javaJarMap)) || (line == null) || (line.trim().equals(""))) {
				return isValidJavaBlocker;
			}
			line = line.trim();

			Set<String> javaJarSet = javaJarMap.keySet();
			for (String jarName : javaJarSet) {
				// A jar name with a dash matches on the part before the first dash, e.g.
				// "commons-lang3.jar" matches any line containing "commons". A name starting with
				// a dash is never matched.
				if (jarName.contains("-")) {
					int indexOfDash = jarName.indexOf("-");
					if (indexOfDash > 0) {
						String jarNameBlocker = jarName.substring(0, indexOfDash);

						if (line.contains(jarNameBlocker)) {
							isValidJavaBlocker = false;
							return isValidJavaBlocker;
						}
					}
				} else {
					// No early return here, so the loop goes on, but the result stays false once
					// set.
					if (line.contains(jarName)) {
						isValidJavaBlocker = false;
					}
				}

			}
			return isValidJavaBlocker;

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return isValidJavaBlocker;
	}
}
