package com.valtavel.amaze.dbreplatforming.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FunctionalUtils
{
    /**
     * Returns the whole stack trace of the throwable, causes included, as the logs print it.
     */
    public static String getExceptionStackTrace(Throwable throwable)
    {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }
}
