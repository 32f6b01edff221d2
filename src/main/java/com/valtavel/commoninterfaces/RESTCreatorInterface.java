/*
 * REST connector contract: getBody and getConfig read one EnumMap keyed by RestConnector, while
 * getImports and getPomEntries take no input.
 */
package com.valtavel.commoninterfaces;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public interface RESTCreatorInterface {

    enum RestConnector {
        ACTIVITY_NAME,
        PROFILE,
        CONFIG_MAP,
        REST_SHARED_HTTP_CONFIG
    }

    List<String> getImports();
    String getBody(EnumMap<RestConnector, Object> eMap);
    Map<String, String> getConfig(EnumMap<RestConnector, Object> eMap);
    List<String> getPomEntries();

}
