package com.valtavel.amaze.engine.core.util;

import java.util.Comparator;

/**
 * 
 * This class defines the rules by which the elements in the entity class i.e.
 * a) EachProgram needs to be sorted
 * 
 */
public class EachProgramPlatformComparator implements
		Comparator<EachProgram> {

	/**
	 * Null programs return -1. A null platform makes compareTo throw NullPointerException.
	 */
	public int compare(EachProgram first, EachProgram second) {

		if (null != first && null != second)
		{
			return first.getPlatform().compareTo(second.getPlatform());

		}
		else return -1;

	}


}
