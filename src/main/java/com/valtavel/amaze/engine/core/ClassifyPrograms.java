package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.engine.core.util.EachProgram;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This Class is responsible for classify the programs based on the type
 */
public class ClassifyPrograms {
	
	/**
	 * Groups the programs by their program type.
	 * @param programMap programs to classify
	 * @param classifiedPrograms map of program type to the programs of that type
	 */
	public synchronized void getClassifiedPrograms(HashMap programMap,HashMap classifiedPrograms){
		 try{
			 EachProgram currentProgram;
			 HashMap tempProgramMap;
			 Iterator iter=programMap.keySet().iterator();
			 while(iter.hasNext()){
				 currentProgram=(EachProgram)programMap.get(iter.next());
				 // An existing group is reused. Within a type, a later program with the same name
				 // replaces the earlier one.
				 tempProgramMap=(HashMap)classifiedPrograms.get(currentProgram.getProgramType());
				 if(tempProgramMap==null){
					 tempProgramMap=new HashMap();			
				 }
				 tempProgramMap.put(currentProgram.getProgramName(),currentProgram);
				 classifiedPrograms.put(currentProgram.getProgramType(),tempProgramMap);
			 }
		 }catch(Exception ex){
			 // Any exception stops grouping silently, leaving classifiedPrograms partly filled.
			 return;
		 }
	 }

}
