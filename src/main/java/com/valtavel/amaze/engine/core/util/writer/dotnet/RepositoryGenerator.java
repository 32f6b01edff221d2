/*
 * Writes a C# repository file for each model found in a source file, in the "Repository" subfolder
 * of serviceFolder under the output folder. It first copies the BaseRepository.cs and
 * IdBaseRepository.cs templates, replacing $APP_NAME$ with serviceFolder.
 * DotnetServiceReader.getModel returns models grouped by service, which are flattened, and
 * generateContent runs once per non-null model. The public method catches only IOException.
 * handleException logs just the message, without a stack trace.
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

public class RepositoryGenerator {

	private static Logger logger = LogManager.getLogger(RepositoryGenerator.class);

	public synchronized void generateServiceFilter(File fileName, File projectFile, Map<String, File> serviceMap, String serviceFolder) {

		try {
			Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(fileName);			

			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			File directory = null;

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+ File.separator + serviceFolder + File.separator + "Repository" + File.separator);

			AmazeFileUtil.createDirectory(directory.getPath());
			
			String targetBaseRepository = directory.getAbsolutePath() + File.separator + "BaseRepository.cs";
			String targetIdBaseRepository = directory.getAbsolutePath() + File.separator + "IdBaseRepository.cs";

			// Both templates are copied before any repository file is written. A template that is
			// missing is skipped without a log entry, and a failed copy is logged without stopping
			// the other copy.
			copyAppFilesTotarget(".." + File.separator + "lib" + File.separator + "templates" + File.separator + "dotnetTemplate" + File.separator
					+ "BaseRepository.cs", targetBaseRepository, serviceFolder);
			copyAppFilesTotarget(".." + File.separator + "lib" + File.separator + "templates" + File.separator + "dotnetTemplate" + File.separator
					+ "IdBaseRepository.cs", targetIdBaseRepository, serviceFolder);

			// Models from every service are merged into one list; null entries are skipped in the
			// loop below.
			List<Model> modelList = serviceWiseModelList.values().stream().flatMap(List::stream)
					.collect(Collectors.toList());

			if(modelList.size() > 0){
				for(Model model : modelList){
					if(model != null){
						generateContent(model.getModelName(), model.getVariableList(), serviceFolder, directory);
					}
				}
			}

		} catch (IOException e) {
			handleException(e);
		}

	}

	private void generateContent(String modelName, List<Variable> variableList, String serviceFolder, File directory)
			throws IOException {

		List<String> imports = new ArrayList<>();

		imports.add("using Microsoft.EntityFrameworkCore;");

		imports.add("using System;");
		imports.add("using System.Collections.Generic;");
		imports.add("using System.Threading.Tasks;");
		imports.add("using System.Linq;");
		imports.add("using " + serviceFolder + ".Context;");
		imports.add("using " + serviceFolder + ".Model;");
		imports.add("using " + serviceFolder + ".Core;");


		String namespace = "namespace " + serviceFolder + ".Repository";
		
		// The file is named after the model, e.g. "Customer" gives CustomerRepository.cs.
		String fileToGen = directory + File.separator + modelName + "Repository.cs";
		

		StringBuilder sb = new StringBuilder();

		List<String> codeList = new ArrayList<>();

		// The writer is opened before the content is built and is closed in the finally block
		// after the write.
		BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);

		// The class name comes from serviceFolder, not from the model. With serviceFolder "Orders"
		// and model "Customer" this gives "public partial class OrdersRepository :
		// IdBaseRepository<OrdersContext, Customer>", so every model's file declares part of the
		// same partial class.
		codeList.add("	public partial class " + serviceFolder +"Repository : IdBaseRepository<" + serviceFolder + "Context, " + modelName + ">");
		codeList.add("	{");

		// The constructor passes the context's member named after the model to the base class,
		// e.g. "context.Customer".
		codeList.add("		public " + serviceFolder + "Repository(" + serviceFolder + "Context context) : base(context, context." + modelName +")");
		codeList.add("		{");	
		codeList.add("		}");
		codeList.add("	}");


		// File layout is the imports, a blank line, the namespace line, "{", the class and the
		// closing "}", with no trailing newline.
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
	 * platform separator, so line endings follow the machine running the generator.
	 */
	private void copyAppFilesTotarget(String sourceFile, String destFile, String appName) {
		try {
			if(new File(sourceFile).exists()){
				try (BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
						BufferedWriter reportGen = new ProgramWriter().genTemp(destFile)) {

				String line = "";

				while((line = bufferedReader.readLine()) != null){
					if(line.contains("$APP_NAME$")){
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
		logger.error(e.getMessage());

	}
}
