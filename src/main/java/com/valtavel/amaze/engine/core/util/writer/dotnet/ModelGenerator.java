/*
 * Writes one C# class per model found in a source file, plus a BaseModel.cs filled in from a
 * template, into the "Model" subfolder of serviceFolder under the output folder.
 * DotnetServiceReader.getModel returns the models grouped by service. Those lists are flattened,
 * and generateContent writes one file per non-null model. A model listed under two services is
 * generated twice to the same path. Errors are logged and not rethrown.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelGenerator {

	private static Logger logger = LogManager.getLogger(ModelGenerator.class);

	public synchronized void generateServiceModel(File fileName, File projectFile, Map<String, String> sessionStore,
			Map<String, File> serviceMap, String serviceFolder) {

		try {

			Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(fileName);

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			File directory = null;

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + File.separator + "Model" + File.separator);

			AmazeFileUtil.createDirectory(directory.getPath());

			String targetBaseModel = directory.getAbsolutePath() + File.separator + "BaseModel.cs";

			// The template path is relative to the working directory; copyAppFilesTotarget skips
			// it without logging when it does not exist.
			copyAppFilesTotarget(".." + File.separator + "lib" + File.separator + "templates" + File.separator
					+ "dotnetTemplate" + File.separator + "BaseModel.cs", targetBaseModel, serviceFolder);

			String modelName = fileName.getName().split(File.separator + ".")[0];

			// Models from every service are merged into one list; null entries are skipped in the
			// loop below.
			List<Model> modelList = serviceWiseModelList.values().stream().flatMap(List::stream)
					.collect(Collectors.toList());

			if (modelList.size() > 0) {
				for (Model model : modelList) {
					if (model != null) {
						generateContent(model.getModelName(), model.getVariableList(), serviceFolder, directory);
					}
				}
			}

		} catch (Exception e) {
			handleException(e);
		}

	}

	private void generateContent(String modelName, List<Variable> list, String serviceFolder, File directory)
			throws IOException {

		List<String> imports = new ArrayList<>();

		imports.add("using System;");

		String namespace = "namespace " + serviceFolder + ".Model";

		// The class and its file are both named with a "Model" suffix, e.g. "Customer" gives class
		// CustomerModel in CustomerModel.cs.
		modelName = modelName + "Model";

		String fileToGen = directory + File.separator + modelName + ".cs";

		// The writer is opened before the content is built and is closed in the finally block
		// after the write.
		BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);

		StringBuilder sb = new StringBuilder();

		List<String> codeList = new ArrayList<>();

		codeList.add("	public class " + modelName);
		codeList.add("	{");

		// Every variable becomes an auto-property. It is typed DateTime when its name contains
		// "date" or "day" in any case, e.g. "birthDate" or "Monday", and string otherwise.
		for (Variable var : list) {
			String dataType = "string";
			if (StringUtils.containsIgnoreCase(var.getVariableName(), "date")
					|| StringUtils.containsIgnoreCase(var.getVariableName(), "day")) {
				dataType = "DateTime";
			}
			codeList.add("		public " + dataType + " " + var.getVariableName() + " { get; set; }");
		}

		codeList.add("	}");

		sb.append(String.join(System.lineSeparator(), imports)).append(System.lineSeparator())
				.append(System.lineSeparator());
		sb.append(namespace).append(System.lineSeparator()).append("{").append(System.lineSeparator());
		sb.append(String.join(System.lineSeparator(), codeList)).append(System.lineSeparator());
		sb.append("}");

		try {
			reportGen.write(sb.toString());
		} finally {
			reportGen.close();
		}
	}

	/**
	 * Copies the template line by line, replacing each $APP_NAME$ with appName. newLine writes the
	 * platform separator, so the copy's line endings follow the machine running the generator.
	 */
	private void copyAppFilesTotarget(String sourceFile, String destFile, String appName) {
		try {
			if (new File(sourceFile).exists()) {
				try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
						BufferedWriter reportGen = new ProgramWriter().genTemp(destFile)) {

				String line = "";

				while ((line = bufferedReader.readLine()) != null) {
					if (line.contains("$APP_NAME$")) {
						line = StringUtils.replace(line, "$APP_NAME$", appName);
					}
					reportGen.write(line);
					reportGen.newLine();
				}

				bufferedReader.close();
				reportGen.close();
				}
			}

		} catch (Exception e) {
			handleException(e);
		}

	}

	private void handleException(Exception e) {
		e.printStackTrace();
		logger.error(e.getMessage());

	}
}
