/*
 * Carries the data gathered for one report run, from the steps that fill it to the steps that read
 * it, as one bag of fields with a getter and a setter for every field and no other logic. The
 * fields fall into groups: report and user identity, program maps split by kind, BPEL lists, OSB
 * lists and maps, TIBCO BW lists and maps, and general maps of files, WSDL, XSD and shared
 * variables. Nothing here enforces an order of calls. A reader sees whatever the last setter
 * stored or whatever was put into a shared collection, and a field that was never set is either
 * null or the empty collection it was declared with. Collections pass in and out by reference, so
 * any step holding one can change what later steps read.
 */
package com.valtavel.amaze.engine.core.dto;

import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;
import com.valtavel.amaze.engine.reader.bpel.BPELAdapterMultipleValuesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELFTPAdapterMultiValueReader;
import com.valtavel.amaze.engine.reader.bpel.BPELJMSMultivaluesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELTableMultivaluesReader;
import com.valtavel.amaze.engine.reader.bpel.BPELXMLProcessNameVersionReader;
import com.valtavel.amaze.engine.reader.osb.OSBAdapterMultipleValuesReader;
import com.valtavel.amaze.engine.reader.osb.OSBFTPAdapterMultiValueReader;
import com.valtavel.amaze.engine.reader.osb.OSBJMSMultivaluesReader;
import com.valtavel.amaze.engine.reader.osb.OSBMQMultivaluesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveActivityMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveEmailMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMacroFTPMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveFileMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveFunctionDetailValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJDBCMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJMSMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveJmsResourceValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMapperMultiValuesReader;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroAPIMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveQueryConfigurationValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveQueryValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessDetails;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveSubProcessMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveTableMultivalues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveXSDCaptureValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveXSDMultiValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWOnstartModulePathValues;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoServiceAgentData;
import com.valtavel.amaze.engine.reader.tibco.bwfive.TibcoTransition;
import com.valtavel.amaze.engine.reader.wsdl.Service;
import com.hexaware.authentication.model.ProxyObject;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Plain mutable holder with no logic of its own. Every getter hands back the stored reference and
 * every setter replaces it, so no collection is copied on the way in or out. A change made through
 * one caller is seen by every other holder of this object. None of the fields are guarded, so
 * concurrent writers need outside locking.
 */
public class ReportGenerationDataDTO {


    /**
     * Boxed and null until set; unboxing an unset id to a primitive long throws
     * NullPointerException.
     */
    private Long reportId;
    /**
     * Stored as given, with no format or null check, so a report step that needs a usable address
     * must test it itself before use.
     */
    private String userMailId;
    /**
     * This map and every field down to tibcoBWFunctionDetailList have no initializer and stay null
     * until their setter runs. Readers must check for null or rely on the filling step having run
     * first.
     */
    private HashMap<String, EachProgram> programMap;
    /**
     * Kept apart from programMap, and nothing here stops one key from sitting in several of these
     * program maps at once, so a reader that totals across maps may count a program twice.
     */
    private HashMap<String, EachProgram> unitTestMap;
    /**
     * Keys are plain strings, so lookups match case and whitespace exactly: "A.java" and "a.java"
     * are two separate entries, and " a.java" with a leading space is a third.
     */
    private HashMap<String, EachProgram> funcTestMap;
    /**
     * HashMap accepts one null key and null values, so get returning null cannot tell a missing
     * key from a key stored with a null EachProgram; use containsKey when the difference matters.
     */
    private HashMap<String, EachProgram> infraMap;
    /**
     * HashMap iteration order is neither insertion order nor sorted, and it can change as the map
     * grows, so a report that must list these entries in a stable order has to sort them itself.
     */
    private HashMap<String, EachProgram> buildMap;
    /**
     * The program maps share the EachProgram type, so one EachProgram object can be put into more
     * than one of them; if it is changed through one map, the change shows everywhere it is held.
     */
    private HashMap<String, EachProgram> xmlMap;
    /**
     * Only the outer map is fixed to HashMap; the inner maps can be any Map implementation, so
     * their iteration order depends on what the filler put in.
     */
    private HashMap<String, Map<String, EachProgram>> classifiedPrograms;
    /**
     * Two-level lookup: get on the outer map returns null for a missing outer key, so a chained
     * get(outer).get(inner) throws NullPointerException unless the outer key is checked first.
     */
    private HashMap<String, Map<String, EachProgram>> platformPrograms;
    /**
     * Values are boxed Boolean. get on a missing key returns null, and using that in an if or
     * assigning it to a boolean throws NullPointerException; Boolean.TRUE.equals(map.get(k)) reads
     * a missing key as false instead.
     */
    private HashMap<String, Boolean> macroServiceInitiators;
    /**
     * Nothing links this map to macroServiceInitiators, so one key may appear in both with
     * different values, and each map has to be read on its own.
     */
    private HashMap<String, Boolean> microServiceInitiators;
    /**
     * A put with an existing key replaces the earlier FrameworksLibrariesInfo, so only the last
     * value stored under a key survives; put returns the one it displaced.
     */
    private HashMap<String, FrameworksLibrariesInfo> packageMap;
    /**
     * Declared as Map rather than HashMap, so its iteration order and whether it accepts null keys
     * depend on whichever implementation the setter received.
     */
    private Map<String, POMBuildInfo> pomBuildMap;
    /**
     * A File is only a path; storing it neither checks that the file exists nor opens it, so a
     * missing path shows up only when a reader touches the disk.
     */
    private File projectFile;

    /**
     * Starts at 0, so a report read before the count is set sees zero rather than failing.
     */
    private int libCount = 0;
    
    /**
     * Raw type: keys and values are unchecked, so a wrong type shows up only as a
     * ClassCastException where a reader casts it.
     */
    private HashMap effortsRequired;

    /**
     * Null until set. As a List it keeps the order and the duplicates it was filled with, so a
     * pattern added twice is read twice.
     */
    private List<String> servicePatterns;
    
   
    
    /**
     * Nothing in this class ties the BPEL lists together. If a reader pairs entries by index,
     * keeping the lists the same length and order is up to the code that fills them.
     */
    private List<String> bpelServiceNameList;
    /**
     * A single name, not a list like its neighbours.
     */
    private String bpelConrtrollerName;
    /**
     * Because the setter keeps the caller's list, a caller that later clears the list it passed in
     * also empties this field.
     */
    private List<String> bpelFileLocationList;
    /**
     * Nothing here checks that a name in this list matches an entry in the location or directory
     * lists next to it.
     */
    private List<String> bpelFileNameList;
    /**
     * Directories are held as text, not as File, so the separator style is whatever the filler
     * wrote; comparing them with File paths needs the same normalisation on both sides.
     */
    private List<String> bpelFileDirectoryList;
    /**
     * Provider names are kept here as strings, and provider and queue values are kept again as
     * objects in bpelJMSProviderQueueNameList; nothing keeps the three lists in step.
     */
    private List<String> bpelJMSProviderNameList;
    /**
     * If a reader walks this list next to bpelJMSProviderNameList by index and the lengths differ,
     * get on the shorter list throws IndexOutOfBoundsException: with sizes 3 and 2 the walk fails
     * at index 2.
     */
    private List<String> bpelJMSQueueNameList;
    private List<String> bpelDBNameList;
    private List<String> bpelFTPFileLocationNameList;
    private List<String> bpelFTPFilePathList;
    /**
     * Counts are held as strings, so a reader must parse them: Integer.parseInt("12") gives 12,
     * while a blank or non-numeric entry throws NumberFormatException. Sorting them as strings
     * puts "10" before "9".
     */
    private List<String> bpelDBColumnCountList;
    private List<String> restAdapterNameList;
    /**
     * BPEL and OSB keep separate WADL name lists (see osbRestAdapterWADLNameList), so a reader
     * that wants every WADL name must merge both.
     */
    private List<String> bpelRestWADLNameList;
    private List<String> bpelImportTypeList;
    /**
     * Holds reader objects, not strings, and the list stores references, so a change made
     * elsewhere to an element is seen here as well.
     */
    private List<BPELAdapterMultipleValuesReader> bpelAdapterTypeDetailsList;
    /**
     * Although its name matches the string lists around it, this list holds
     * BPELJMSMultivaluesReader objects, so code that expects strings must not cast its entries to
     * String.
     */
    private List<BPELJMSMultivaluesReader> bpelJMSProviderQueueNameList;
    private List<BPELTableMultivaluesReader> bpelDatabaseTableNameDetailsList;
    private List<BPELFTPAdapterMultiValueReader> bpelFTPAdapterMultivalueDetailsList;
    private List<BPELXMLProcessNameVersionReader> bpelProcessNameVersionList;
    /**
     * A list of strings kept next to the object list bpelAdapterTypeDetailsList; the two are set
     * and read independently, so their sizes need not agree.
     */
    private List<String> bpelAdapterTyeList;

    /**
     * The OSB group uses OSB reader types where the BPEL group uses BPEL ones, so an entry from
     * one group cannot be added to the matching list of the other.
     */
    private List<OSBAdapterMultipleValuesReader> osbAdapterTypeDetailsList;
    private List<String> osbRestAdapterWADLNameList;
    private List<OSBFTPAdapterMultiValueReader> osbFTPAdapterMultivalueDetailsList;
    private List<OSBJMSMultivaluesReader> osbJMSProviderQueueNameList;
    /**
     * MQ entries have a list of their own, apart from the JMS list above, so a reader that wants
     * every queue must read both lists.
     */
    private List<OSBMQMultivaluesReader> osbMQProviderQueueNameList;
    private List<String> osbBixNameDetailsList;
    private List<String> osbPipelineNameDetailsList;
    private List<String> osbProxyNameDetailsList;
    /**
     * A second put for the same key overwrites the first, so each key holds only one string value.
     */
    private Map<String, String> osbTableDetailsMap;
    private Map<String, String> osbPojoDetailsMap;
    
    /**
     * The TIBCO lists with Five in the name and those without it are separate fields that nothing
     * here merges, so a reader that wants both must read both.
     */
    private List<String> tibcoBWProcessDetailsList;
    private List<String> tibcoBWFtpDetailsList;
    private List<String> tibcoBWFtpNamedetailsList;
    private List<String> tibcoBWJndiResourceDetailsList;
    private List<String> tibcoBWJdbcNameRetrievalList;
    private List<String> tibcoBWJndiNameRetrievalList;
    private List<String> tibcoBWFtpNameRetrievalList;
    private List<String> tibcoBWHttpNameRetrievalList;
    private List<String> tibcoBWFiveProcessDetailsList;
    private List<String> tibcoBWFiveJndiNameRetrievalList;
    private List<String> tibcoBWFiveJndiResourceDetailsList;
    private List<String> tibcoBWFiveFtpResourcedetailsList;
    /**
     * Whatever its name suggests, the element type is TIBCOBWFiveJmsResourceValues, so that is the
     * only type the compiler lets into this list.
     */
    private List<TIBCOBWFiveJmsResourceValues> tibcoBWFiveResourceDetailsList;
    private List<String> tibcoBWFiveJdbcNameRetrievalList;
    private List<String> tibcoBWFiveJMSNameRetrievalList;
    private List<String> tibcoBWFiveHttpNameRetrievalList;
    private List<String> tibcoBWFiveFtpNameRetrievalList;
    private List<String> tibcoBWFiveSOAPServiceRetrievalList;
    private List<String> tibcoBWFiveAPIEnabledDetailsList;
    private List<String> tibcoBWFiveFileAdapterResourcedetailsList;
    /**
     * Values are strings. A missing key reads as null, so calling a method on the result without a
     * check throws NullPointerException.
     */
    private Map<String, String> tibcoBWProcessAPIEnabledMap;
    private List<TIBCOBWFiveTableMultivalues> tibcoBWFiveTableDetailsList;
    private List<String> tibcoBWFiveRestServiceRetrievalDetailList;
    private Map<String, String> tibcoBWProcessRestAdapterAPIEnabledMap;
    private Map<String, String> tibcoBWProcessRestMicroApiProcessMap;
    private List<TIBCOBWFiveJDBCMultiValuesReader> tibcoBWJDBCMicroApiProcessList;
    private List<TIBCOBWFiveJMSMultiValuesReader> tibcoBWJMSMicroApiProcessList;
    private List<TIBCOBWFiveMacroFTPMultiValuesReader> tibcoBWFTPMicroApiProcessList;
    private List<TIBCOBWFiveFileMultiValuesReader> tibcoBWFiveFileMicroApiProcessList;
    private List<TIBCOBWFiveMapperMultiValuesReader> tibcoBWFiveMapperMicroApiProcessList;
    /**
     * Go by the element type, TIBCOBWFiveMicroInvokeEventMultiValues, rather than the field name
     * when deciding what to add here.
     */
    private List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList;
    private List<TIBCOBWFiveEmailMapperMultiValuesReader> tibcoBWFiveEmailMicroApiProcessList;
    private List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList;
    /**
     * A plain list, so duplicates stay. This differs from the per-key sets in
     * tibcoBWFiveSubProcessDetailsMap below, and the two fields are filled separately.
     */
    private List<TIBCOBWFiveSubProcessMultiValues> tibcoBWFiveSubProcessDetailList;
    /**
     * Each value is a HashSet, so repeated sub-process entries for one key collapse according to
     * the equals and hashCode of TIBCOBWFiveSubProcessDetails.
     */
    private HashMap<String,HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap;
    /**
     * A put for an existing key replaces the stored File, so when two files are put under one key
     * only the later one is kept.
     */
    private HashMap<String,File> tibcoBWFiveProcessFilesMap;
    private List<TIBCOBWFiveXSDMultiValues> tibcoBWXSDDetailsList;
    private List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList;
    /**
     * The name is singular, but the field holds any number of TibcoTransition objects in the order
     * they were added.
     */
    private List<TibcoTransition> tibcoTransition;
    /**
     * This list and tibcoBWServiceAgentList share the element type TibcoServiceAgentData but are
     * two separate fields; an add to one is seen in the other only if both were set to the same
     * list object.
     */
    private List<TibcoServiceAgentData> tibcoServiceAgentData;
    private List<TibcoServiceAgentData> tibcoBWServiceAgentList;
    private List<TIBCOBWOnstartModulePathValues> tibcoBWFiveOnstartModuleList;
    private List<TIBCOBWFiveQueryValues> tibcoBWQueryDirectList;
    private List<TIBCOBWFiveQueryConfigurationValues> tibcoBWQueryConfigurationList;
    private List<TIBCOBWFiveXSDCaptureValues> tibcoBWXSDCapturesDetailList;
    private List<TIBCOBWFiveFunctionDetailValues> tibcoBWFunctionDetailList;

  /**
   * These two maps start empty rather than null, so callers can put into them through the getter
   * without a null check. That holds only until a setter stores null or another map.
   */
  private    HashMap<String, EachProgram> tomcatReplatformRefactoringRequired= new HashMap<String, EachProgram>();
  /**
   * Each DTO instance gets its own new HashMap from this initializer, so two reports never share
   * this default map unless a setter hands them the same one.
   */
  private    HashMap<String, EachProgram> containerizationRefactoringRequired= new HashMap<String, EachProgram>();
    /**
     * Null until setProxy runs; nothing in this class creates a ProxyObject.
     */
    private ProxyObject proxy;
    private ObjectHolder objectHolder;
    /**
     * Null until set, unlike the maps declared after it, so getDbDetailMap().put fails with
     * NullPointerException until setDbDetailMap has run.
     */
    private HashMap<Integer, EachDatabase> dbDetailMap;

    /**
     * From here on most fields start as empty collections. The exceptions are projectSchemaNames,
     * tibcoGlobalConfigXML, wsdlServices and serviceDependencyList, which stay null until set. The
     * raw new HashMap() is an unchecked conversion with no effect at run time.
     */
    private Map<String, String> serviceAppMap= new HashMap();
    /**
     * As a List it can hold the same schema name twice, and contains checks it by scanning every
     * entry.
     */
    private List<String> projectSchemaNames;
    /**
     * The whole value is held as one String and nothing here parses it, so malformed content is
     * only found by the reader that parses it.
     */
    private String tibcoGlobalConfigXML;
    /**
     * Declared as HashMap, so setXsdMap needs a HashMap: a LinkedHashMap is accepted because it
     * extends HashMap, but a TreeMap is not.
     */
    private HashMap<String,String> xsdMap= new HashMap();
    /**
     * Three levels deep, and only the outer map exists by default. The inner map and list for a
     * key must be created before adding: computeIfAbsent(k, x -> new HashMap<>()) followed by
     * computeIfAbsent(k2, x -> new ArrayList<>()) creates both levels.
     */
    private Map<String, Map<String,List<String>>> transitionMultiValueChannel= new HashMap();
    /**
     * Created with full type arguments rather than the raw new HashMap() used by its neighbours;
     * the run-time behaviour is the same.
     */
    private HashMap<String, String> wsdlMap= new HashMap<String, String>();
    /**
     * webConfigMap and appConfigMap are separate File maps, so one key can name different files in
     * each and a lookup in one never consults the other.
     */
    private Map<String,File> webConfigMap= new HashMap();
    private Map<String,File> appConfigMap= new HashMap();
    /**
     * The Set values are raw, so their element type is never checked.
     */
    private Map<String,Set> mapOfXSD=new HashMap();
    /**
     * No access modifier: classes in the same package can read or replace this map directly,
     * bypassing the getter and setter.
     */
    Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel = new HashMap();




    /**
     * The diamond lets the compiler infer String, String here, so this initializer needs no
     * unchecked conversion.
     */
    private HashMap<String,String> wsdlLocationMap=new HashMap<>();
    /**
     * Stays null until set, so a loop over getWsdlServices() throws NullPointerException before
     * the setter has run; an empty list would not.
     */
    private List<Service> wsdlServices;


    /**
     * Starts empty. A key here has no effect on a lookup in jobSharedVariableMap, and the reverse
     * holds too.
     */
    private Map<String,String> sharedVariableMap= new HashMap();
    private Map<String,String> jobSharedVariableMap= new HashMap();
    /**
     * ServiceDependencyDTO has no import, so it resolves from this same package.
     */
    private List<ServiceDependencyDTO> serviceDependencyList;
    /**
     * Starts empty; a put for an existing key replaces the File stored under it.
     */
    private Map<String, File> pojoMapFromUI= new HashMap();
    /**
     * A TreeSet of File keeps entries sorted by File.compareTo, which compares pathnames as
     * strings, with case sensitivity following the platform. For example, a/B.java and a/b.java
     * are two entries on Unix but one on Windows. A relative and an absolute path to the same file
     * stay separate entries. Adding null throws NullPointerException.
     */
    private Set<File> primaryProjectFiles = new TreeSet();
    /**
     * Starts empty like the other maps in this group, and its keys are matched with String.equals,
     * case included.
     */
    private Map<String, File> wcfContractMap = new HashMap();


    /**
     * Returns the boxed value. Compare ids with equals, because == on two Long objects compares
     * identity: two values of 127 from Long.valueOf are the same cached object, but two of 128
     * need not be.
     */
    public Long getReportId() {
        return reportId;
    }

    /**
     * Null until setUserMailId runs.
     */
    public String getUserMailId() {
        return userMailId;
    }

    /**
     * Returns the live map, not a copy; puts and removes made by the caller change this object.
     */
    public HashMap<String, EachProgram> getProgramMap() {
        return programMap;
    }

    /**
     * Null until setUnitTestMap has run, so a caller that iterates the result must check for null
     * first.
     */
    public HashMap<String, EachProgram> getUnitTestMap() {
        return unitTestMap;
    }

    public HashMap<String, EachProgram> getFuncTestMap() {
        return funcTestMap;
    }

    public HashMap<String, EachProgram> getInfraMap() {
        return infraMap;
    }

    public HashMap<String, EachProgram> getBuildMap() {
        return buildMap;
    }

    public HashMap<String, EachProgram> getXmlMap() {
        return xmlMap;
    }

    /**
     * The inner maps in the result are live as well; a put into one of them changes what every
     * reader of this object sees.
     */
    public HashMap<String, Map<String, EachProgram>> getClassifiedPrograms() {
        return classifiedPrograms;
    }

    public HashMap<String, Map<String, EachProgram>> getPlatformPrograms() {
        return platformPrograms;
    }

    public HashMap<String, Boolean> getMacroServiceInitiators() {
        return macroServiceInitiators;
    }

    public HashMap<String, Boolean> getMicroServiceInitiators() {
        return microServiceInitiators;
    }

    public HashMap<String, FrameworksLibrariesInfo> getPackageMap() {
        return packageMap;
    }

    public Map<String, POMBuildInfo> getPomBuildMap() {
        return pomBuildMap;
    }

    /**
     * Returns the stored File. File is immutable, so a caller cannot change the stored path
     * through it and can only replace it with setProjectFile.
     */
    public File getProjectFile() {
        return projectFile;
    }

    /**
     * Returns a copy of the int, so changing the caller's variable does not touch the field.
     */
    public int getLibCount() {
        return libCount;
    }

    /**
     * Raw map, so the caller must cast what it reads.
     */
    public HashMap getEffortsRequired() {
        return effortsRequired;
    }

    public List<String> getServicePatterns() {
        return servicePatterns;
    }

    /**
     * Returns the stored list itself; if the filler passed an unmodifiable list, an add by the
     * caller throws UnsupportedOperationException.
     */
    public List<String> getBpelServiceNameList() {
        return bpelServiceNameList;
    }

    public String getBpelConrtrollerName() {
        return bpelConrtrollerName;
    }

    public List<String> getBpelFileLocationList() {
        return bpelFileLocationList;
    }

    public List<String> getBpelFileNameList() {
        return bpelFileNameList;
    }

    public List<String> getBpelFileDirectoryList() {
        return bpelFileDirectoryList;
    }

    public List<String> getBpelJMSProviderNameList() {
        return bpelJMSProviderNameList;
    }

    public List<String> getBpelJMSQueueNameList() {
        return bpelJMSQueueNameList;
    }

    public List<String> getBpelDBNameList() {
        return bpelDBNameList;
    }

    public List<String> getBpelFTPFileLocationNameList() {
        return bpelFTPFileLocationNameList;
    }

    public List<String> getBpelFTPFilePathList() {
        return bpelFTPFilePathList;
    }

    public List<String> getBpelDBColumnCountList() {
        return bpelDBColumnCountList;
    }

    public List<String> getRestAdapterNameList() {
        return restAdapterNameList;
    }

    public List<String> getBpelRestWADLNameList() {
        return bpelRestWADLNameList;
    }

    public List<String> getBpelImportTypeList() {
        return bpelImportTypeList;
    }

    public List<BPELAdapterMultipleValuesReader> getBpelAdapterTypeDetailsList() {
        return bpelAdapterTypeDetailsList;
    }

    public List<BPELJMSMultivaluesReader> getBpelJMSProviderQueueNameList() {
        return bpelJMSProviderQueueNameList;
    }

    public List<BPELTableMultivaluesReader> getBpelDatabaseTableNameDetailsList() {
        return bpelDatabaseTableNameDetailsList;
    }

    public List<BPELFTPAdapterMultiValueReader> getBpelFTPAdapterMultivalueDetailsList() {
        return bpelFTPAdapterMultivalueDetailsList;
    }

    public List<BPELXMLProcessNameVersionReader> getBpelProcessNameVersionList() {
        return bpelProcessNameVersionList;
    }

    public List<String> getBpelAdapterTyeList() {
        return bpelAdapterTyeList;
    }

    public List<OSBAdapterMultipleValuesReader> getOsbAdapterTypeDetailsList() {
        return osbAdapterTypeDetailsList;
    }

    public List<String> getOsbRestAdapterWADLNameList() {
        return osbRestAdapterWADLNameList;
    }

    public List<OSBFTPAdapterMultiValueReader> getOsbFTPAdapterMultivalueDetailsList() {
        return osbFTPAdapterMultivalueDetailsList;
    }

    public List<OSBJMSMultivaluesReader> getOsbJMSProviderQueueNameList() {
        return osbJMSProviderQueueNameList;
    }

    public List<OSBMQMultivaluesReader> getOsbMQProviderQueueNameList() {
        return osbMQProviderQueueNameList;
    }

    public List<String> getOsbBixNameDetailsList() {
        return osbBixNameDetailsList;
    }

    public List<String> getOsbPipelineNameDetailsList() {
        return osbPipelineNameDetailsList;
    }

    public List<String> getOsbProxyNameDetailsList() {
        return osbProxyNameDetailsList;
    }

    /**
     * Null until set, so calling get on the result before then throws NullPointerException instead
     * of returning a null value.
     */
    public Map<String, String> getOsbTableDetailsMap() {
        return osbTableDetailsMap;
    }

    public Map<String, String> getOsbPojoDetailsMap() {
        return osbPojoDetailsMap;
    }

    public List<String> getTibcoBWProcessDetailsList() {
        return tibcoBWProcessDetailsList;
    }

    public List<String> getTibcoBWFtpDetailsList() {
        return tibcoBWFtpDetailsList;
    }

    public List<String> getTibcoBWFtpNamedetailsList() {
        return tibcoBWFtpNamedetailsList;
    }

    public List<String> getTibcoBWJndiResourceDetailsList() {
        return tibcoBWJndiResourceDetailsList;
    }

    public List<String> getTibcoBWJdbcNameRetrievalList() {
        return tibcoBWJdbcNameRetrievalList;
    }

    public List<String> getTibcoBWJndiNameRetrievalList() {
        return tibcoBWJndiNameRetrievalList;
    }

    public List<String> getTibcoBWFtpNameRetrievalList() {
        return tibcoBWFtpNameRetrievalList;
    }

    public List<String> getTibcoBWHttpNameRetrievalList() {
        return tibcoBWHttpNameRetrievalList;
    }

    public List<String> getTibcoBWFiveProcessDetailsList() {
        return tibcoBWFiveProcessDetailsList;
    }

    public List<String> getTibcoBWFiveJndiNameRetrievalList() {
        return tibcoBWFiveJndiNameRetrievalList;
    }

    public List<String> getTibcoBWFiveJndiResourceDetailsList() {
        return tibcoBWFiveJndiResourceDetailsList;
    }

    public List<String> getTibcoBWFiveFtpResourcedetailsList() {
        return tibcoBWFiveFtpResourcedetailsList;
    }

    public List<TIBCOBWFiveJmsResourceValues> getTibcoBWFiveResourceDetailsList() {
        return tibcoBWFiveResourceDetailsList;
    }

    public List<String> getTibcoBWFiveJdbcNameRetrievalList() {
        return tibcoBWFiveJdbcNameRetrievalList;
    }

    public List<String> getTibcoBWFiveJMSNameRetrievalList() {
        return tibcoBWFiveJMSNameRetrievalList;
    }

    public List<String> getTibcoBWFiveHttpNameRetrievalList() {
        return tibcoBWFiveHttpNameRetrievalList;
    }

    public List<String> getTibcoBWFiveFtpNameRetrievalList() {
        return tibcoBWFiveFtpNameRetrievalList;
    }

    public List<String> getTibcoBWFiveSOAPServiceRetrievalList() {
        return tibcoBWFiveSOAPServiceRetrievalList;
    }

    public List<String> getTibcoBWFiveAPIEnabledDetailsList() {
        return tibcoBWFiveAPIEnabledDetailsList;
    }

    public List<String> getTibcoBWFiveFileAdapterResourcedetailsList() {
        return tibcoBWFiveFileAdapterResourcedetailsList;
    }

    public Map<String, String> getTibcoBWProcessAPIEnabledMap() {
        return tibcoBWProcessAPIEnabledMap;
    }

    public List<TIBCOBWFiveTableMultivalues> getTibcoBWFiveTableDetailsList() {
        return tibcoBWFiveTableDetailsList;
    }

    public List<String> getTibcoBWFiveRestServiceRetrievalDetailList() {
        return tibcoBWFiveRestServiceRetrievalDetailList;
    }

    public Map<String, String> getTibcoBWProcessRestAdapterAPIEnabledMap() {
        return tibcoBWProcessRestAdapterAPIEnabledMap;
    }

    public Map<String, String> getTibcoBWProcessRestMicroApiProcessMap() {
        return tibcoBWProcessRestMicroApiProcessMap;
    }

    public List<TIBCOBWFiveJDBCMultiValuesReader> getTibcoBWJDBCMicroApiProcessList() {
        return tibcoBWJDBCMicroApiProcessList;
    }

    public List<TIBCOBWFiveJMSMultiValuesReader> getTibcoBWJMSMicroApiProcessList() {
        return tibcoBWJMSMicroApiProcessList;
    }

    public List<TIBCOBWFiveMacroFTPMultiValuesReader> getTibcoBWFTPMicroApiProcessList() {
        return tibcoBWFTPMicroApiProcessList;
    }

    public List<TIBCOBWFiveFileMultiValuesReader> getTibcoBWFiveFileMicroApiProcessList() {
        return tibcoBWFiveFileMicroApiProcessList;
    }

    public List<TIBCOBWFiveMapperMultiValuesReader> getTibcoBWFiveMapperMicroApiProcessList() {
        return tibcoBWFiveMapperMicroApiProcessList;
    }

    public List<TIBCOBWFiveMicroInvokeEventMultiValues> getTibcoBWFiveFileMacroInvokerList() {
        return tibcoBWFiveFileMacroInvokerList;
    }

    public List<TIBCOBWFiveEmailMapperMultiValuesReader> getTibcoBWFiveEmailMicroApiProcessList() {
        return tibcoBWFiveEmailMicroApiProcessList;
    }

    public List<TIBCOBWFiveMicroAPIMultivalues> getTibcoBWFiveMicroApiDetailsList() {
        return tibcoBWFiveMicroApiDetailsList;
    }

    public List<TIBCOBWFiveSubProcessMultiValues> getTibcoBWFiveSubProcessDetailList() {
        return tibcoBWFiveSubProcessDetailList;
    }

    /**
     * Adding to a key needs its set to exist first: computeIfAbsent(key, k -> new
     * HashSet<>()).add(detail) creates the set on first use and reuses it afterwards.
     */
    public HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> getTibcoBWFiveSubProcessDetailsMap() {
        return tibcoBWFiveSubProcessDetailsMap;
    }

    public HashMap<String, File> getTibcoBWFiveProcessFilesMap() {
        return tibcoBWFiveProcessFilesMap;
    }

    public List<TIBCOBWFiveXSDMultiValues> getTibcoBWXSDDetailsList() {
        return tibcoBWXSDDetailsList;
    }

    public List<TIBCOBWFiveActivityMultivalues> getTibcoBWActivityList() {
        return tibcoBWActivityList;
    }

    public List<TibcoTransition> getTibcoTransition() {
        return tibcoTransition;
    }

    public List<TibcoServiceAgentData> getTibcoServiceAgentData() {
        return tibcoServiceAgentData;
    }

    public List<TibcoServiceAgentData> getTibcoBWServiceAgentList() {
        return tibcoBWServiceAgentList;
    }

    public List<TIBCOBWOnstartModulePathValues> getTibcoBWFiveOnstartModuleList() {
        return tibcoBWFiveOnstartModuleList;
    }

    public List<TIBCOBWFiveQueryValues> getTibcoBWQueryDirectList() {
        return tibcoBWQueryDirectList;
    }

    public List<TIBCOBWFiveQueryConfigurationValues> getTibcoBWQueryConfigurationList() {
        return tibcoBWQueryConfigurationList;
    }

    public List<TIBCOBWFiveXSDCaptureValues> getTibcoBWXSDCapturesDetailList() {
        return tibcoBWXSDCapturesDetailList;
    }

    public List<TIBCOBWFiveFunctionDetailValues> getTibcoBWFunctionDetailList() {
        return tibcoBWFunctionDetailList;
    }

    /**
     * Non-null unless a setter has stored null, because the field starts as an empty map.
     */
    public HashMap<String, EachProgram> getTomcatReplatformRefactoringRequired() {
        return tomcatReplatformRefactoringRequired;
    }

    public HashMap<String, EachProgram> getContainerizationRefactoringRequired() {
        return containerizationRefactoringRequired;
    }

    public ProxyObject getProxy() {
        return proxy;
    }

    public ObjectHolder getObjectHolder() {
        return objectHolder;
    }

    /**
     * Null until setDbDetailMap runs; the empty-map default given to the later fields does not
     * apply here.
     */
    public HashMap<Integer, EachDatabase> getDbDetailMap() {
        return dbDetailMap;
    }

    /**
     * Starts as an empty map; the same no-copy rule applies, so callers may fill it in place.
     */
    public Map<String, String> getServiceAppMap() {
        return serviceAppMap;
    }

    /**
     * One of the null-by-default fields in the later group, so check the result for null even
     * though the neighbouring getters return empty maps.
     */
    public List<String> getProjectSchemaNames() {
        return projectSchemaNames;
    }

    public String getTibcoGlobalConfigXML() {
        return tibcoGlobalConfigXML;
    }

    /**
     * Starts as an empty map, so an unset field reads as no entries rather than null.
     */
    public HashMap<String, String> getXsdMap() {
        return xsdMap;
    }

    /**
     * Only the outer level is created by default. Inner maps and lists exist only after a filler
     * adds them, so get(k) on the result can return null.
     */
    public Map<String, Map<String, List<String>>> getTransitionMultiValueChannel() {
        return transitionMultiValueChannel;
    }

    public HashMap<String, String> getWsdlMap() {
        return wsdlMap;
    }

    public Map<String, File> getWebConfigMap() {
        return webConfigMap;
    }

    public Map<String, File> getAppConfigMap() {
        return appConfigMap;
    }

    /**
     * Elements of the returned sets are untyped.
     */
    public Map<String, Set> getMapOfXSD() {
        return mapOfXSD;
    }

    /**
     * Returns the same package-private map that same-package code can also reach directly.
     */
    public Map<String, Map<String, List<TibcoTransition.RouterDetails>>> getRouterCondValueChannel() {
        return routerCondValueChannel;
    }

    public HashMap<String, String> getWsdlLocationMap() {
        return wsdlLocationMap;
    }

    public List<Service> getWsdlServices() {
        return wsdlServices;
    }

    public Map<String, String> getSharedVariableMap() {
        return sharedVariableMap;
    }

    public Map<String, String> getJobSharedVariableMap() {
        return jobSharedVariableMap;
    }

    public List<ServiceDependencyDTO> getServiceDependencyList() {
        return serviceDependencyList;
    }

    public Map<String, File> getPojoMapFromUI() {
        return pojoMapFromUI;
    }

    /**
     * Iterates in sorted path order only while the field still holds the TreeSet it started with.
     */
    public Set<File> getPrimaryProjectFiles() {
        return primaryProjectFiles;
    }

    public Map<String, File> getWcfContractMap() {
        return wcfContractMap;
    }

    /**
     * Accepts null; see the unboxing note on the field.
     */
    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public void setUserMailId(String userMailId) {
        this.userMailId = userMailId;
    }

    /**
     * This setter and the other HashMap setters take the concrete type, so a TreeMap or other Map
     * must be copied into a HashMap before it is passed.
     */
    public void setProgramMap(HashMap<String, EachProgram> programMap) {
        this.programMap = programMap;
    }

    public void setUnitTestMap(HashMap<String, EachProgram> unitTestMap) {
        this.unitTestMap = unitTestMap;
    }

    public void setFuncTestMap(HashMap<String, EachProgram> funcTestMap) {
        this.funcTestMap = funcTestMap;
    }

    public void setInfraMap(HashMap<String, EachProgram> infraMap) {
        this.infraMap = infraMap;
    }

    public void setBuildMap(HashMap<String, EachProgram> buildMap) {
        this.buildMap = buildMap;
    }

    public void setXmlMap(HashMap<String, EachProgram> xmlMap) {
        this.xmlMap = xmlMap;
    }

    public void setClassifiedPrograms(HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
        this.classifiedPrograms = classifiedPrograms;
    }

    public void setPlatformPrograms(HashMap<String, Map<String, EachProgram>> platformPrograms) {
        this.platformPrograms = platformPrograms;
    }

    public void setMacroServiceInitiators(HashMap<String, Boolean> macroServiceInitiators) {
        this.macroServiceInitiators = macroServiceInitiators;
    }

    public void setMicroServiceInitiators(HashMap<String, Boolean> microServiceInitiators) {
        this.microServiceInitiators = microServiceInitiators;
    }

    public void setPackageMap(HashMap<String, FrameworksLibrariesInfo> packageMap) {
        this.packageMap = packageMap;
    }

    /**
     * Unlike the HashMap setters, this one accepts any Map implementation.
     */
    public void setPomBuildMap(Map<String, POMBuildInfo> pomBuildMap) {
        this.pomBuildMap = pomBuildMap;
    }

    /**
     * Null is accepted and clears the stored path.
     */
    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    /**
     * No range check; a negative count is stored as given.
     */
    public void setLibCount(int libCount) {
        this.libCount = libCount;
    }

    /**
     * Raw map: nothing checks the types put into it.
     */
    public void setEffortsRequired(HashMap effortsRequired) {
        this.effortsRequired = effortsRequired;
    }

    /**
     * Replaces the whole list; entries in the old list are not merged into the new one.
     */
    public void setServicePatterns(List<String> servicePatterns) {
        this.servicePatterns = servicePatterns;
    }

    public void setBpelServiceNameList(List<String> bpelServiceNameList) {
        this.bpelServiceNameList = bpelServiceNameList;
    }

    public void setBpelConrtrollerName(String bpelConrtrollerName) {
        this.bpelConrtrollerName = bpelConrtrollerName;
    }

    public void setBpelFileLocationList(List<String> bpelFileLocationList) {
        this.bpelFileLocationList = bpelFileLocationList;
    }

    public void setBpelFileNameList(List<String> bpelFileNameList) {
        this.bpelFileNameList = bpelFileNameList;
    }

    public void setBpelFileDirectoryList(List<String> bpelFileDirectoryList) {
        this.bpelFileDirectoryList = bpelFileDirectoryList;
    }

    public void setBpelJMSProviderNameList(List<String> bpelJMSProviderNameList) {
        this.bpelJMSProviderNameList = bpelJMSProviderNameList;
    }

    public void setBpelJMSQueueNameList(List<String> bpelJMSQueueNameList) {
        this.bpelJMSQueueNameList = bpelJMSQueueNameList;
    }

    public void setBpelDBNameList(List<String> bpelDBNameList) {
        this.bpelDBNameList = bpelDBNameList;
    }

    public void setBpelFTPFileLocationNameList(List<String> bpelFTPFileLocationNameList) {
        this.bpelFTPFileLocationNameList = bpelFTPFileLocationNameList;
    }

    public void setBpelFTPFilePathList(List<String> bpelFTPFilePathList) {
        this.bpelFTPFilePathList = bpelFTPFilePathList;
    }

    public void setBpelDBColumnCountList(List<String> bpelDBColumnCountList) {
        this.bpelDBColumnCountList = bpelDBColumnCountList;
    }

    public void setRestAdapterNameList(List<String> restAdapterNameList) {
        this.restAdapterNameList = restAdapterNameList;
    }

    public void setBpelRestWADLNameList(List<String> bpelRestWADLNameList) {
        this.bpelRestWADLNameList = bpelRestWADLNameList;
    }

    public void setBpelImportTypeList(List<String> bpelImportTypeList) {
        this.bpelImportTypeList = bpelImportTypeList;
    }

    public void setBpelAdapterTypeDetailsList(List<BPELAdapterMultipleValuesReader> bpelAdapterTypeDetailsList) {
        this.bpelAdapterTypeDetailsList = bpelAdapterTypeDetailsList;
    }

    public void setBpelJMSProviderQueueNameList(List<BPELJMSMultivaluesReader> bpelJMSProviderQueueNameList) {
        this.bpelJMSProviderQueueNameList = bpelJMSProviderQueueNameList;
    }

    public void setBpelDatabaseTableNameDetailsList(List<BPELTableMultivaluesReader> bpelDatabaseTableNameDetailsList) {
        this.bpelDatabaseTableNameDetailsList = bpelDatabaseTableNameDetailsList;
    }

    public void setBpelFTPAdapterMultivalueDetailsList(List<BPELFTPAdapterMultiValueReader> bpelFTPAdapterMultivalueDetailsList) {
        this.bpelFTPAdapterMultivalueDetailsList = bpelFTPAdapterMultivalueDetailsList;
    }

    public void setBpelProcessNameVersionList(List<BPELXMLProcessNameVersionReader> bpelProcessNameVersionList) {
        this.bpelProcessNameVersionList = bpelProcessNameVersionList;
    }

    public void setBpelAdapterTyeList(List<String> bpelAdapterTyeList) {
        this.bpelAdapterTyeList = bpelAdapterTyeList;
    }

    public void setOsbAdapterTypeDetailsList(List<OSBAdapterMultipleValuesReader> osbAdapterTypeDetailsList) {
        this.osbAdapterTypeDetailsList = osbAdapterTypeDetailsList;
    }

    public void setOsbRestAdapterWADLNameList(List<String> osbRestAdapterWADLNameList) {
        this.osbRestAdapterWADLNameList = osbRestAdapterWADLNameList;
    }

    public void setOsbFTPAdapterMultivalueDetailsList(List<OSBFTPAdapterMultiValueReader> osbFTPAdapterMultivalueDetailsList) {
        this.osbFTPAdapterMultivalueDetailsList = osbFTPAdapterMultivalueDetailsList;
    }

    public void setOsbJMSProviderQueueNameList(List<OSBJMSMultivaluesReader> osbJMSProviderQueueNameList) {
        this.osbJMSProviderQueueNameList = osbJMSProviderQueueNameList;
    }

    public void setOsbMQProviderQueueNameList(List<OSBMQMultivaluesReader> osbMQProviderQueueNameList) {
        this.osbMQProviderQueueNameList = osbMQProviderQueueNameList;
    }

    public void setOsbBixNameDetailsList(List<String> osbBixNameDetailsList) {
        this.osbBixNameDetailsList = osbBixNameDetailsList;
    }

    public void setOsbPipelineNameDetailsList(List<String> osbPipelineNameDetailsList) {
        this.osbPipelineNameDetailsList = osbPipelineNameDetailsList;
    }

    public void setOsbProxyNameDetailsList(List<String> osbProxyNameDetailsList) {
        this.osbProxyNameDetailsList = osbProxyNameDetailsList;
    }

    /**
     * Any Map is accepted here, so a LinkedHashMap keeps insertion order and a TreeMap keeps its
     * keys sorted for later readers.
     */
    public void setOsbTableDetailsMap(Map<String, String> osbTableDetailsMap) {
        this.osbTableDetailsMap = osbTableDetailsMap;
    }

    public void setOsbPojoDetailsMap(Map<String, String> osbPojoDetailsMap) {
        this.osbPojoDetailsMap = osbPojoDetailsMap;
    }

    public void setTibcoBWProcessDetailsList(List<String> tibcoBWProcessDetailsList) {
        this.tibcoBWProcessDetailsList = tibcoBWProcessDetailsList;
    }

    public void setTibcoBWFtpDetailsList(List<String> tibcoBWFtpDetailsList) {
        this.tibcoBWFtpDetailsList = tibcoBWFtpDetailsList;
    }

    public void setTibcoBWFtpNamedetailsList(List<String> tibcoBWFtpNamedetailsList) {
        this.tibcoBWFtpNamedetailsList = tibcoBWFtpNamedetailsList;
    }

    public void setTibcoBWJndiResourceDetailsList(List<String> tibcoBWJndiResourceDetailsList) {
        this.tibcoBWJndiResourceDetailsList = tibcoBWJndiResourceDetailsList;
    }

    public void setTibcoBWJdbcNameRetrievalList(List<String> tibcoBWJdbcNameRetrievalList) {
        this.tibcoBWJdbcNameRetrievalList = tibcoBWJdbcNameRetrievalList;
    }

    public void setTibcoBWJndiNameRetrievalList(List<String> tibcoBWJndiNameRetrievalList) {
        this.tibcoBWJndiNameRetrievalList = tibcoBWJndiNameRetrievalList;
    }

    public void setTibcoBWFtpNameRetrievalList(List<String> tibcoBWFtpNameRetrievalList) {
        this.tibcoBWFtpNameRetrievalList = tibcoBWFtpNameRetrievalList;
    }

    public void setTibcoBWHttpNameRetrievalList(List<String> tibcoBWHttpNameRetrievalList) {
        this.tibcoBWHttpNameRetrievalList = tibcoBWHttpNameRetrievalList;
    }

    public void setTibcoBWFiveProcessDetailsList(List<String> tibcoBWFiveProcessDetailsList) {
        this.tibcoBWFiveProcessDetailsList = tibcoBWFiveProcessDetailsList;
    }

    public void setTibcoBWFiveJndiNameRetrievalList(List<String> tibcoBWFiveJndiNameRetrievalList) {
        this.tibcoBWFiveJndiNameRetrievalList = tibcoBWFiveJndiNameRetrievalList;
    }

    public void setTibcoBWFiveJndiResourceDetailsList(List<String> tibcoBWFiveJndiResourceDetailsList) {
        this.tibcoBWFiveJndiResourceDetailsList = tibcoBWFiveJndiResourceDetailsList;
    }

    public void setTibcoBWFiveFtpResourcedetailsList(List<String> tibcoBWFiveFtpResourcedetailsList) {
        this.tibcoBWFiveFtpResourcedetailsList = tibcoBWFiveFtpResourcedetailsList;
    }

    public void setTibcoBWFiveResourceDetailsList(List<TIBCOBWFiveJmsResourceValues> tibcoBWFiveResourceDetailsList) {
        this.tibcoBWFiveResourceDetailsList = tibcoBWFiveResourceDetailsList;
    }

    public void setTibcoBWFiveJdbcNameRetrievalList(List<String> tibcoBWFiveJdbcNameRetrievalList) {
        this.tibcoBWFiveJdbcNameRetrievalList = tibcoBWFiveJdbcNameRetrievalList;
    }

    public void setTibcoBWFiveJMSNameRetrievalList(List<String> tibcoBWFiveJMSNameRetrievalList) {
        this.tibcoBWFiveJMSNameRetrievalList = tibcoBWFiveJMSNameRetrievalList;
    }

    public void setTibcoBWFiveHttpNameRetrievalList(List<String> tibcoBWFiveHttpNameRetrievalList) {
        this.tibcoBWFiveHttpNameRetrievalList = tibcoBWFiveHttpNameRetrievalList;
    }

    public void setTibcoBWFiveFtpNameRetrievalList(List<String> tibcoBWFiveFtpNameRetrievalList) {
        this.tibcoBWFiveFtpNameRetrievalList = tibcoBWFiveFtpNameRetrievalList;
    }

    public void setTibcoBWFiveSOAPServiceRetrievalList(List<String> tibcoBWFiveSOAPServiceRetrievalList) {
        this.tibcoBWFiveSOAPServiceRetrievalList = tibcoBWFiveSOAPServiceRetrievalList;
    }

    public void setTibcoBWFiveAPIEnabledDetailsList(List<String> tibcoBWFiveAPIEnabledDetailsList) {
        this.tibcoBWFiveAPIEnabledDetailsList = tibcoBWFiveAPIEnabledDetailsList;
    }

    public void setTibcoBWFiveFileAdapterResourcedetailsList(List<String> tibcoBWFiveFileAdapterResourcedetailsList) {
        this.tibcoBWFiveFileAdapterResourcedetailsList = tibcoBWFiveFileAdapterResourcedetailsList;
    }

    public void setTibcoBWProcessAPIEnabledMap(Map<String, String> tibcoBWProcessAPIEnabledMap) {
        this.tibcoBWProcessAPIEnabledMap = tibcoBWProcessAPIEnabledMap;
    }

    public void setTibcoBWFiveTableDetailsList(List<TIBCOBWFiveTableMultivalues> tibcoBWFiveTableDetailsList) {
        this.tibcoBWFiveTableDetailsList = tibcoBWFiveTableDetailsList;
    }

    public void setTibcoBWFiveRestServiceRetrievalDetailList(List<String> tibcoBWFiveRestServiceRetrievalDetailList) {
        this.tibcoBWFiveRestServiceRetrievalDetailList = tibcoBWFiveRestServiceRetrievalDetailList;
    }

    public void setTibcoBWProcessRestAdapterAPIEnabledMap(Map<String, String> tibcoBWProcessRestAdapterAPIEnabledMap) {
        this.tibcoBWProcessRestAdapterAPIEnabledMap = tibcoBWProcessRestAdapterAPIEnabledMap;
    }

    public void setTibcoBWProcessRestMicroApiProcessMap(Map<String, String> tibcoBWProcessRestMicroApiProcessMap) {
        this.tibcoBWProcessRestMicroApiProcessMap = tibcoBWProcessRestMicroApiProcessMap;
    }

    public void setTibcoBWJDBCMicroApiProcessList(List<TIBCOBWFiveJDBCMultiValuesReader> tibcoBWJDBCMicroApiProcessList) {
        this.tibcoBWJDBCMicroApiProcessList = tibcoBWJDBCMicroApiProcessList;
    }

    public void setTibcoBWJMSMicroApiProcessList(List<TIBCOBWFiveJMSMultiValuesReader> tibcoBWJMSMicroApiProcessList) {
        this.tibcoBWJMSMicroApiProcessList = tibcoBWJMSMicroApiProcessList;
    }

    public void setTibcoBWFTPMicroApiProcessList(List<TIBCOBWFiveMacroFTPMultiValuesReader> tibcoBWFTPMicroApiProcessList) {
        this.tibcoBWFTPMicroApiProcessList = tibcoBWFTPMicroApiProcessList;
    }

    public void setTibcoBWFiveFileMicroApiProcessList(List<TIBCOBWFiveFileMultiValuesReader> tibcoBWFiveFileMicroApiProcessList) {
        this.tibcoBWFiveFileMicroApiProcessList = tibcoBWFiveFileMicroApiProcessList;
    }

    public void setTibcoBWFiveMapperMicroApiProcessList(List<TIBCOBWFiveMapperMultiValuesReader> tibcoBWFiveMapperMicroApiProcessList) {
        this.tibcoBWFiveMapperMicroApiProcessList = tibcoBWFiveMapperMicroApiProcessList;
    }

    public void setTibcoBWFiveFileMacroInvokerList(List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList) {
        this.tibcoBWFiveFileMacroInvokerList = tibcoBWFiveFileMacroInvokerList;
    }

    public void setTibcoBWFiveEmailMicroApiProcessList(List<TIBCOBWFiveEmailMapperMultiValuesReader> tibcoBWFiveEmailMicroApiProcessList) {
        this.tibcoBWFiveEmailMicroApiProcessList = tibcoBWFiveEmailMicroApiProcessList;
    }

    public void setTibcoBWFiveMicroApiDetailsList(List<TIBCOBWFiveMicroAPIMultivalues> tibcoBWFiveMicroApiDetailsList) {
        this.tibcoBWFiveMicroApiDetailsList = tibcoBWFiveMicroApiDetailsList;
    }

    public void setTibcoBWFiveSubProcessDetailList(List<TIBCOBWFiveSubProcessMultiValues> tibcoBWFiveSubProcessDetailList) {
        this.tibcoBWFiveSubProcessDetailList = tibcoBWFiveSubProcessDetailList;
    }

    /**
     * Needs HashSet values. A HashMap<String, Set<TIBCOBWFiveSubProcessDetails>> will not compile
     * here even if every set in it is a HashSet, because generic types do not vary with their type
     * arguments.
     */
    public void setTibcoBWFiveSubProcessDetailsMap(HashMap<String, HashSet<TIBCOBWFiveSubProcessDetails>> tibcoBWFiveSubProcessDetailsMap) {
        this.tibcoBWFiveSubProcessDetailsMap = tibcoBWFiveSubProcessDetailsMap;
    }

    public void setTibcoBWFiveProcessFilesMap(HashMap<String, File> tibcoBWFiveProcessFilesMap) {
        this.tibcoBWFiveProcessFilesMap = tibcoBWFiveProcessFilesMap;
    }

    public void setTibcoBWXSDDetailsList(List<TIBCOBWFiveXSDMultiValues> tibcoBWXSDDetailsList) {
        this.tibcoBWXSDDetailsList = tibcoBWXSDDetailsList;
    }

    public void setTibcoBWActivityList(List<TIBCOBWFiveActivityMultivalues> tibcoBWActivityList) {
        this.tibcoBWActivityList = tibcoBWActivityList;
    }

    public void setTibcoTransition(List<TibcoTransition> tibcoTransition) {
        this.tibcoTransition = tibcoTransition;
    }

    public void setTibcoServiceAgentData(List<TibcoServiceAgentData> tibcoServiceAgentData) {
        this.tibcoServiceAgentData = tibcoServiceAgentData;
    }

    public void setTibcoBWServiceAgentList(List<TibcoServiceAgentData> tibcoBWServiceAgentList) {
        this.tibcoBWServiceAgentList = tibcoBWServiceAgentList;
    }

    public void setTibcoBWFiveOnstartModuleList(List<TIBCOBWOnstartModulePathValues> tibcoBWFiveOnstartModuleList) {
        this.tibcoBWFiveOnstartModuleList = tibcoBWFiveOnstartModuleList;
    }

    public void setTibcoBWQueryDirectList(List<TIBCOBWFiveQueryValues> tibcoBWQueryDirectList) {
        this.tibcoBWQueryDirectList = tibcoBWQueryDirectList;
    }

    public void setTibcoBWQueryConfigurationList(List<TIBCOBWFiveQueryConfigurationValues> tibcoBWQueryConfigurationList) {
        this.tibcoBWQueryConfigurationList = tibcoBWQueryConfigurationList;
    }

    public void setTibcoBWXSDCapturesDetailList(List<TIBCOBWFiveXSDCaptureValues> tibcoBWXSDCapturesDetailList) {
        this.tibcoBWXSDCapturesDetailList = tibcoBWXSDCapturesDetailList;
    }

    public void setTibcoBWFunctionDetailList(List<TIBCOBWFiveFunctionDetailValues> tibcoBWFunctionDetailList) {
        this.tibcoBWFunctionDetailList = tibcoBWFunctionDetailList;
    }

    /**
     * Passing null here removes the empty-map default, and later puts through the getter will
     * throw NullPointerException.
     */
    public void setTomcatReplatformRefactoringRequired(HashMap<String, EachProgram> tomcatReplatformRefactoringRequired) {
        this.tomcatReplatformRefactoringRequired = tomcatReplatformRefactoringRequired;
    }

    /**
     * After this call the per-instance default map is gone and the caller's map is stored; passing
     * the same map to two DTOs makes both share it.
     */
    public void setContainerizationRefactoringRequired(HashMap<String, EachProgram> containerizationRefactoringRequired) {
        this.containerizationRefactoringRequired = containerizationRefactoringRequired;
    }

    public void setProxy(ProxyObject proxy) {
        this.proxy = proxy;
    }

    public void setObjectHolder(ObjectHolder objectHolder) {
        this.objectHolder = objectHolder;
    }

    /**
     * Keys are Integer, so a lookup with an int autoboxes and matches. A lookup with a Long never
     * matches, because Long.equals(Integer) is false: get(5L) misses an entry stored under 5.
     */
    public void setDbDetailMap(HashMap<Integer, EachDatabase> dbDetailMap) {
        this.dbDetailMap = dbDetailMap;
    }

    /**
     * Replacing the default map with null makes later puts through the getter throw
     * NullPointerException. The same holds for every field that starts as an empty collection.
     */
    public void setServiceAppMap(Map<String, String> serviceAppMap) {
        this.serviceAppMap = serviceAppMap;
    }

    public void setProjectSchemaNames(List<String> projectSchemaNames) {
        this.projectSchemaNames = projectSchemaNames;
    }

    public void setTibcoGlobalConfigXML(String tibcoGlobalConfigXML) {
        this.tibcoGlobalConfigXML = tibcoGlobalConfigXML;
    }

    public void setXsdMap(HashMap<String, String> xsdMap) {
        this.xsdMap = xsdMap;
    }

    /**
     * Replaces all three levels at once; a reader still holding inner maps or lists from the old
     * value keeps seeing the old data.
     */
    public void setTransitionMultiValueChannel(Map<String, Map<String, List<String>>> transitionMultiValueChannel) {
        this.transitionMultiValueChannel = transitionMultiValueChannel;
    }

    public void setWsdlMap(HashMap<String, String> wsdlMap) {
        this.wsdlMap = wsdlMap;
    }

    public void setWebConfigMap(Map<String, File> webConfigMap) {
        this.webConfigMap = webConfigMap;
    }

    public void setAppConfigMap(Map<String, File> appConfigMap) {
        this.appConfigMap = appConfigMap;
    }

    /**
     * Stores the raw-typed map as is; set elements are not checked.
     */
    public void setMapOfXSD(Map<String, Set> mapOfXSD) {
        this.mapOfXSD = mapOfXSD;
    }

    /**
     * Replaces the same field that same-package code may be holding or reading directly.
     */
    public void setRouterCondValueChannel(Map<String, Map<String, List<TibcoTransition.RouterDetails>>> routerCondValueChannel) {
        this.routerCondValueChannel = routerCondValueChannel;
    }

    /**
     * Takes a HashMap, as setWsdlMap does, and not a plain Map as setWebConfigMap does, so the
     * argument must be a HashMap or a subclass of it.
     */
    public void setWsdlLocationMap(HashMap<String, String> wsdlLocationMap) {
        this.wsdlLocationMap = wsdlLocationMap;
    }

    /**
     * A caller that checks for both null and empty can treat either as no services, but only an
     * empty list can be looped over without a check.
     */
    public void setWsdlServices(List<Service> wsdlServices) {
        this.wsdlServices = wsdlServices;
    }

    public void setSharedVariableMap(Map<String, String> sharedVariableMap) {
        this.sharedVariableMap = sharedVariableMap;
    }

    public void setJobSharedVariableMap(Map<String, String> jobSharedVariableMap) {
        this.jobSharedVariableMap = jobSharedVariableMap;
    }

    public void setServiceDependencyList(List<ServiceDependencyDTO> serviceDependencyList) {
        this.serviceDependencyList = serviceDependencyList;
    }

    /**
     * A TreeMap passed here keeps its keys sorted for later readers, while a HashMap does not.
     */
    public void setPojoMapFromUI(Map<String, File> pojoMapFromUI) {
        this.pojoMapFromUI = pojoMapFromUI;
    }

    /**
     * Accepts any Set and stores it without copying. A HashSet passed here loses the sorted order
     * and null handling of the TreeSet default.
     */
    public void setPrimaryProjectFiles(Set<File> primaryProjectFiles) {
        this.primaryProjectFiles = primaryProjectFiles;
    }

    /**
     * Keys are matched with String.equals, so a replacement map must use exactly the key spelling
     * its readers look up.
     */
    public void setWcfContractMap(Map<String, File> wcfContractMap) {
        this.wcfContractMap = wcfContractMap;
    }
}
