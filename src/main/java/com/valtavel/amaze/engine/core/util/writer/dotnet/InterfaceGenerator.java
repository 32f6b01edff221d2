/*
 * Builds a C# interface file from one source file's service definitions and writes it under the
 * output folder, in the "Interface" subfolder of serviceFolder. DotnetServiceReader groups the
 * lines by service and supplies each service's models. Each public or protected signature is
 * trimmed to the text after its modifier, and its parameter list is replaced by the model
 * parameters. Imports, namespace and body are collected in lists, joined, and written in one call
 * at the end. Any exception is logged and not rethrown.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InterfaceGenerator {

	private static Logger logger = LogManager.getLogger(InterfaceGenerator.class);

	public synchronized void generateServiceInterface(File fileName, File projectFile,
			Map<String, String> sessionStore, Map<String, File> serviceMap, String serviceFolder) {

		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			File directory = null;

			// The path is plain string concatenation, so any separator between the current
			// directory, OUTPUT_FOLDER_STRING and the project name must come from
			// OUTPUT_FOLDER_STRING itself.
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + File.separator + "Interface" + File.separator);

			AmazeFileUtil.createDirectory(directory.getPath());

			List<String> imports = new ArrayList<>();

			imports.add("using System;");

			imports.add("using System.Collections.Generic;");

			imports.add("using System.Linq;");

			imports.add("using System.Threading.Tasks;");

			// The namespace mirrors the folder, e.g. serviceFolder "Orders" gives "namespace
			// Orders.Interface".
			String namespace = "namespace " + serviceFolder + ".Interface";

			// The name is the file name up to its first dot, e.g. "Order.cs" gives "IOrder"; a
			// name with no dot is used whole.
			String interfaceName = "I" + fileName.getName().split("\\.")[0];

			String fileToGen = directory + File.separator + interfaceName + ".cs";

			StringBuilder sb = new StringBuilder();

			List<String> codeList = new ArrayList<>();

			Map<String, List<String>> filewiseServiceDefs = new DotnetServiceReader().readService(fileName);

			codeList.add("	public interface " + interfaceName);
			codeList.add("	{");

			// Services are handled in the map's iteration order, which sets the order of methods
			// in the interface.
			filewiseServiceDefs.forEach((service, allLines) -> {
				// getModel receives the service name and all of its lines joined with the platform
				// line separator; only this service's entry is read below.
				Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(service,
						String.join(System.lineSeparator(), allLines));

				for (String eachLine : new DotnetServiceReader().joinWrappedSignatures(allLines)) {
					// The test looks only at the service name, so a service whose name contains
					// back, clear or reset in any case, e.g. "goBack", adds no methods at all.
					if (StringUtils.containsIgnoreCase(service, "back")
							|| StringUtils.containsIgnoreCase(service, "clear")
							|| StringUtils.containsIgnoreCase(service, "reset")) {
						continue;
					} else {
						if (eachLine.contains("public") || eachLine.contains("protected")) {
							if (eachLine.contains("(")) {
								String modifier = StringUtils.EMPTY;
								int modifierCount = 0;
								// "public" is tested first, so a line holding both modifiers uses
								// public. The count is the modifier length plus one, which also
								// skips the following space: "public void Save(int a) {" becomes
								// "void Save(int a)".
								if (eachLine.contains("public")) {
									modifier = "public";
									modifierCount = 7;
								} else if (eachLine.contains("protected")) {
									modifier = "protected";
									modifierCount = 10;
								}
								// keep only the signature after the modifier, up to the closing parenthesis
								eachLine = eachLine.substring(eachLine.indexOf(modifier) + modifierCount,
										eachLine.indexOf(")") + 1);

								// Only signatures that contain the service name get new
								// parameters; all other signatures are emitted as trimmed.
								if (eachLine.contains(service)) {
									String removeParams = StringUtils.substringBetween(eachLine, "(", ")");

									List<Model> modelList = serviceWiseModelList.get(service);
									List<String> modelParams = new ArrayList<>();

									// StringUtils.replace swaps every occurrence of the name, e.g.
									// "void submitOrder()" becomes "void processRecord()".
									if (StringUtils.containsIgnoreCase(service, "submit")) {
										eachLine = StringUtils.replace(eachLine, service, "processRecord");
									}

									// If getModel has no entry for this service, modelList is
									// null, and the loop throws into the outer catch, which ends
									// generation of the whole file.
									for (Model m : modelList) {
										if (m != null) {

											modelParams.add(m.getModelName() + "Model "
													+ StringUtils.uncapitalize(m.getModelName()));

											// removeParams always holds the current parameter
											// text. With models Customer and Order, "void Save(int
											// a)" becomes "void Save(CustomerModel customer)" and
											// then "void Save(CustomerModel customer,OrderModel
											// order)". An empty list gets the first parameter
											// inserted right after "(".
											if (!StringUtils.isBlank(removeParams)) {
												eachLine = eachLine.replace(removeParams,
														String.join(",", modelParams));
											} else {
												eachLine = AmazeFileUtilRpt.insertStmt(eachLine,
														String.join(",", modelParams), eachLine.indexOf('(') + 1);
											}
											removeParams = String.join(",", modelParams);

											imports.add("using " + serviceFolder + ".Model;");
										}
									}

								}
								// Each kept signature is ended with ";", making it an interface
								// member declaration.
								codeList.add("		" + eachLine + ";");
							}
						}
					}
				}
			});

			codeList.add("	}");

			// File layout is the imports, a blank line, the namespace line, "{", the interface
			// body and the closing "}", with no trailing newline.
			sb.append(String.join(System.lineSeparator(), imports)).append(System.lineSeparator())
					.append(System.lineSeparator());
			sb.append(namespace).append(System.lineSeparator()).append("{").append(System.lineSeparator());
			sb.append(String.join(System.lineSeparator(), codeList)).append(System.lineSeparator());
			sb.append("}");

			// The writer opens only after all content is built, and finally closes it even when
			// the write throws.
			BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);
			try {
				reportGen.write(sb.toString());
			} finally {
				reportGen.close();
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
