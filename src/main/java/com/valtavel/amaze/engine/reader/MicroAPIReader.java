/*
 * Classifies a source file through a chain of readers. getMicroAPIClass tries DAOReader, then
 * JPAReader for .java files, then EntityBeanReader, and stops at the first one that returns true.
 * getMicroAPIEnabled also requires RESTServiceReader to accept the file.
 */
package com.valtavel.amaze.engine.reader;

import java.io.File;
import java.util.Map;

public class MicroAPIReader {

	public synchronized boolean getMicroAPIClass(File fileName, Map<String, File> daoMap) {
		boolean microAPIClass = false;

		microAPIClass = new DAOReader().getDAOClass(fileName, daoMap);
		if (fileName.getName().endsWith(".java") && !microAPIClass) {
			microAPIClass = new JPAReader().getJPAClass(fileName);
		}
		if (!microAPIClass) {
			microAPIClass = new EntityBeanReader().getEntityBeanClass(fileName);
		}

		return microAPIClass;
	}

	public synchronized boolean getMicroAPIEnabled(File fileName, Map<String, File> daoMap) {
		boolean microAPIEnabled = false;
		boolean microAPIClass = getMicroAPIClass(fileName, daoMap);
		if (microAPIClass) {
			microAPIEnabled = new RESTServiceReader().getWebFileClass(fileName);
		}
		return microAPIEnabled;
	}
}
