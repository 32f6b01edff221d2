/*
 * Generates a C# service class from a source file. DotnetServiceReader supplies each service's
 * lines, and each public or protected method signature is rewritten to take generated model types.
 * The result is written as <name>Service.cs, implementing I<name>, under the project's output
 * folder. While each service's lines are copied into the class body, the member named in its
 * return statement is collected as a dependency. After all services, readonly fields and a
 * constructor that assigns them are inserted at the top of the class body, and everything is
 * written in one pass.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ServiceGenerator {

	private static Logger  logger = LogManager.getLogger(ServiceGenerator.class);
	
	/**
	 * A file named "Order.aspx.cs" gives class OrderService implementing IOrder, since only the
	 * text before the first dot is kept. Any exception is caught and logged, so callers get no
	 * failure signal and the file may not be written. Calls on one instance run one at a time.
	 */
	public synchronized void generateService(File fileName, File projectFile, Map<String, String> sessionStore,
			Map<String,File> serviceMap, String serviceFolder) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
					+ projectFile.getName() + File.separator + serviceFolder + File.separator + "Service" + File.separator);
			AmazeFileUtil.createDirectory(directory.getPath());
			
			List<String> imports = new ArrayList<String>();
			imports.add("using System;");
			imports.add("using System.Data;");
			imports.add("using System.Collections.Generic;");
			imports.add("using System.Linq;");
			imports.add("using System.Threading.Tasks;");	
			
			String namespace = "namespace " + serviceFolder+".Service"; 
			String interfaceName = "I"+fileName.getName().split("\\.")[0];
			String serviceName = fileName.getName().split("\\.")[0] + "Service";
			String fileToGen = directory + File.separator + serviceName + ".cs";
			StringBuilder sb = new StringBuilder();
			
			List<String> codeList = new ArrayList<String>();
			
			Map<String, List<String>> filewiseServiceDefs = new DotnetServiceReader().readService(fileName);
			
			codeList.add("\tpublic class "+serviceName+" : "+interfaceName);	
			codeList.add("\t{");
			Set<String> preConstrList = new HashSet<>();
			filewiseServiceDefs.forEach((service,allLines)->{
				Map<String,List<Model>> serviceWiseModelList = new DotnetServiceReader().getModel(service, String.join(System.lineSeparator(), allLines));
				for(String eachLine:new DotnetServiceReader().joinWrappedSignatures(allLines)) {
					// The test is on the service name, not the line, so a service whose name
					// contains back, clear or reset in any case contributes no lines. Its return
					// statement below is still read for a dependency.
					if(StringUtils.containsIgnoreCase(service, "back") || StringUtils.containsIgnoreCase(service, "clear") || StringUtils.containsIgnoreCase(service, "reset")) {
						continue;
					}
					if((eachLine.contains("public") || eachLine.contains("protected")) && eachLine.contains("(")) {
						String modifier = "";
						// length of the modifier plus the following space
						int modifierCount = 0;
						if(eachLine.contains("public")) {
							modifier = "public";
							modifierCount = 7;
						}else if(eachLine.contains("protected")) {
							modifier = "protected";
							modifierCount = 10;
						}
						// For "public async Task<int> Save(int id) {", the brace after the first
						// ")" is kept as " {", and the next line cuts the text to "async Task<int>
						// Save(int id)". The modifier and brace are put back at the end of this
						// branch.
						String headerTail = eachLine.substring(eachLine.indexOf(")")+1).contains("{") ? " {" : "";
						eachLine = eachLine.substring(eachLine.indexOf(modifier)+modifierCount, eachLine.indexOf(")")+1);
						// Only a signature containing the service name has its parameters swapped.
						// With models Order and Item, "Save(int id)" becomes "Save(OrderModel
						// order)" and then "Save(OrderModel order,ItemModel item)", because
						// removeParams holds the previous list each round. An empty parameter list
						// is filled by inserting after "(" instead.
						if(eachLine.contains(service)) {
							String removeParams = StringUtils.substringBetween(eachLine, "(", ")");
							List<Model> modelList = serviceWiseModelList.get(service);
							List<String> modelParams = new ArrayList<String>();
							if(StringUtils.containsIgnoreCase(service, "submit")) {
								eachLine=StringUtils.replace(eachLine, service, "processRecord");
							}
							for(Model m:modelList) {
								if(m != null) {
									modelParams.add(m.getModelName()+"Model"+" "+StringUtils.uncapitalize(m.getModelName()));
									if (!StringUtils.isBlank(removeParams)) {
										eachLine = eachLine.replace(removeParams, String.join(",", modelParams));
									} else {
										eachLine = AmazeFileUtilRpt.insertStmt(eachLine, String.join(",", modelParams),
												eachLine.indexOf('(') + 1);
									}
									removeParams = String.join(",", modelParams);
									imports.add("using "+serviceFolder+".Model;");
								}
							}
						}
						eachLine = modifier+" "+eachLine+headerTail;
					}
					codeList.add("\t"+eachLine);
				}
				// the second-last line holds the return statement; its qualifier is the injected dependency
				String returnStat = allLines.get(allLines.size()-2);
				// "return await repo.Find(id);" splits into tokens whose third, "repo.Find(id);",
				// gives "repo". Fewer than two lines or two tokens throws, and the catch below
				// ends generation.
				String[] returnStatSeperate = returnStat.trim().split("\\s");
				String[] returnParameter = returnStatSeperate["await".equals(returnStatSeperate[1]) ? 2 : 1].split("\\.");
				preConstrList.add(returnParameter[0]);
			});		
			codeList.add("\t}");
			
			// Index 2 is just past the class header and its "{". Because count never changes, each
			// field is inserted ahead of the ones before it, and the constructor lands at 2 plus
			// the field count, right after them. A dependency "repo" becomes "private readonly
			// Repo repo;" and constructor parameter "Repo repo".
			int count = 2;
			List<String> constrParams = new ArrayList<String>();
			StringBuilder constrBody = new StringBuilder();
			for (String preConstr : preConstrList) {
				String startUppCase = preConstr.substring(0, 1).toUpperCase() + preConstr.substring(1);
				String instaVariable = "\tprivate readonly " + startUppCase + " " + preConstr+";";
				codeList.add(count,instaVariable);
				constrParams.add(startUppCase + " " + preConstr);
				constrBody.append("\n\t\t");
				constrBody.append("this." + preConstr + " = " + preConstr + ";");
			}
			if (!preConstrList.isEmpty()) {
				StringBuilder constructor = new StringBuilder();
				constructor.append("\t");
				constructor.append("public " + serviceName + "(" + String.join(", ", constrParams) + ")");
				constructor.append("\n\t");
				constructor.append("{");
				constructor.append(constrBody);
				constructor.append("\n\t");
				constructor.append("}");
				codeList.add(count + preConstrList.size(),constructor.toString());
			}
			
			sb.append(String.join(System.lineSeparator(),imports)).append(System.lineSeparator()).append(System.lineSeparator());
			sb.append(namespace).append(System.lineSeparator()).append("{").append(System.lineSeparator());
			sb.append(String.join(System.lineSeparator(),codeList)).append(System.lineSeparator());
			sb.append("}");
			BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);
			// Closing in finally releases the file even when the write fails; the failure still
			// reaches the outer catch.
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
