/*
 * Builds a single Terraform main.tf with one Cloud Run module per service. The first service is
 * written by copying a template file and renaming its cloud-run module and service name. Each
 * later service appends a fixed module block with its name substituted. Names come from
 * serviceAppMap where a file is mapped, otherwise from the file name before its first dot.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GCPTerraformWriter {

	private Logger logger = LogManager.getLogger(GCPTerraformWriter.class);

	/**
	 * Synchronized on the instance, and exceptions are logged, not thrown. The writer is opened
	 * before the null check, so with a null serviceFileMap only the finally block closes it. A
	 * second close on an already closed BufferedWriter has no effect.
	 */
	public synchronized void generateGCPTerraformFile(Map<String, File> serviceFileMap,
			Map<String, String> serviceAppMap, File gcpTerraformDestDir) {

		boolean firstTimeTFRead = false;
		BufferedWriter terraFormGen = null;
		BufferedReader bufferedReader = null;

		Set<String> appSet = new HashSet<String>();
		String serviceFolder = "";

		try {

			String serviceLevelBlock = "module \"service_name\" {\r\n" + "  source   = \"./gcp/cloud-run\"\r\n"
					+ "  project  = var.project\r\n" + "  name     = \"service_name\"\r\n"
					+ "  location = var.region\r\n" + "  image    = var.service_image\r\n" + "}";

			if (!gcpTerraformDestDir.exists()) {
				AmazeFileUtil.createDirectory(gcpTerraformDestDir.getPath());
			}

			terraFormGen = new ProgramWriter().genTemp(gcpTerraformDestDir.getPath() + File.separator + "main.tf");

			if (serviceFileMap != null) {
				Iterator<String> fileMapIter = serviceFileMap.keySet().iterator();

				while (fileMapIter.hasNext()) {
					String fileNameKey = fileMapIter.next();
					File fileName = serviceFileMap.get(fileNameKey);
					int indexOfSeperator = fileName.getName().indexOf(".");

					// Mapped files whose app was already emitted are skipped, so several files of
					// one app give one module. serviceFolder is not reset per iteration, so an
					// unmapped name with no dot after its first character reuses the previous
					// value.
					if (serviceAppMap.containsKey(fileNameKey) && !appSet.contains(serviceAppMap.get(fileNameKey))) {
						serviceFolder = serviceAppMap.get(fileNameKey);
						appSet.add(serviceFolder);
					} else if (serviceAppMap.containsKey(fileNameKey)
							&& appSet.contains(serviceAppMap.get(fileNameKey))) {
						continue;
					} else {
						if (indexOfSeperator > 0) {
							serviceFolder = fileName.getName().substring(0, indexOfSeperator);
						}
					}

					if (serviceFolder != null && serviceFolder.trim().length() > 0) {
						if (!firstTimeTFRead) {

							try {
								FileReader fileReader;

								// This path is resolved against the working directory, one level
								// up.
								fileReader = new FileReader("../lib/templates/Terraform/GCP-Terraform/main.tf");

								bufferedReader = new BufferedReader(fileReader);
							} catch (IOException ex) {

								logger.error(FunctionalUtils.getExceptionStackTrace(ex));
							}

							firstTimeTFRead = true;

							String line = "";
							while ((line = bufferedReader.readLine()) != null) {

								// For service "orders", a module line containing "cloud-run" in
								// quotes has every cloud-run turned into orders, and a name line
								// using var.service_name gets "orders" in quotes.
								if (line.contains("module") && line.contains("\"cloud-run\"")) {
									line = line.replace("cloud-run", serviceFolder);
								} else if (line.contains("name") && line.contains("var.service_name")) {
									line = line.replace("var.service_name", "\"" + serviceFolder + "\"");
								}

								terraFormGen.write(line);
								terraFormGen.newLine();
							}

							bufferedReader.close();
						} else {

							// replaceAll fills every service_name, so the module label and the
							// name both become the service; the block uses CRLF line endings.
							String serviceBlock = serviceLevelBlock.replaceAll("service_name", serviceFolder);

							terraFormGen.newLine();
							terraFormGen.write(serviceBlock);
							terraFormGen.newLine();

						}

					}

				}

				terraFormGen.close();

			}

		} catch (Exception ex) {
			logger.error("Error occured in GCPTerraformWriter - " + FunctionalUtils.getExceptionStackTrace(ex));
		} finally {
			if (terraFormGen != null) {
				try {
					terraFormGen.close();
				} catch (IOException ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}
			}
		}

	}

}
