package com.valtavel.commoninterfaces;

import java.util.List;
import java.util.Map;

/**
 * Contract for an activity code generator; unlike the connector interfaces, its attributes arrive
 * in a String-keyed map.
 */
public interface ActivityMethodInterface {

    List<String> getImports();
    /**
     * Returns the string containing all the code for this activity
     *
     * @param input the activity attributes
     * @return the generated method code
     */
    String getMethodCode(Map<String, Object> input);

    /**
     * Returns the configuration entries for this activity
     * @return is a map with the outcome
     */
    Map<String, String> getConfig(Map<String, Object> input);

    List<String> getPomEntries();

}
