/*
 * Marks as a service initiator each source whose invoke entry names both an activity and a
 * process, writing true into microServiceInitiators.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.engine.reader.tibco.bwfive.TIBCOBWFiveMicroInvokeEventMultiValues;

import java.util.HashMap;
import java.util.List;

public class TibcoServiceInitiatorReader {

	public synchronized void getServiceInitiators(String path, HashMap<String, Boolean> macroServiceInitiators, HashMap<String, Boolean> microServiceInitiators,
			List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList) {
		for (TIBCOBWFiveMicroInvokeEventMultiValues tibcobwFiveMicroAPIMultivalues : tibcoBWFiveFileMacroInvokerList) {
			if (tibcobwFiveMicroAPIMultivalues.getTibcoBWInvokeActivityName() != null
					&& tibcobwFiveMicroAPIMultivalues.getTibcoBWInvokeProcessName() != null) {
				// An entry without its own file path is credited to the path argument instead.
				if (tibcobwFiveMicroAPIMultivalues.getFilePath() == null)
					microServiceInitiators.put(path, true);
				else
					microServiceInitiators.put(tibcobwFiveMicroAPIMultivalues.getFilePath(), true);					
			}			
		}
	}
}
