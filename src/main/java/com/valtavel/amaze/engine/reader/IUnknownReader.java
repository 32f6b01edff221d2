/*
 * Reports whether a source file declares a type deriving from IUnknown. getIknownInterface skips
 * comment and empty lines, and in .vb files also lines starting with an apostrophe. It flags any
 * remaining line where "IUnknown" appears after a colon, as in "interface IFoo : IUnknown". The
 * scan runs to the end, but once set the result stays true.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * IUnknownReader identifies classes that derive from the IUnknown interface
 *
 */
public class IUnknownReader {
    private static Logger logger = LogManager.getLogger(IUnknownReader.class);

    public synchronized boolean getIknownInterface(File fileName) {
        boolean iUnknownPresent = false;

        try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {

            String line = "";
            if (bufferedReader != null) {
                while ((line = bufferedReader.readLine()) != null) {
                    if (ReaderUtil.isCommentedOrEmptyLine(line)) {
                        continue;
                    }
                    if (fileName.getName().endsWith(".vb") && line.trim().startsWith("'")) {
                        continue;
                    }
                    if (!line.contains("IUnknown"))
                        continue;

                    int indexOfColon = line.indexOf(":");
                    int indexOfIUnknown = line.indexOf("IUnknown");

                    // Both indices must be above zero, so a colon or IUnknown at the very start of
                    // a line does not count.
                    if (indexOfColon > 0 && indexOfIUnknown > 0 && indexOfIUnknown > indexOfColon)
                        iUnknownPresent = true;
                }
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return iUnknownPresent;
    }
}
