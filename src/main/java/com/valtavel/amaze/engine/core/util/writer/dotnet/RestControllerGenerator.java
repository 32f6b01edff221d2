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

public class RestControllerGenerator {

	private static Logger logger = LogManager.getLogger(RestControllerGenerator.class);

	public synchronized void generateController(File fileName, File projectFile, Map<String, File> serviceMap,
			String serviceFolder) {

		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();

			File directory = null;

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
					+ File.separator + serviceFolder + File.separator + "Controller" + File.separator);

			AmazeFileUtil.createDirectory(directory.getPath());

			List<String> imports = new ArrayList<>();

			imports.add("using System;");
			imports.add("using System.Data;");
			imports.add("using System.Collections.Generic;");
			imports.add("using System.Linq;");
			imports.add("using System.Threading.Tasks;");
			imports.add("using Microsoft.AspNetCore.Mvc;");
			imports.add("using " + serviceFolder + ".Interface;");

			String namespace = "namespace " + serviceFolder + ".Controller";

			// The file name up to its first dot names everything, e.g. "Order.cs" gives IOrder,
			// OrderController and OrderController.cs.
			String file = fileName.getName().split("\\.")[0];

			String interfaceName = "I" + file;

			String serviceName = file + "Controller";

			String fileToGen = directory + File.separator + serviceName + ".cs";

			StringBuilder sb = new StringBuilder();

			List<String> codeList = new ArrayList<>();

			Map<String, List<String>> filewiseServiceDefs = new DotnetServiceReader().readService(fileName);

			// The [controller] token takes the class name without its suffix, e.g. "api/Order".
			codeList.add("	[Route(\"api/[controller]\")]");
			codeList.add("	[ApiController]");
			codeList.add("	public class " + serviceName + " : ControllerBase");
			codeList.add("	{");

			// Stores the injected interface implementation; every action body calls through this
			// field.
			codeList.add("		private readonly " + interfaceName + " service;");
			codeList.add("		public " + serviceName + "(" + interfaceName + " service)");
			codeList.add("		{");
			codeList.add("			this.service = service;");
			codeList.add("		}");

			// Services are handled in the map's iteration order, which sets the order of the
			// actions.
			filewiseServiceDefs.forEach((service, allLines) -> {
				Map<String, List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(service,
						String.join(System.lineSeparator(), allLines));

				for (String eachLine : new DotnetServiceReader().joinWrappedSignatures(allLines)) {
					// The test looks only at the service name, so a service named with back, clear
					// or reset in any case gets no actions.
					if (StringUtils.containsIgnoreCase(service, "back")
							|| StringUtils.containsIgnoreCase(service, "clear")
							|| StringUtils.containsIgnoreCase(service, "reset")) {
						continue;
					} else {
						if (eachLine.contains("public") || eachLine.contains("protected")) {
							if (eachLine.contains("(")) {
								String modifier = StringUtils.EMPTY;
								int modifierCount = 0;
								// "public" is tested first; the count is the modifier length plus
								// one, which skips the following space.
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

								// Only signatures containing the service name get model parameters
								// and matching call arguments.
								if (eachLine.contains(service)) {
									String removeParams = StringUtils.substringBetween(eachLine, "(", ")");
									List<Model> modelList = serviceWiseModelList.get(service);
									List<String> modelParams = new ArrayList<>();
									// Holds the bare argument names for the service call, e.g.
									// "customer,order", in the same order as modelParams.
									List<String> methodParams = new ArrayList<>();
									// Tracks the method name the body calls, so it follows the
									// processRecord rename below.
									String returnMethodName = service;

									if (StringUtils.containsIgnoreCase(service, "submit")) {
										eachLine = StringUtils.replace(eachLine, service, "processRecord");
										returnMethodName = "processRecord";
									}

									// If getModel has no entry for this service, modelList is
									// null, and the loop throws into the outer catch, which ends
									// generation of the whole file. As an example, service
									// "submitOrder" with model Customer turns "void submitOrder()"
									// into "void processRecord(CustomerModel customer)", and the
									// body becomes "return new
									// Response(service.processRecord(customer));".
									for (Model m : modelList) {
										if (m != null) {

											modelParams.add(m.getModelName() + "Model "
													+ StringUtils.uncapitalize(m.getModelName()));

											methodParams.add(StringUtils.uncapitalize(m.getModelName()));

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

									// The action is the signature without a semicolon, followed by
									// a body that returns a Response around the service call.
									codeList.add("		[HttpPost]");
									codeList.add("		" + eachLine);
									codeList.add("		{");
									codeList.add("			return new Response(service." + returnMethodName + "("
											+ String.join(",", methodParams) + "));");
									codeList.add("		}");
								} else {
									// For signatures without the service name, the body calls the
									// service-named method with no arguments, whatever method name
									// or parameters the line itself carries.
									codeList.add("[HttpPost]");
									codeList.add("		" + eachLine);
									codeList.add("		{");
									codeList.add("			return new Response(service." + service + "());");
									codeList.add("		}");

								}
							}
						}
					}
				}
			});

			codeList.add("	}");

			// File layout is the imports, a blank line, the namespace line, "{", the class and the
			// closing "}", with no trailing newline.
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
