/*
 * Walks a directory tree and passes every .java file to TypeReader.getJavaFileType, together with
 * this object's maps and object holder. The maps live as long as the instance, so repeated
 * APIDetail calls accumulate into the same results. The getters hand out the macro- and
 * micro-service initiator maps.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.TypeReader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This class collects MacroService and 
 * MicroService Detail
 *
 */

public class GenerateAPIDetail implements Runnable {
	
	/**
	 * Raw maps shared with TypeReader for every file scanned. The getters below expose two of them
	 * as HashMap<String, Boolean>.
	 */
	private HashMap programMap = new HashMap();
	private HashMap classifiedPrograms = new HashMap();
	private HashMap platformPrograms = new HashMap();
	private HashMap javaMap = new HashMap();
	private HashMap schedulerMap = new HashMap();
	private HashMap realBatchMap = new HashMap();	
	private HashMap unitTestMap = new HashMap();
	private HashMap funcTestMap = new HashMap();
	private HashMap macroServiceInitiators = new HashMap();
	private HashMap<String,Boolean> dummyMacroServiceInitiators = new HashMap<String,Boolean>();
	private HashMap<String,Boolean> microServiceInitiators = new HashMap<String,Boolean>();
	private HashMap<String,Boolean> macroServiceInitiatorsByVerb = new HashMap<String,Boolean>();
	private HashMap fileIOMap = new HashMap();
	private HashMap logMap = new HashMap();
	private ObjectHolder objectHolder = new ObjectHolder();
	private File projectFile;
	private HashMap<String, File> daoMap = new HashMap<>();
	private List<String> servicePatterns = new ArrayList<String>();
	private HashMap<String, EachProgram> dummyServiceMap = new HashMap<String, EachProgram>();
	private List<JavaClassMetaData> metaDetails = new ArrayList<JavaClassMetaData>();
		
	
	/**
	 * Recurses depth-first. A directory whose listing returns null is skipped without error. Files
	 * not ending in .java are ignored, and the final null argument goes to getJavaFileType
	 * unchanged.
	 */
	public void APIDetail(File fileName, List<String> srvcpattern) {
		
		if(fileName.isDirectory()) {
			File[] fList = fileName.listFiles();
			if(fList == null) {
				return;
			}
			for(File file : fList){
				APIDetail(file, srvcpattern);
			}
		}
		else if(fileName.getName().endsWith(".java")) {
			new TypeReader().getJavaFileType(fileName, fileIOMap, logMap, programMap,
					classifiedPrograms, platformPrograms, javaMap, unitTestMap, funcTestMap,
					macroServiceInitiators, microServiceInitiators, servicePatterns,
					macroServiceInitiatorsByVerb, dummyServiceMap, schedulerMap, realBatchMap,objectHolder, daoMap,null);
						
		}
	}

	/**
	* @return the macroServoces
	*/
	public synchronized HashMap<String, Boolean> getMacroServoces() {
		// Returns the live field rather than a copy, so callers see, and can change, anything
		// later scans add.
		return macroServiceInitiators;
	}
	
	/**
	* @return the microServoces
	*/
	public synchronized HashMap<String, Boolean> getMicroServoces() {
		// Returns the live micro-service initiator map, which APIDetail fills through TypeReader.
		return microServiceInitiators;
	}		
	
	
	public void generateAPIforMacroSrvcs(HashMap<String, Boolean> slctdMacroMap) {
			
	}
	
	public void generateAPIforMicroSrvcs(HashMap<String, Boolean> slctdMicroMap) {
	
	}
	
	@Override
	public void run() {
	}

}
