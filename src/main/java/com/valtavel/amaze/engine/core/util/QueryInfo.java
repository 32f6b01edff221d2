/*
 * Pairs a method name with a query string through plain accessors; both start null and neither is
 * checked when set.
 */
package com.valtavel.amaze.engine.core.util;

public class QueryInfo {
    private String methodName;
    private String query;

    public String getMethodName() {
        return methodName;
    }

    public String getQuery() {
        return query;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
