package com.valtavel.amaze.engine.core.util;

import java.util.Comparator;

/**
 * 
 * This class defines the rules by which the elements in the entity class i.e.
 * a) EachProgram needs to be sorted
 * 
 */
public class EachProgramPlatformAndProgramNameComparator implements
		Comparator<EachProgram> {

	/**
	 * Orders by platform, then by program name, using case-sensitive String.compareTo, so "Zeta"
	 * sorts before "alpha". A null program, platform or name sorts before a non-null one.
	 */
	public int compare(EachProgram first, EachProgram second) {

		if (null != first && null != second && first.getPlatform() != null && second.getPlatform() != null)
		{
			int comp;
			if (first.getPlatform() != null && second.getPlatform() != null){
				comp = first.getPlatform().compareTo(second.getPlatform());
			}else return -1;
			if (comp != 0)
				return comp;
			else
			{
				// same platform: order by program name
				if (first.getProgramName() != null && second.getProgramName() != null)
				{	return first.getProgramName().compareTo(second.getProgramName());}
				else return compareNulls(first.getProgramName(), second.getProgramName());
			}

		}
		else if (first == null || second == null) return compareNulls(first, second);
		else return compareNulls(first.getPlatform(), second.getPlatform());

	}

	private static int compareNulls(Object a, Object b) {
		return (a == null ? 0 : 1) - (b == null ? 0 : 1);
	}


}
