/*
 * Maps an activity type to the Spring dependencies it needs and writes them as bare dependency
 * elements into a fragment file named after the activity type. The static table is scanned in
 * insertion order, and the first key that is a prefix of the activity type decides the content, so
 * at most one file is written per call.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes the pom dependencies an activity needs beyond the module pom template as a fragment
 * file pomLocation/&lt;activityType&gt;.xml, merged into the pom by TibcoMacroServiceGenerator.
 */
public class PomDependencyContentGenerator {

	private static Logger logger = LogManager.getLogger(PomDependencyContentGenerator.class);

	/** Activity type prefix (BW5 palette) to the Spring artifacts it needs (versions from the Boot parent). */
	private static final Map<String, String[]> DEPENDENCIES = new LinkedHashMap<>();
	static {
		DEPENDENCIES.put("JMS", new String[] { "org.springframework.integration:spring-integration-jms",
				"org.springframework.boot:spring-boot-starter-activemq" });
		DEPENDENCIES.put("File", new String[] { "org.springframework.integration:spring-integration-file" });
		DEPENDENCIES.put("FTP", new String[] { "org.springframework.integration:spring-integration-ftp" });
		DEPENDENCIES.put("Mail", new String[] { "org.springframework.integration:spring-integration-mail",
				"org.springframework.boot:spring-boot-starter-mail" });
		DEPENDENCIES.put("Http", new String[] { "org.springframework.integration:spring-integration-http" });
		DEPENDENCIES.put("Timer", new String[] { "org.springframework.boot:spring-boot-starter-quartz" });
	}

	public static void checkAndGenerateDependency(String activityType, String pomLocation) {
		for (Map.Entry<String, String[]> entry : DEPENDENCIES.entrySet()) {
			// The match is a case-sensitive prefix test, e.g. "JMSQueueSender" selects the JMS
			// entry. A type that matches no key writes nothing.
			if (activityType.startsWith(entry.getKey())) {
				StringBuilder content = new StringBuilder();
				for (String artifact : entry.getValue()) {
					// Each entry is "groupId:artifactId" with no version, so the fragment has no
					// version element.
					String[] parts = artifact.split(":");
					content.append("\t\t<dependency>\r\n\t\t\t<groupId>").append(parts[0])
							.append("</groupId>\r\n\t\t\t<artifactId>").append(parts[1])
							.append("</artifactId>\r\n\t\t</dependency>\r\n");
				}
				try {
					AmazeFileUtil.createDirectory(pomLocation);
					// The file is named with the full activity type, so a repeat call for the same
					// type overwrites its fragment.
					FileUtils.writeStringToFile(new File(pomLocation + File.separator + activityType + ".xml"),
							content.toString(), StandardCharsets.UTF_8);
				} catch (IOException e) {
					// Write failures are only logged, and the method still returns normally.
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
				return;
			}
		}
	}
}
