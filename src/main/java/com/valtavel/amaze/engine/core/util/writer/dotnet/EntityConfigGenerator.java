/*
 * Asks DotnetServiceReader.getModel(File) for the models grouped by handler and flattens them into
 * one list. For each model, generateContent builds the whole C# source in memory and writes it in
 * one call through a writer from ProgramWriter.genTemp. generateEntityConfigs is the entry point.
 * The loop runs inside one try, so an IOException on one model ends the loop and the remaining
 * models get no file.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes one EF Core IEntityTypeConfiguration class per model derived from a code-behind file.
 */
public class EntityConfigGenerator {

	private static Logger logger = LogManager.getLogger(EntityConfigGenerator.class);

	public synchronized void generateEntityConfigs(File fileName, File projectFile, String serviceFolder) {
		try {
			Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(fileName);
			// Flattening drops the handler grouping. A table reached from two handlers yields two
			// models with the same name, and both target the same file path.
			List<Model> modelList = serviceWiseModelList.values().stream().flatMap(Collection::stream).collect(Collectors.toList());
			if (!modelList.isEmpty()) {
				// Output goes to <current
				// dir><OUTPUT_FOLDER_STRING><project>/<serviceFolder>/EntityConfig/. It is created
				// only when at least one model exists.
				String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
				File directory = null;
				directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder
						+ File.separator + "EntityConfig" + File.separator);
				AmazeFileUtil.createDirectory(directory.getPath());
				for (Model model : modelList) {
					if (model != null) {
						generateContent(model.getModelName(), model.getVariableList(), serviceFolder, directory);
					}
				}

			}
		} catch (IOException e) {
			handleException(e);
		}
	}

	private void generateContent(String modelName, List<Variable> variableList, String serviceFolder, File directory) throws IOException {
		List<String> imports = new ArrayList<>();
		imports.add("using Microsoft.EntityFrameworkCore;");
		imports.add("using Microsoft.EntityFrameworkCore.Metadata.Builders;");
		imports.add("using " + serviceFolder + ".Model;");
		String namespace = "namespace " + serviceFolder + ".EntityConfig";
		// The file name comes from the model name. For example, a model named Orders gives
		// OrdersEntity.cs holding class OrdersEntityTypeConfiguration.
		String fileToGen = directory + File.separator + modelName + "Entity.cs";
		StringBuilder sb = new StringBuilder();
		List<String> codeList = new ArrayList<>();
		// The writer is opened before the text is assembled. The finally below closes it even when
		// the write throws.
		BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);

		codeList.add("\tpublic partial class " + modelName + "EntityTypeConfiguration : IEntityTypeConfiguration<" + modelName + ">");
		codeList.add("\t{");
		codeList.add("\t\tpublic void Configure(EntityTypeBuilder<" + modelName + "> builder)");
		codeList.add("\t\t{");
		// Table and column names are the lowercased model and variable names. Every entity is
		// keyed on an Id property, and every mapped column is required.
		codeList.add("builder.ToTable(\"" + modelName.toLowerCase() + "\");");
		codeList.add("builder.HasKey(ci => ci.Id);");
		// Adds one Property line per variable, in list order. An empty variable list leaves only
		// the ToTable and HasKey lines.
		variableList.forEach(var -> codeList.add("builder.Property(ci => ci." + var.getVariableName() + ").HasColumnName(\"" + var.getVariableName().toLowerCase()
				+ "\").IsRequired(true);"));

		codeList.add("\t\t}");
		codeList.add("\t}");

		// Layout is the imports, a blank line, the namespace and its brace, then the class lines
		// and a closing brace with no trailing line separator.
		sb.append(String.join(System.lineSeparator(), imports)).append(System.lineSeparator()).append(System.lineSeparator());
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
	 * Logs only the message, without the stack trace.
	 */
	private void handleException(Exception e) {
		logger.error(e.getMessage());
	}

}
