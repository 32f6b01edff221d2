package com.valtavel.amaze.engine.core.util;

import java.util.Comparator;

/**
 * 
 * This class defines the rules by which the elements in the entity class i.e.
 * EachProgram needs to be sorted
 * 
 */
public class EachProgramProjectNameAndProgramNameComparator implements
		Comparator<EachProgram> {

	/**
	 * Orders by project name, then platform, then program name. A null program or project name
	 * orders before a non-null one; a null element returns -1.
	 */
	public int compare(EachProgram first, EachProgram second) {

		if (null != first && null != second && first.getProjectName() != null && second.getProjectName() != null)
		{
			int comp = first.getProjectName().compareTo(second.getProjectName());
			if (comp != 0)
				return comp;
			else
			{
				// Platform is not checked for null here; a null platform throws
				// NullPointerException.
				comp = first.getPlatform().compareTo(second.getPlatform());
				if (comp != 0)
					return comp;
				else
				{
					// same project and platform: order by program name
					if (first.getProgramName() != null && second.getProgramName() != null)
					{	return first.getProgramName().compareTo(second.getProgramName());}
					else return compareNames(first.getProgramName(), second.getProgramName());
				}
			}

		}
		else if (null != first && null != second)
			return compareNames(first.getProjectName(), second.getProjectName());
		else return -1;

	}

	private static int compareNames(String a, String b) {
		if (a == null)
			return b == null ? 0 : -1;
		if (b == null)
			return 1;
		return a.compareTo(b);
	}


}
