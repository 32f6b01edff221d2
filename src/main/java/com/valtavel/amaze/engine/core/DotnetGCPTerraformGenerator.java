package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetGCPTerraformGenerator {

	private static Logger logger = LogManager.getLogger(DotnetGCPTerraformGenerator.class);

	/**
	 * Dispatches on the target platform held under the session key "targetCaaS". A null or
	 * unrecognized value matches no branch, so nothing is generated and no error is logged. Within
	 * a branch the service step runs before the web step, and both write under the same
	 * GCP-Terraform folder.
	 */
	public synchronized void generateScript(File projectFile, List<ServiceDetails> serviceDetailsList,
			Map<String, String> sessionStore, Map<String, String> sourceTargetCsProjMap) {

		String targetPaaS = sessionStore.get("targetCaaS");

		// equalsIgnoreCase returns false for null, so a missing session entry safely falls through
		// every branch.
		if ("Google Cloud Run".equalsIgnoreCase(targetPaaS)) {
			generateCloudRunScript4Services(projectFile, serviceDetailsList);
			generateCloudRunScript4Web(projectFile, sourceTargetCsProjMap);
		} else if ("Google GKE".equalsIgnoreCase(targetPaaS)) {
			generateGkeScript4Services(projectFile, serviceDetailsList);
			generateGkeScript4Web(projectFile, sourceTargetCsProjMap);
		} else if ("Google Cloud Function".equalsIgnoreCase(targetPaaS)) {
			generateCloudFunctionScript4Services(projectFile, serviceDetailsList);
			generateCloudFunctionScript4Web(projectFile, sourceTargetCsProjMap);
		} else if ("Google App Engine".equalsIgnoreCase(targetPaaS)) {
			// App Engine output is produced once per project, named after the project, and does
			// not use the service list or the web-app map.
			generateAppEngineScript(projectFile);
		}

	}

	public synchronized void generateAppEngineScript(File projectFile) {
		// A relative File resolves against the JVM working directory, so the templates are found
		// only when the process starts one level below the folder that holds lib.
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Google App Engine");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;
			// Only App Engine templates also copy .ps1 files; the other generators pick up .tf
			// files alone.
			String[] fileExtensions = { ".tf", ".ps1" };
			String serviceFolder = projectFile.getName();

			// A missing template folder skips generation without logging anything.
			if (inputFolder.isDirectory() && inputFolder.exists()) {
				List<File> fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), fileExtensions);
				if (CollectionUtils.isNotEmpty(fileList)) {
					for (File sourceFile : fileList) {
						if (sourceFile.isFile()) {
							// The builder is recreated for each file because the appends below
							// change it in place; reusing it would stack one file's path onto the
							// previous one.
							targetDir = new StringBuilder(targetDirTemp);
							// Worked example: project folder "Shop" and a template main.tf
							// directly in the App Engine folder give
							// output/Shop/GCP-Terraform/Shop App Engine/Google App Engine/main.tf
							// under the current directory. The template's parent folder name is
							// kept as a subfolder.
							targetDir.append(File.separator + serviceFolder + " App Engine" + File.separator
									+ sourceFile.getParentFile().getName());
							AmazeFileUtil.createDirectory(targetDir.toString());

							targetDir.append(File.separator + sourceFile.getName());
							File targetFile = new File(targetDir.toString());
							// The project name, not a service name, replaces the placeholder here.
							createScriptFile(sourceFile, targetFile, serviceFolder);
						}
					}
				}
			}
		} catch (Exception ex) {
			// Any failure ends the whole method. Files written before it stay on disk, and the
			// stack trace is only logged.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Produces one copy of every Cloud Run template per service, under <serviceFolder>-CloudRun.
	 * For example, two services and three templates give six files.
	 */
	public synchronized void generateCloudRunScript4Services(File projectFile,
			List<ServiceDetails> serviceDetailsList) {
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Cloud Run");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;
			List<File> fileList = null;
			// fileList stays null when the folder is absent, and isNotEmpty treats null as empty,
			// so the loops below are skipped.
			if (inputFolder.isDirectory() && inputFolder.exists()) {
				fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
			}

			if (CollectionUtils.isNotEmpty(fileList)) {

				// The service loop is outer, so each service gets the full template set before the
				// next service begins. A null list with templates present throws inside the try
				// and is only logged.
				for (ServiceDetails serviceDetails : serviceDetailsList) {
					String serviceFolder = serviceDetails.getServiceFolder();

					for (File sourceFile : fileList) {
						if (sourceFile.isFile()) {
							targetDir = new StringBuilder(targetDirTemp);
							targetDir.append(File.separator + serviceFolder + "-CloudRun" + File.separator
									+ sourceFile.getParentFile().getName());
							AmazeFileUtil.createDirectory(targetDir.toString());

							targetDir.append(File.separator + sourceFile.getName());
							File targetFile = new File(targetDir.toString());
							// createScriptFile catches its own errors, so one unreadable or
							// unwritable template does not stop the remaining files or services.
							createScriptFile(sourceFile, targetFile, serviceFolder);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Same flow as the Cloud Run service generator, but it reads the GKE templates and writes
	 * under <serviceFolder>-GKE.
	 */
	public synchronized void generateGkeScript4Services(File projectFile, List<ServiceDetails> serviceDetailsList) {
		File inputFolder = new File(
				"../lib/templates/dotnetTemplate/GCP/Terraform/GKE");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;
			List<File> fileList = null;
			if (inputFolder.isDirectory() && inputFolder.exists()) {
				fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
			}

			if (CollectionUtils.isNotEmpty(fileList)) {

				for (ServiceDetails serviceDetails : serviceDetailsList) {
					String serviceFolder = serviceDetails.getServiceFolder();

					for (File sourceFile : fileList) {
						if (sourceFile.isFile()) {
							targetDir = new StringBuilder(targetDirTemp);
							targetDir.append(File.separator + serviceFolder + "-GKE" + File.separator
									+ sourceFile.getParentFile().getName());
							AmazeFileUtil.createDirectory(targetDir.toString());

							targetDir.append(File.separator + sourceFile.getName());
							File targetFile = new File(targetDir.toString());
							createScriptFile(sourceFile, targetFile, serviceFolder);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Same flow with the Cloud Functions templates. The suffix "-Cloud Function" contains a space,
	 * so the folder name does too.
	 */
	public synchronized void generateCloudFunctionScript4Services(File projectFile,
			List<ServiceDetails> serviceDetailsList) {
		File inputFolder = new File(
				"../lib/templates/dotnetTemplate/GCP/Terraform/Cloud Functions");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;
			List<File> fileList = null;
			if (inputFolder.isDirectory() && inputFolder.exists()) {
				fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
			}

			if (CollectionUtils.isNotEmpty(fileList)) {

				for (ServiceDetails serviceDetails : serviceDetailsList) {
					String serviceFolder = serviceDetails.getServiceFolder();

					for (File sourceFile : fileList) {
						if (sourceFile.isFile()) {
							targetDir = new StringBuilder(targetDirTemp);
							targetDir.append(File.separator + serviceFolder + "-Cloud Function" + File.separator
									+ sourceFile.getParentFile().getName());
							AmazeFileUtil.createDirectory(targetDir.toString());

							targetDir.append(File.separator + sourceFile.getName());
							File targetFile = new File(targetDir.toString());
							createScriptFile(sourceFile, targetFile, serviceFolder);
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Produces one template set per web-app entry, using only the map keys. The target values are
	 * never read.
	 */
	public synchronized void generateCloudFunctionScript4Web(File projectFile,
			Map<String, String> sourceTargetCsProjMap) {
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Cloud Functions");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;
			// The template folder is checked and listed again for every entry, so the per-entry
			// work repeats even though the folder is the same.
			for (Entry<String, String> entry : sourceTargetCsProjMap.entrySet()) {
				File inputWebAppFolder = new File(entry.getKey());
				// The fallback name is used when the key is not an existing path. Otherwise the
				// last path segment is used, so an existing key ".../ShopWeb" yields "ShopWeb".
				// Two keys that end in the same folder name, or two keys that both fall back,
				// produce the same target paths.
				String webAppName = "TestApp";
				if (inputWebAppFolder.exists()) {
					webAppName = inputWebAppFolder.getName();
				}

				if (inputFolder.isDirectory() && inputFolder.exists()) {
					List<File> fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
					if (CollectionUtils.isNotEmpty(fileList)) {
						for (File sourceFile : fileList) {
							if (sourceFile.isFile()) {
								targetDir = new StringBuilder(targetDirTemp);
								// Web output is told apart from service output by a
								// space-separated " Cloud Function" suffix instead of the
								// hyphenated one used for services.
								targetDir.append(File.separator + webAppName + " Cloud Function" + File.separator
										+ sourceFile.getParentFile().getName());
								AmazeFileUtil.createDirectory(targetDir.toString());

								targetDir.append(File.separator + sourceFile.getName());
								File targetFile = new File(targetDir.toString());
								createScriptFile(sourceFile, targetFile, webAppName);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Performs a literal placeholder substitution; the target directory must already exist, which
	 * every caller ensures before calling it.
	 */
	private synchronized void createScriptFile(File sourceFile, File targetFile, String appNameToReplace) {
		String fileContent = null;
		// Both streams are try-with-resources, so they close even when reading or the replace
		// fails, and the writer is flushed on close.
		try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
				BufferedWriter bufferedWriter = new ProgramWriter().genTemp(targetFile);

		) {
			String line = "";
			StringBuilder sb = new StringBuilder();
			// readLine strips line terminators, and each line is re-terminated with "\n". CRLF
			// templates therefore come out with LF endings, and the output always ends with a
			// newline.
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line + "\n");
			}

			// String.replace swaps every occurrence of the literal text "$$appName$$" without
			// using regular expressions, so the dollar signs need no escaping.
			fileContent = sb.toString().replace("$$appName$$", appNameToReplace);
			bufferedWriter.write(fileContent);
		} catch (Exception ex) {
			// A failure is logged and the method returns normally. The caller cannot tell that the
			// target file may be missing or partly written.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Web-app counterpart for App Engine, reading from the "Test App Engine" template folder and
	 * writing under "<webAppName> App Engine". generateScript does not call it, so it runs only
	 * when invoked directly.
	 */
	public synchronized void generateAppEngineScript4Web(File projectFile, Map<String, String> sourceTargetCsProjMap) {
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Test App Engine");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";

			StringBuilder targetDir = null;

			for (Entry<String, String> entry : sourceTargetCsProjMap.entrySet()) {

				File inputWebAppFolder = new File(entry.getKey());
				// The same name fallback applies: a key that is not an existing path yields
				// "TestApp".
				String webAppName = "TestApp";
				if (inputWebAppFolder.exists()) {
					webAppName = inputWebAppFolder.getName();
				}

				if (inputFolder.isDirectory() && inputFolder.exists()) {
					List<File> fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
					if (CollectionUtils.isNotEmpty(fileList)) {
						for (File sourceFile : fileList) {
							if (sourceFile.isFile()) {
								targetDir = new StringBuilder(targetDirTemp);
								targetDir.append(File.separator + webAppName + " App Engine" + File.separator
										+ sourceFile.getParentFile().getName());
								AmazeFileUtil.createDirectory(targetDir.toString());

								targetDir.append(File.separator + sourceFile.getName());
								File targetFile = new File(targetDir.toString());
								createScriptFile(sourceFile, targetFile, webAppName);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Builds web-app output under <webAppName>-GKE, but it lists templates from the Cloud Run
	 * template folder.
	 */
	public synchronized void generateGkeScript4Web(File projectFile, Map<String, String> sourceTargetCsProjMap) {
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Cloud Run");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";
			StringBuilder targetDir = null;
			for (Entry<String, String> entry : sourceTargetCsProjMap.entrySet()) {
				File inputWebAppFolder = new File(entry.getKey());
				String webAppName = "TestApp";
				if (inputWebAppFolder.exists()) {
					webAppName = inputWebAppFolder.getName();
				}

				if (inputFolder.isDirectory() && inputFolder.exists()) {
					List<File> fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
					if (CollectionUtils.isNotEmpty(fileList)) {
						for (File sourceFile : fileList) {
							if (sourceFile.isFile()) {
								targetDir = new StringBuilder(targetDirTemp);
								// The hyphenated "-GKE" suffix matches the service generator, so a
								// web app and a service with the same name write to the same
								// folder.
								targetDir.append(File.separator + webAppName + "-GKE" + File.separator
										+ sourceFile.getParentFile().getName());
								AmazeFileUtil.createDirectory(targetDir.toString());

								targetDir.append(File.separator + sourceFile.getName());
								File targetFile = new File(targetDir.toString());
								createScriptFile(sourceFile, targetFile, webAppName);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Web-app counterpart of the Cloud Run service generator. Output folders use the same
	 * "-CloudRun" suffix, so names shared between web apps and services collide in the same way.
	 */
	public synchronized void generateCloudRunScript4Web(File projectFile, Map<String, String> sourceTargetCsProjMap) {
		File inputFolder = new File("../lib/templates/dotnetTemplate/GCP/Terraform/Cloud Run");
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			String targetDirTemp = projectFolderPath + File.separator + "output" + File.separator
					+ projectFile.getName() + File.separator + "GCP-Terraform";
			StringBuilder targetDir = null;
			for (Entry<String, String> entry : sourceTargetCsProjMap.entrySet()) {
				File inputWebAppFolder = new File(entry.getKey());
				String webAppName = "TestApp";
				if (inputWebAppFolder.exists()) {
					webAppName = inputWebAppFolder.getName();
				}

				if (inputFolder.isDirectory() && inputFolder.exists()) {
					List<File> fileList = AmazeFileUtilRpt.findFiles(inputFolder.toPath(), ".tf");
					if (CollectionUtils.isNotEmpty(fileList)) {
						for (File sourceFile : fileList) {
							if (sourceFile.isFile()) {
								targetDir = new StringBuilder(targetDirTemp);
								// For example, key ".../ShopWeb" and template main.tf directly in
								// the Cloud Run folder give GCP-Terraform/ShopWeb-CloudRun/Cloud
								// Run/main.tf.
								targetDir.append(File.separator + webAppName + "-CloudRun" + File.separator
										+ sourceFile.getParentFile().getName());
								AmazeFileUtil.createDirectory(targetDir.toString());

								targetDir.append(File.separator + sourceFile.getName());
								File targetFile = new File(targetDir.toString());
								createScriptFile(sourceFile, targetFile, webAppName);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
}
