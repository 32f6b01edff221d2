/*
 * Writes a Dockerfile into the given directory for a built Java project. The file names a JDK 8
 * Alpine base image, switches to a non-root user and group, copies the built artifact from target
 * and runs it with java -jar. The file is opened through ProgramWriter.genTemp. Any failure,
 * including a null projectType, is logged rather than thrown.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedWriter;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DockerWriter {

	private static Logger logger = LogManager.getLogger(DockerWriter.class);

	/**
	 * synchronized only serializes calls made on the same DockerWriter instance. A projectType of
	 * exactly "Web" selects a war; any other value selects a jar.
	 */
	public synchronized void generateDockerFile(File directory, String projectType) {
		BufferedWriter reportGen = null;

		try {

			// The directory is created first so that opening the Dockerfile inside it can succeed.
			AmazeFileUtil.createDirectory(directory.getAbsolutePath());

			String targetPath = directory + File.separator + "Dockerfile";

			reportGen = new ProgramWriter().genTemp(targetPath);

			reportGen.write("FROM openjdk:8-jdk-alpine" + System.lineSeparator());

			reportGen.write("RUN addgroup -S amaze && adduser -S svc -G amaze" + System.lineSeparator());
			reportGen.write("USER svc:amaze" + System.lineSeparator());

			String app = "app.jar";

			if (projectType.equals("Web")) {
				app = "app.war";
			}

			reportGen.write("COPY ./target/*" + app.substring(app.indexOf('.')) + " " + " " + app + System.lineSeparator());
			reportGen.write("ENTRYPOINT [ \"java\", \"-jar\", \"/" + app + "\" ]" + System.lineSeparator());

			reportGen.close();

		} catch (Exception ex) {

			logger.error("Error occured in DockerWriter- " + FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			// The finally block closes the writer when an exception hits before the close inside
			// the try. After a successful run this second close has no effect, per the Closeable
			// contract.
			if (reportGen != null) {
				try {
					reportGen.close();
				} catch (Exception closeEx) {
					logger.error("Error occured in DockerWriter- " + FunctionalUtils.getExceptionStackTrace(closeEx));
				}
			}
		}

	}
}
