/*
 * Writes one Spring REST controller source file per entry in serviceContents, each holding a
 * single GET method that hands its request parameters to the matching generated service class and
 * returns its list of DTOs. Class, method, field and package names are derived here the same way
 * the service generator derives them, so the generated controller compiles only against those
 * generated classes. Files go into one controller directory created before the loop.
 */
package com.valtavel.amaze.dbreplatforming.jpa;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.dbreplatforming.jpa.util.DataTypeUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateDataAPI {

	private static Logger logger = LogManager.getLogger(GenerateDataAPI.class);

	/**
	 * Called by DataAPIGenerator after the service step, with the same maps; serviceFiles is the
	 * caller's dataServiceFiles map. Exposes each data service as a REST API: one
	 * "<Name>Controller.java" per serviceContents entry, in the controller package next to the
	 * model, repository and service packages, with a GET "/api/<name>" mapping that takes the
	 * procedure's parameters as request parameters and returns the service's get<Name> result.
	 */
	public void generateDataAPI(File projectFile, HashMap<String, DatabaseTable> tableMap,
			HashSet<DatabaseTable> tables, HashSet<DatabaseObject> procedures,
			HashMap<String, File> modelFiles, HashMap<String, File> repositoryFiles,
			HashMap<String, File> serviceFiles,
			HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,
			HashMap<String, HashSet<String>> repositoryContents, HashMap<String, HashMap<String, ArrayList<String>>> serviceContents) {

		// With no service entries, no directory or file is created.
		if (serviceContents == null || serviceContents.isEmpty()) {
			return;
		}
		// The project name is lower-cased, so "Sales" gives "com.customer.sales", which must match
		// the directory path built next.
		String basePackage = "com.customer." + projectFile.getName().toLowerCase();
		File directory = new File(AmazeFileUtil.getCurrentDirectory() + "//output//DataServices//" + projectFile.getName()
				+ "//src//main//java//com//customer//" + projectFile.getName().toLowerCase() + "//controller//");
		AmazeFileUtil.createDirectory(directory.getPath());
		// One DataTypeUtil instance serves every name conversion in the loop.
		DataTypeUtil dataTypeUtil = new DataTypeUtil();

		for (String serviceName : serviceContents.keySet()) {
			// The same names GenerateDataService gives the service class, its method and its DTO.
			String className = dataTypeUtil.getSentenceCase(serviceName, true);
			String methodName = dataTypeUtil.getSentenceCase(
					serviceName.endsWith("VIEW") ? serviceName.substring(0, serviceName.indexOf("VIEW")) : serviceName, true);
			String serviceField = dataTypeUtil.getSentenceCase(serviceName, false) + "Service";

			// Each PARAMS entry is "<type> <name>"; an entry without a type is taken as a String.
			List<String> params = new ArrayList<>();
			List<String> args = new ArrayList<>();
			List<String> paramSet = serviceContents.get(serviceName).get("PARAMS");
			if (paramSet != null) {
				for (String param : paramSet) {
					// Splitting on runs of whitespace after trimming, "int   id" gives ["int",
					// "id"], so extra spaces do not break the type and name.
					String[] typeAndName = param.trim().split("\\s+");
					String name = typeAndName[typeAndName.length - 1];
					String type = typeAndName.length > 1 ? typeAndName[0] : "String";
					// "int id" yields the parameter text @RequestParam("id") int id and the
					// argument "id"; both lists keep PARAMS order, so the call below passes
					// arguments in the order the service method declares them.
					params.add("@RequestParam(\"" + name + "\") " + type + " " + name);
					args.add(name);
				}
			}

			File controllerFile = new File(directory.getPath() + "//" + className + "Controller.java");
			// try-with-resources closes each controller file even when a write fails.
			try (BufferedWriter writer = new ProgramWriter().genTemp(controllerFile)) {
				writer.write("package " + basePackage + ".controller;");
				writer.newLine();
				writer.newLine();
				writer.write("import java.util.*;");
				writer.newLine();
				writer.newLine();
				writer.write("import org.springframework.beans.factory.annotation.Autowired;");
				writer.newLine();
				writer.write("import org.springframework.web.bind.annotation.*;");
				writer.newLine();
				writer.newLine();
				writer.write("import " + basePackage + ".service.*;");
				writer.newLine();
				writer.write("import " + basePackage + ".dto.*;");
				writer.newLine();
				writer.newLine();
				writer.write("@RestController");
				writer.newLine();
				writer.write("@RequestMapping(\"/api\")");
				writer.newLine();
				writer.write("public class " + className + "Controller");
				writer.newLine();
				writer.write("{");
				writer.newLine();
				writer.write("\t @Autowired");
				writer.newLine();
				// The field name comes from getSentenceCase(serviceName, false), while the type
				// name uses true, so the field name and type name differ in form.
				writer.write("\t private " + className + "Service " + serviceField + ";");
				writer.newLine();
				writer.newLine();
				// The mapping path comes from methodName, which already has any trailing VIEW part
				// removed, so the URL follows the method name rather than the raw service name.
				writer.write("\t @GetMapping(\"/" + dataTypeUtil.getSentenceCase(methodName, false) + "\")");
				writer.newLine();
				writer.write("\t public List<" + methodName + "DTO> get" + methodName + "(" + String.join(", ", params) + ")");
				writer.newLine();
				writer.write("\t {");
				writer.newLine();
				writer.write("\t \t return " + serviceField + ".get" + methodName + "(" + String.join(", ", args) + ");");
				writer.newLine();
				writer.write("\t }");
				writer.newLine();
				writer.write("}");
				writer.newLine();
			} catch (Exception ex) {
				// Failure for one service is logged, and the loop goes on to the remaining
				// services.
				logger.error("Data API for " + serviceName + " - " + FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

}
