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

public class ReportWriter {

 // Get logger
 private static Logger logger = LogManager.getLogger(ReportWriter.class);

 private void cleanMicroAPI(HashMap<String, Boolean> microServiceInitiators,HashMap<String,EachProgram> programMap) {

  HashMap temp = new HashMap();
  boolean sessionBeanPresent = false;


  // Filtering happens only if at least one initiator has one of these platforms; otherwise the map
  // is left untouched. Every initiator key must be present in programMap, or getPlatform throws
  // NullPointerException.
  sessionBeanPresent = microServiceInitiators.entrySet().stream().filter(  ser -> programMap.get(ser.getKey()).getPlatform().equals("JPA")||programMap.get(ser.getKey()).getPlatform().contains("DAO")||
    programMap.get(ser.getKey()).getPlatform().contains("REST Service")
    || programMap.get(ser.getKey()).getPlatform().equals("Entity Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("Entity")
    || programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB")
    || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")
    || programMap.get(ser.getKey()).getPlatform().equals("WCF Service")
    || programMap.get(ser.getKey()).getPlatform().equals("Controller")
    || programMap.get(ser.getKey()).getPlatform().equals("Batch")
    || programMap.get(ser.getKey()).getPlatform().equals("Pojo"))
    .findAny().isPresent();

  if (sessionBeanPresent) {
   microServiceInitiators.entrySet().stream().forEach(ser -> {
    String programName = ser.getKey();
    String platform = programMap.get(programName).getPlatform();
    EachProgram currentProgram = programMap.get(programName);

    // "Pojo" counts toward the check above but is not in this keep list, so Pojo initiators are
    // dropped whenever filtering runs.
    if ((platform.equals("JPA")||platform.contains("DAO")||
      platform.equals("Entity")||
      platform.equals("Entity Bean EJB")|| platform.equals("REST Service")||
      platform.equals("Session Bean EJB")
      || platform.equals("Message Bean EJB") || platform.equals("SOAP Service") || platform.equals("WCF Service")||platform.equals("Batch")
      || platform.equals("Controller"))) {



     temp.put(programName, currentProgram);
    }
   });
   // Narrows the caller's map in place; the Boolean values of kept entries are unchanged.
   microServiceInitiators.keySet().retainAll(temp.keySet());
  }
 }

 private void cleanMacroAPI(HashMap<String, Boolean> macroServiceInitiators,HashMap<String, Boolean> microServiceInitiators,
                            HashMap<String, EachProgram> programMap,List<String> servicePatterns) {

  HashMap temp = new HashMap();
  HashMap tempService = new HashMap();
  boolean isJavaBeanPresent = false;

  isJavaBeanPresent = macroServiceInitiators.entrySet().stream()
    .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("Session Bean EJB")
      || programMap.get(ser.getKey()).getPlatform().equals("REST Service")
      || programMap.get(ser.getKey()).getPlatform().equals("Message Bean EJB")
      || programMap.get(ser.getKey()).getPlatform().equals("SOAP Servicee")
      || programMap.get(ser.getKey()).getPlatform().equals("Batch")
      || programMap.get(ser.getKey()).getPlatform().equals("Controller")
      || programMap.get(ser.getKey()).getPlatform().equals("Pojo")
      || programMap.get(ser.getKey()).getPlatform().equals("Struts"))
    .findAny().isPresent();

  boolean isPojoPocoServicePresent = false;

  isPojoPocoServicePresent = macroServiceInitiators.entrySet().stream()
    .filter(ser -> programMap.get(ser.getKey()).getPlatform().equals("REST Service")
      || programMap.get(ser.getKey()).getPlatform().equals("SOAP Service")
      || programMap.get(ser.getKey()).getPlatform().equals("WCF Service")
      || programMap.get(ser.getKey()).getPlatform().equals("MVC Controller")).findAny().isPresent();

  if(isJavaBeanPresent) {
   logger.debug("Inside isJavaBeanPresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
   macroServiceInitiators.entrySet().stream().forEach(ser -> {
         String programName = ser.getKey();
         String platform = programMap.get(programName).getPlatform();
         if (servicePatterns.isEmpty()) {
          if (platform.equals("Session Bean EJB")
            || platform.equals("Message Bean EJB")
            || platform.equals("SOAP Service")
            || platform.equals("REST Service")
            || platform.equals("Batch")
            || platform.equals("Controller")
            || programName.endsWith("controller.java")
            || programName.endsWith("Controller.java")
            || platform.equals("Pojo")
            || platform.equals("Struts")) {
           if (!platform.equals("REST Service") && !platform.equals("SOAP Service")) {
            temp.put(programName, false);
           } else {
            // The value is true only for REST and SOAP services, false for every other kept
            // platform.
            temp.put(programName, true);
           }
          }
         } else {

          // With service patterns configured, everything is kept except data-access, entity, JPA
          // and Struts programs.
          if (!platform.contains("DAO") && !platform.equals("Entity")
            && !platform.equals("Entity Bean EJB") && !platform.equals("JPA")&&!platform.equals("Struts")) {
           temp.put(programName, false);
          }

         }
        });

   logger.debug("Size of temp in isJavaBeanPresent block :::>>>>>>>>>>>>>>>>> "+temp.size());
   //identify more services from the service patterns when there are no initiators
   if(macroServiceInitiators.isEmpty()){

    programMap.entrySet().stream().forEach(ser -> {

     String programName=ser.getKey();
     servicePatterns.stream().forEach(pattern ->{
      pattern = pattern.replaceAll(File.separator + ".", File.separator + File.separator);
      if(programName.contains(pattern)){
       String platform = programMap.get(programName).getPlatform();
       if (!platform.contains("DAO") && !platform.equals("Entity")
         && !platform.equals("Entity Bean EJB") && !platform.equals("JPA")&&!platform.equals("Struts")) {
        File fileName = new File(programName);
        String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
        List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
            if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
              || listVerbs.contains("VBG") || listVerbs.contains("VBN")
              || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
              || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

             macroServiceInitiators.put(programName, false);
            }
           }
         }
     });
    });


   }
   logger.debug("End of isJavaBeanPresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> "+macroServiceInitiators.size());
  }
  if(isPojoPocoServicePresent) {
   logger.debug("Inside isPojoPocoServicePresent block , Initial macroServiceInitiators size :::>>>>>>>>>>>> " + macroServiceInitiators.size());
   macroServiceInitiators.entrySet().stream().forEach( ser -> {
        String programName = ser.getKey();
        String platform = programMap.get(programName).getPlatform();
        if (platform.equals("REST Service") || platform.equals("Batch")
          || platform.equals("SOAP Service") || platform.equals("WCF Service")
          || platform.equals("MVC Controller")||programName.endsWith("controller.cs")||
          programName.endsWith("Controller.cs")) {
         if (platform.equals("REST Service") || platform.equals("SOAP Service") || platform.equals("Dotnet Pojo")) {
          temp.put(programName, true);
         } else if (platform.equals("WCF Service")) {
          temp.put(programName, false);
         } else {
          temp.put(programName, false);
         }
        }else if(platform.equals("ASP Helper")||platform.equals("CSharp View Helper")){
         File fileName = new File(programName);
         String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
         List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);
               if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
                 || listVerbs.contains("VBG") || listVerbs.contains("VBN")
                 || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
                 || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

                tempService.put(programName, false);
               }


        }

       });
  }
  logger.debug("Size of temp in isPojoPocoServicePresent block :::>>>>>>>>>>>>>>>>> "+temp.size());
  // Every surviving entry comes from temp, so the map is rebuilt from scratch: when neither the
  // Java nor the .NET check matched, temp is empty and the map is cleared here before the
  // fallbacks below run.
  macroServiceInitiators.clear();
  macroServiceInitiators.putAll(temp);

  logger.debug("End of isPojoPocoServicePresent block macroServiceInitiators size :::>>>>>>>>>>>>>>>>> "+macroServiceInitiators.size());

  // Fallback when fewer than 5 initiators survived: C# view helpers and ASP helpers are added if
  // NLPProcessor tags their base file name with a verb tag or NNP. A helper whose absolute path is
  // already a micro initiator key is skipped.
  if(macroServiceInitiators.keySet().size()<5) {
   programMap.entrySet().stream().forEach(ser -> {

    // The try sits inside the lambda, so one failing program is logged and the rest are still
    // scanned. A file name with no dot makes lastIndexOf return -1, and substring then throws.
    try {
     String programName = ser.getKey();
     File fileName = new File(ser.getKey());
     String platform = programMap.get(programName).getPlatform();

     if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
      String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
      List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);

      if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
        || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

       macroServiceInitiators.put(programName, false);

      }
     }
    } catch (Exception e) {
     logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
   });
  }
  if(macroServiceInitiators.keySet().size()==0) {
   tempService.entrySet().stream().forEach( ser -> {
    temp.put((String) ((Map.Entry) ser).getKey(), ((Map.Entry) ser).getValue());
   });

   macroServiceInitiators.keySet().retainAll(temp.keySet());
  }

  if(macroServiceInitiators.keySet().size()==0) {
   programMap.entrySet().stream().forEach(ser ->{
    try {
     String programName = ser.getKey();
     File fileName = new File(ser.getKey());
     String platform = programMap.get(programName).getPlatform();

     if (platform.equals("CSharp View Helper") || platform.equals("ASP Helper")) {
      String temPFileName = fileName.getName().substring(0, fileName.getName().lastIndexOf("."));
      List<String> listVerbs = NLPProcessor.processVerbs(temPFileName);

      if (listVerbs != null && (listVerbs.contains("VB") || listVerbs.contains("VBD")
        || listVerbs.contains("VBG") || listVerbs.contains("VBN")
        || listVerbs.contains("VBP") || listVerbs.contains("VBZ")
        || listVerbs.contains("NNP")) && !microServiceInitiators.keySet().contains(fileName.getAbsolutePath())) {

       macroServiceInitiators.put(programName, false);

      }
     }
    } catch (Exception e) {
     logger.error(FunctionalUtils.getExceptionStackTrace(e));
    }
   });
  }

  Properties propApp = ReaderUtil.getAppConfigProperties();
  boolean managerFilter = false;

  // Off unless the property is present and equals "true", ignoring case.
  if (propApp != null && propApp.getProperty("manager.filter.required") != null) {
   managerFilter = Boolean.valueOf(propApp.getProperty("manager.filter.required"));
  }

  if (managerFilter) {
   // Matches are collected first and removed in a second pass, because removing from
   // macroServiceInitiators while streaming its entrySet would throw
   // ConcurrentModificationException.
   Map filterManagerMap = new HashMap();
   macroServiceInitiators.entrySet().stream().forEach(ser ->  {
    String programName = ser.getKey();
    String platform = programMap.get(programName).getPlatform();

    if (platform.contains("DAO")) {
     filterManagerMap.put(programName, ser.getValue());
    }
   });

   filterManagerMap.entrySet().stream().forEach(ser -> {
    macroServiceInitiators.remove((String) ((Map.Entry) ser).getKey());

   });
  }

 }

 private String checkLineComments(String line) {

  // An HTML comment opened on this line but not closed is closed at the end of the line.
  if (line.contains("<!--") && !line.contains("-->")) {
   line = line + "-->";
  }

  else if (line.contains("\"'")) {
   // Counts the "' openers and '" closers. When they differ, a single '" is appended, whatever the
   // size of the gap.
   int i = getcount(line, "\"'");
   int j = getcount(line, "'\"");
   if (i != j) {
    line = line + "'\"";

   }
  }

  // Renames every "input" in the line to "inpt", but only when "type" also appears in it.
  if (line.contains("input") && line.contains("type")) {
   line = line.replace("input", "inpt");
  }
  return line;
 }

 /**
  * Counts non-overlapping matches: getcount("aaaa", "aa") is 2, not 3. findStr must not be empty,
  * because then indexOf returns the same index and lastIndex never advances.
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
  * synchronized locks only this ReportWriter instance, so calls through other instances are not
  * serialised.
  */
 public synchronized void generateDbTempFile(File fileName,
                                             File projectFile, Map dbDetailMap)

 {

   //Helper ReportWriter call
  ReportWriterHelper.generateDbTempFile(fileName, projectFile,dbDetailMap);


 }

 public synchronized void generateTempFile(File fileName,
                                           HashMap<String, EachProgram> programMap, File projectFile,
                                           HashMap<String, EachProgram> containerizationRefactoringRequired,
                                           HashMap<String, EachProgram> tomcatReplatformRefactoringRequired,
                                           HashMap dbDetailMap)

 {

  //Helper ReportWriter call
  ReportWriterHelper.generateTempFile(fileName, programMap,projectFile, containerizationRefactoringRequired, tomcatReplatformRefactoringRequired,dbDetailMap);


 }

 public synchronized String getTempFilePath(String fileName, String path) {

  //Helper ReportWriter call
  return ReportWriterHelper.getTempFilePath(fileName, path);
 }
 /**
  * Every techMap key must exist in programMap, or a null enters the list and sorting or getLoC
  * fails. Returns overAllLOC plus the LoC of the rows written: 1000 in with rows of 200 and 300
  * gives 1500. srlNum is a local copy, so rows are numbered from srlNum+1, but the caller's
  * counter does not advance.
  */
 public int writeDesktopAppSection( Map techMap,BufferedWriter reportGen
   ,Map programMap, int overAllLOC, int srlNum,String techName) throws Exception {

  if (null != techMap && techMap.keySet().size() > 0) {

   List<EachProgram> eachPrgmList = new ArrayList<EachProgram>();
   EachProgramPlatformComparator plcomparator = new EachProgramPlatformComparator();


   Iterator mapIteratortoSort = techMap.keySet().iterator();
   while (mapIteratortoSort.hasNext()) {

    String programName = (String) mapIteratortoSort.next();
    EachProgram currentProgram = (EachProgram) programMap.get(programName);
    eachPrgmList.add(currentProgram);
   }

   EachProgramPlatformAndProgramNameComparator platformPrgNameComp = new EachProgramPlatformAndProgramNameComparator();
   Collections.sort(eachPrgmList, platformPrgNameComp);

   for (EachProgram currentProgram : eachPrgmList) {

    overAllLOC += currentProgram.getLoC();
    srlNum++;
    reportGen.write("\t\t\t\t\t\t<TR>");

    String strPath = getTempFilePath(currentProgram.getProgramName(), currentProgram.getProgramCanonicalPath());
    reportGen
      .write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">" + srlNum + "</TD>");

    if (currentProgram.getProgramName().endsWith(".xml")) {
     reportGen.write(
       "\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
         + strPath + "\">" + currentProgram.getProgramName() + "</a></TD>");
    } else {

     reportGen.write(
       "\t\t                    <TD align=\"left\" style=\"min-width: 325px !important;\"><a style=\"text-decoration:none; word-break:break-all;\" href=\""
         + strPath + "\">" + currentProgram.getProgramName() +  "</a></TD>");


    }

    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getProgramType() + "</TD>");

    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getPlatform() + "</TD>");
    reportGen.write("\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"
      + currentProgram.getLoC() + "</TD>");
    // Only VB reports get a method-count column. It is left blank for files that are neither .vb
    // nor .xaml.
    if ("VB".equalsIgnoreCase(techName)) {
     if (!currentProgram.getProgramCanonicalPath().endsWith(".vb") && !currentProgram.getProgramCanonicalPath().endsWith(".xaml") ) {
      reportGen.write(
        "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\"></TD>");
     } else {
      reportGen.write(
        "\t\t                    <TD align=\"left\" style=\"min-width: 150px !important;\">"+currentProgram.getMethodCount()+"</TD>");

     }
    }

    reportGen.write("\t\t                </TR>\t");

   }

  }
  return overAllLOC;

 }

 public boolean enableDevOpsReadinessTab()
 {  Properties propApp =	ReaderUtil.getAppConfigProperties();
  // Defaults to enabled when the config or the property is missing. Boolean.valueOf makes any
  // value other than "true" (ignoring case) disable the tab.
  boolean devOpsReadinessTabEnable = true;

  if((propApp != null ) && (propApp.getProperty("devops.readiness.tab.enabled")!= null))
  {

   devOpsReadinessTabEnable = Boolean.valueOf(propApp.getProperty("devops.readiness.tab.enabled"));

  }

  return devOpsReadinessTabEnable;
 }


 /**
  * Changes the caller's macroServiceInitiators in place; microServiceInitiators is only read.
  */
 public void cleanMacroAPIForSaveInDB(HashMap<String, Boolean> macroServiceInitiators,HashMap<String, Boolean> microServiceInitiators,
                                      HashMap<String, EachProgram> programMap,List<String> servicePatterns) {

  cleanMacroAPI(macroServiceInitiators, microServiceInitiators, programMap,servicePatterns);
 }
 /**
  * Narrows the caller's microServiceInitiators in place.
  */
 public void cleanMicroAPIForSaveInDB(HashMap<String, Boolean> microServiceInitiators,HashMap<String,EachProgram> programMap) {

  cleanMicroAPI(microServiceInitiators,programMap);
 }

 private String getTargetValue(Map<String, Object> targetMap, String key)
 {
  return ReportWriterHelper.getTargetValue(targetMap,key);
 }

 /**
  * Returns false only when the line names a DLL or namespace that is a key of dotNetJarMap. An
  * empty map, a blank line, an unrecognised line or any exception gives true.
  */
 public boolean checkValidBlockers(Map<String, String> dotNetJarMap, String line) {
  try {
   if (!MapUtils.isNotEmpty(dotNetJarMap) || line == null || line.trim().equals("")) {
    return true;
   }
   line = line.trim();

   if (line.endsWith(".dll</HintPath>")) {
    // For "<HintPath>..\lib\Foo.Bar.dll</HintPath>" the name is "Foo.Bar". A path with no
    // backslash gives -1 and returns true.
    int firstIndex = line.lastIndexOf("\\");
    int lastIndex = line.lastIndexOf(".dll</HintPath>");
    if (firstIndex > -1 && lastIndex > -1) {
     String dllName = line.substring(firstIndex + 1, lastIndex);
     dllName = dllName.trim();
     if (dotNetJarMap.containsKey(dllName)) {
      return false;
     } else {
      return true;
     }
    }else {
     return true; 
    }
    

   } else if (line.contains("using ") && line.endsWith(";")) {
    // The last space-separated token is used: "using System.Data;" checks "System.Data", and
    // "using A = B.C;" checks "B.C".
    String lineArr[] = line.split(" ");
    if (lineArr != null) {
     line = lineArr[lineArr.length - 1];
     line = line.trim();
     line = line.replace(";", "");
     if (dotNetJarMap.containsKey(line)) {
      return false;
     } else {
      return true;
     }
 	}else {
 		return true; 
	}

   } else if (line.startsWith("<Reference Include=")) {

    line = line.replace("<Reference Include=", "");
    String dllName = null;
    // it can have comma
    if (line.contains(",")) {
     // For Include="Foo, Version=1.0" the first part is "\"Foo", and the quotes are stripped
     // below.
     String arr[] = line.split(",");
     if (arr != null && arr.length > 0) {
      dllName = arr[0];
     }
    } else if (line.endsWith(">")) {
     line = line.replace("/>", "");
     line = line.replace(">", "");
     dllName = line;

    }
    if (dllName != null) {
     dllName = dllName.replace("\"", "");
    }
    dllName = dllName.trim();
    if (!dotNetJarMap.containsKey(dllName)) {
     return true;
    } else {
     return false;
    }
   } else {
    return true;
   }

  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));

  }
  // Reached only after a logged exception.
  return true;

 }

 /**
  * Returns false if the line contains any jar key. For a key with a dash only the part before the
  * first dash is matched: "commons-lang3-3.12.jar" matches any line containing "commons". Keys
  * starting with a dash are ignored.
  */
 public boolean checkValidJavaBlockers(Map<String, String> javaJarMap, String line) {

  boolean isValidJavaBlocker = true;
  try {
   if (!MapUtils.isNotEmpty(javaJarMap) || line == null || line.trim().equals("")) {
    return isValidJavaBlocker;
   }
   line = line.trim();
   Set<String> javaJarSet = javaJarMap.keySet();
   for (String jarName : javaJarSet) {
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
     // No early return here, unlike the dash branch; the result is the same because the flag is
     // never set back to true.
     if (line.contains(jarName)) {
      isValidJavaBlocker = false;
     }
    }
   }
  } catch (Exception ex) {
   logger.error(FunctionalUtils.getExceptionStackTrace(ex));
  }
  return isValidJavaBlocker;
 }
 

}
