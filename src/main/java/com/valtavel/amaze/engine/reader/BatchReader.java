/*
 * Decides whether a source file is a batch program by scanning its text for markers. getBatchClass
 * picks the Java or C# scan from the file extension and returns false for any other file. A Java
 * file is scanned only when ReaderUtil reports a non-blank service class that is neither abstract
 * nor an interface. The scan stops at the first line that gives a firm answer, and each line's
 * checks run in the order written.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class reads a program and tells whether it is a batch program.
 *
 */
public class BatchReader {

	private static Logger logger = LogManager.getLogger(BatchReader.class);

	/**
	 * Checks whether a Java or C# program is a batch class.
	 *
	 * @param fileName - physical location of the class program.
	 * @return true if the program is detected as a batch class
	 */
	public synchronized boolean getBatchClass(File fileName) {
		// The extension checks are case-sensitive, so Foo.JAVA returns false.
		if (fileName.getName().endsWith(".java")) {
			return getJavaBatchClass(fileName);
		} else if (fileName.getName().endsWith(".cs")) {
			return getCSharpBatchClass(fileName);
		}
		return false;
	}

	private synchronized boolean getJavaBatchClass(File fileName) {

		boolean batchClass = false;
		boolean sqlBatch = false;
		boolean batchBypackage = false;
		boolean batchByName = false;

		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			if (!ReaderUtil.isAbstractClass(fileName) && !ReaderUtil.isInterface(fileName)
					&& ReaderUtil.isService(fileName) && !ReaderUtil.isBlankFile(fileName)) {
				// A name containing batch or Batch is enough on its own, unless a later Controller
				// import or HttpServlet superclass ends the scan with false.
				if (fileName.getName().contains("batch") || fileName.getName().contains("Batch")) {
					batchByName = true;
				}

				if (bufferedReader != null) {

					while ((line = bufferedReader.readLine()) != null) {
						if (line.contains("package") && (line.contains("batch") || line.contains("Batch"))) {
							batchBypackage = true;
						}
						// sqlBatch only enables the executeBatch and addBatch check on this line
						// or later lines.
						if (line.contains("import") && line.contains("java.sql.*")) {
							sqlBatch = true;
						}
						// A Controller import or HttpServlet superclass ends the scan with false,
						// even if a batch import would follow later.
						if (line.contains("import") && line.contains("org.springframework.stereotype.Controller")) {
							batchClass = false;
							break;
						}
						if (line.contains("extends") && line.contains("HttpServlet")) {
							batchClass = false;
							break;
						}
						if (line.contains("import") && line.contains("org.springframework.batch")) {
							batchClass = true;
							break;
						}
						if (line.contains("import") && line.contains("javax.batch.")) {
							batchClass = true;
							break;
						}
						if (sqlBatch && (line.contains(".executeBatch(") || line.contains(".addBatch("))) {
							batchClass = true;
							break;
						}
						if (batchByName) {
							batchClass = true;
							continue;
						}

						// A batch package alone is not enough: a line with " public " must also
						// contain one of these words, matched as substrings, so an indented
						// "public Order find()" counts as well as "public void process()".
						if (batchBypackage) {
							if (line.contains(" public ")) {
								if (line.contains("process") || line.contains("Process(") || line.contains("execute")
										|| line.contains("Execute") || line.contains("read") || line.contains("Read")
										|| line.contains("write") || line.contains("Write") || line.contains("delete")
										|| line.contains("Delete") || line.contains("upload") || line.contains("Upload")
										|| line.contains("update") || line.contains("Update")
										|| line.contains("calculate") || line.contains("Calculate")
										|| line.contains("Work") || line.contains("work") || line.contains("wrk")
										|| line.contains("Order") || line.contains("order") || line.contains("Ord")) {
									batchClass = true;
									break;
								}
							}

						}

					}
					bufferedReader.close();
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}

		// Exceptions are logged, and the flag found so far is returned.
		return batchClass;
	}

	private synchronized boolean getCSharpBatchClass(File fileName) {
		boolean batchClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";

			if (bufferedReader != null) {

				while ((line = bufferedReader.readLine()) != null) {
					// A C# file counts as batch on a using line naming Taskling. or on a namespace
					// line containing .batch or .Batch.
					if (line.contains("using") && line.contains("Taskling.")) {
						batchClass = true;
						break;
					}
					if (line.contains("namespace") && (line.contains(".batch") || line.contains(".Batch"))) {
						batchClass = true;
						break;
					}
				}

				bufferedReader.close();
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return batchClass;
	}

	/**
	 * Returns the file name without its extension.
	 */
	public synchronized String getProgramName(File fileName) {
		// Job.java gives Job, while a name with no dot or a leading dot comes back whole.
		int indexOfDot = fileName.getName().indexOf(".");
		if (indexOfDot > 0) {
			return fileName.getName().substring(0, indexOfDot);
		}
		return fileName.getName();
	}

}
