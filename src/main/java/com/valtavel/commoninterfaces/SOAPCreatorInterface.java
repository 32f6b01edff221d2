/*
 * SOAP connector contract: getBody and getConfig read one EnumMap keyed by SOAPConnector, while
 * getImports and getPomEntries take no input.
 */
package com.valtavel.commoninterfaces;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public interface SOAPCreatorInterface {

    enum SOAPConnector {
        ACTIVITY_NAME,
        PROFILE,
        CONFIG_MAP,
        SOAP_SHARED_IDENTY_CONFIG
    }

    List<String> getImports();
    String getBody(EnumMap<SOAPConnector, Object> eMap);
    Map<String, String> getConfig(EnumMap<SOAPConnector, Object> eMap);
    List<String> getPomEntries();

}
