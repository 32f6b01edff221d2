/*
 * Declares a JMS connector contract whose getBody and getConfig read their input from one EnumMap
 * keyed by JMSConnector.
 */
package com.valtavel.commoninterfaces;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public interface JMSConnectorInterface {

    /**
     * Values are typed Object, so each implementation must cast the entry it reads per key.
     */
    enum JMSConnector {
        ACTIVITY_NAME,
        PROFILE,
        STARTER_CHANNEL,
        REPLY_CHANNEL,
        ERROR_CHANNEL,
        JMS_SHARED_CONFIG,
        INPUT,
        CONFIG_MAP
    }
    List<String> getImports();
    String getBody(EnumMap<JMSConnector, Object> eMap);
    Map<String, String> getConfig(EnumMap<JMSConnector, Object> eMap);
    List<String> getPomEntries();
}
