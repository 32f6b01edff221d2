/*
 * Pairs a key name with its column names; the column list starts empty.
 */
package com.valtavel.amaze.engine.core.util;

import java.util.ArrayList;
import java.util.List;

public class PrimaryKey {
	
	public String name;
    public List<String> columns;

    public PrimaryKey() {
    	columns = new ArrayList<String>();
    }

}
