/*
 * Given a .cs code-behind file, finds the handler names in the onclick attributes of the matching
 * .aspx view. It cuts each handler's body out of the .cs file by counting braces, and turns each
 * block holding a quoted SQL statement into a four-line C# async method that calls a repository.
 * The table name from the INSERT, UPDATE or SELECT text becomes the model type and names the
 * method. The getModel overloads return those Model objects per handler, with column names as
 * variables for INSERT and UPDATE. Public entry points re-read the view and code-behind from disk
 * on each call and are synchronized, and braces and quotes are tested per line, not counted per
 * character.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotnetServiceReader {

	/**
	 * Used so SQL keywords match only where they open a C# string literal, for example "\"SELECT
	 * ".
	 */
	private static final String DOUBLE_QUOTE = "\"";

	private Logger logger = LogManager.getLogger(DotnetServiceReader.class);

	// Extracts each block containing a SQL statement and turns it into an async repository method definition
	private void splitService(List<String> classCodeList, Map<String, List<String>> filewiseServiceDefs) {
		// Brace depth after the current line; it rises or falls at most once per line because only
		// contains() is tested.
		int flowerBracketCount = 0;
		int tempBracketCount = 0;
		int lineNo = 0;
		int startLineNo = 0;
		int endLineNo = 0;
		// Maps a depth to the 1-based number of the line after the one that opened it, which is
		// the first body line of that block.
		Map<Integer, Integer> bracketLineNo = new HashMap<>();
		for (String line : classCodeList) {
			lineNo++;
			if (line.contains("{")) {
				flowerBracketCount++;
				bracketLineNo.put(flowerBracketCount, lineNo + 1);
			}
			// A quoted SQL keyword on a line without "//" marks the block at the current depth as
			// the one to extract; a later SQL line in the same block overwrites the mark.
			if (!line.contains("//") && (StringUtils.containsIgnoreCase(line, "\"SELECT ")
					|| StringUtils.containsIgnoreCase(line, "\"UPDATE ") || StringUtils.containsIgnoreCase(line, "\"DELETE ")
					|| StringUtils.containsIgnoreCase(line, "\"INSERT "))) {
				tempBracketCount = flowerBracketCount;
			}

			if (line.contains("}")) {
				flowerBracketCount--;
			}
			// Depth falling one below the marked depth means this line holds the marked block's
			// closing brace.
			if (flowerBracketCount == tempBracketCount - 1) {
				endLineNo = lineNo;
			}
			if (tempBracketCount > 0) {
				startLineNo = bracketLineNo.get(tempBracketCount);
			}

			if (startLineNo > 0 && endLineNo > 0) {
				StringBuilder mtdDef = new StringBuilder("public void MethodName() \n { \n");
				for (int i = startLineNo - 1; i < endLineNo - 1; i++) {
					mtdDef.append(classCodeList.get(i) + "\n");
				}
				mtdDef.append("}");
				// Reset before the model check, so a block without a model is skipped and scanning
				// goes on for the next block.
				tempBracketCount = 0;
				startLineNo = 0;
				endLineNo = 0;
				String methodDef = mtdDef.toString();
				Model model = getModel(methodDef);
				if (model == null) {
					continue;
				}
				String methodName = model.getModelName();
				// Example: model Orders gives orders and Orders, so an insert block becomes public
				// async Task<Orders> createOrders(Orders orders), returning
				// ordersRepository.AddAsync(orders).
				String modNameStartLowCase = methodName.substring(0, 1).toLowerCase() + methodName.substring(1);
				String modNameStartUppCase = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
				// The checks run in this order, in any case, against the whole block text, so a
				// block containing both insert into and update is treated as a create.
				if (StringUtils.containsIgnoreCase(methodDef, "insert into ")) {
					methodName = "create" + methodName;
					methodDef = methodDef.replace("MethodName", methodName);
					// Cuts the wrapper's final "}" so the return statement and a new closing brace
					// can be appended.
					methodDef = methodDef.trim().substring(0, methodDef.length() - 1);
					methodDef = methodDef + "\t return await " + modNameStartLowCase + "Repository.AddAsync(" + modNameStartLowCase + ");\n }";
				} else if (StringUtils.containsIgnoreCase(methodDef, "update ")) {
					methodName = "update" + methodName;
					methodDef = methodDef.replace("MethodName", methodName);
					methodDef = methodDef.trim().substring(0, methodDef.length() - 1);
					methodDef = methodDef + "\t return await " + modNameStartLowCase + "Repository.UpdateAsync(" + modNameStartLowCase + ");\n }";
				} else if (StringUtils.containsIgnoreCase(methodDef, "select ")) {
					methodName = "get" + methodName;
					methodDef = methodDef.replace("MethodName", methodName);
					methodDef = methodDef.trim().substring(0, methodDef.length() - 1);
					methodDef = methodDef + "\t return await " + modNameStartLowCase + "Repository.GetBy" + modNameStartUppCase + "Async(" + modNameStartLowCase
							+ ");\n }";
				} else if (StringUtils.containsIgnoreCase(methodDef, "delete ")) {
					methodName = "Delete" + methodName;
					methodDef = methodDef.replace("MethodName", methodName);
					methodDef = methodDef.trim().substring(0, methodDef.length() - 1);
					methodDef = methodDef + "\t return await " + modNameStartLowCase + "Repository.GetBy" + modNameStartUppCase + "Async(" + modNameStartLowCase
							+ ");\n }";
				}
				// Every "()" in the text gets the model parameter, and every "void" becomes the
				// async return type.
				String parameter = "(" + modNameStartUppCase + " " + modNameStartLowCase + ")";
				methodDef = methodDef.replace("()", parameter);
				methodDef = methodDef.replace("void", "async Task<" + modNameStartUppCase + ">");
				String[] methodDefList = methodDef.split("\n");
				StringBuilder newMethodDef = new StringBuilder();
				// Only indices 0, 1 and the last two are kept: the signature, the opening brace,
				// the return line and the closing brace, so the copied body is dropped.
				for (int i = 0; i < methodDefList.length; i++) {
					if (methodDefList[i].trim().startsWith("btn") || methodDefList[i].trim().startsWith("lbl")
							|| methodDefList[i].trim().startsWith("Response.Redirect")) {
						methodDefList[i] = null;
					}
					if (methodDefList[i] != null && (i == 0 || i == 1 || i == methodDefList.length - 2 || i == methodDefList.length - 1)) {
						newMethodDef.append(methodDefList[i]);
						newMethodDef.append("\n");
					}
				}
				methodDef = newMethodDef.toString();
				// Keyed by generated method name, so two blocks that give the same name keep only
				// the later one.
				filewiseServiceDefs.put(methodName, Arrays.asList(methodDef.split("\n")));
			}
		}
	}

	/**
	 * Returns generated method stubs as lists of lines, keyed by method name, for each onclick
	 * handler of the paired view. Non-.cs files, or views without handlers, give an empty map.
	 */
	public synchronized Map<String, List<String>> readService(File file) {
		Map<String, List<String>> filewiseServices = getServiceNamesFromAspx(file);
		Map<String, List<String>> filewiseServiceDefs = new HashMap<>();
		List<String> serviceDefs = new ArrayList<>();
		String fileName = file.getName();
		if (fileName.endsWith(".cs")) {
			// Base name up to the first dot, for example Orders.aspx.cs gives Orders, matching the
			// key that getServiceNamesFromAspx stores.
			String csFile = fileName.substring(0, fileName.indexOf("."));
			List<String> services = filewiseServices.get(csFile);
			if (services != null) {
				for (String service : services) {
					String serviceDef = getServiceDef(file, service);
					// A handler whose declaration isn't found, or whose braces never balance, is
					// skipped.
					if (serviceDef == null) {
						continue;
					}
					serviceDefs = new ArrayList<>();
					List<String> methodList = new ArrayList<>();
					// Splits on CRLF or LF, so lines come apart whatever System.lineSeparator()
					// getServiceDef used.
					for (String line : serviceDef.split("\\r?\\n")) {
						serviceDefs.add(line);
					}
					methodList.add(serviceDef);
					splitService(serviceDefs, filewiseServiceDefs);

				}
			}
		}
		return filewiseServiceDefs;
	}

	/**
	 * Collects, per handler name, the Model read from that handler's body. A handler whose body or
	 * SQL isn't found gets an empty list, and a handler named more than once in the view adds to
	 * the same list.
	 */
	public synchronized Map<String, List<Model>> getModel(File file) {

		Map<String, List<String>> filewiseServices = getServiceNamesFromAspx(file);
		Map<String, List<Model>> serviceWiseModel = new HashMap<>();
		List<Model> modelList = new ArrayList<>();
		String fileName = file.getName();
		if (fileName.endsWith(".cs")) {
			String csFile = fileName.substring(0, fileName.indexOf("."));
			List<String> services = filewiseServices.get(csFile);
			if (services != null) {
				for (String service : services) {
					String serviceDef = getServiceDef(file, service);
					modelList = serviceWiseModel.get(service);
					if (modelList != null) {
						Model model = getModel(serviceDef);
						if (model != null) {
							modelList.add(model);
						}
					} else {
						modelList = new ArrayList<>();
						Model model = getModel(serviceDef);
						if (model != null) {
							modelList.add(model);
						}
					}
					serviceWiseModel.put(service, modelList);
				}
			}
		}
		return serviceWiseModel;
	}

	/**
	 * Returns the lines with each public or protected method line whose parameter list goes on in
	 * the next line joined to that line.
	 */
	public List<String> joinWrappedSignatures(List<String> lines) {
		List<String> joined = new ArrayList<>();
		String signatureStart = "";
		for (String line : lines) {
			if (!signatureStart.isEmpty()) {
				line = signatureStart + " " + line.trim();
				signatureStart = "";
			}
			// A public or protected line that opens "(" without a ")" is held back, and the next
			// line is appended to it. The joined line is tested again, so a signature spread over
			// several lines absorbs lines until one has ")". A start still pending when input ends
			// is not added.
			if ((line.contains("public") || line.contains("protected")) && line.contains("(") && !line.contains(")")) {
				signatureStart = line;
			} else {
				joined.add(line);
			}
		}
		return joined;
	}

	/**
	 * The map is new on each call, so the result is one entry from serviceName to a list holding
	 * the single getModel(serviceDef) result. That result is null when no INSERT, UPDATE or SELECT
	 * is found.
	 */
	public synchronized Map<String, List<Model>> getModel(String serviceName, String serviceDef) {
		Map<String, List<Model>> serviceWiseModel = new HashMap<>();
		List<Model> modelList = new ArrayList<>();
		modelList = serviceWiseModel.get(serviceName);
		if (modelList != null) {
			Model modelName = getModel(serviceDef);
			modelList.add(modelName);
		} else {
			modelList = new ArrayList<>();
			Model modelName = getModel(serviceDef);
			modelList.add(modelName);
		}
		serviceWiseModel.put(serviceName, modelList);
		return serviceWiseModel;
	}

	/**
	 * Example: .../Orders.aspx.cs gives key Orders and reads the view at .../Orders.aspx, the path
	 * before the first ".cs". Names without ".aspx" give an empty map, as does a view without
	 * handlers.
	 */
	private Map<String, List<String>> getServiceNamesFromAspx(File file) {

		Map<String, List<String>> filewiseServices = new HashMap<>();
		List<String> aspxFiles = new ArrayList<>();
		String fileName = file.getName();
		if (fileName.contains(".aspx")) {
			String aspxFile = fileName.substring(0, fileName.indexOf(".aspx"));
			aspxFiles.add(aspxFile);
			String viewFile = file.getAbsolutePath().split("\\.cs")[0];
			List<String> serviceNames = getServices(new File(viewFile));
			if (!serviceNames.isEmpty()) {
				filewiseServices.put(aspxFile, serviceNames);
			}
		}

		return filewiseServices;
	}

	/**
	 * Takes only the first onclick value on each line and skips blank lines. A read error is
	 * logged, and the handlers found so far are returned.
	 */
	private List<String> getServices(File file) {
		List<String> lines = new ArrayList<>();
		List<String> services = new ArrayList<>();
		String onClickAttr;
		try (BufferedReader br = new BufferedReader(new FileReader(file));) {
			while (br.ready()) {
				String line = br.readLine();
				if (!line.trim().isEmpty()) {
					lines.add(line);
					onClickAttr = "onclick=" + DOUBLE_QUOTE;
					if (line.contains(onClickAttr)) {
						services.add(getName(line, onClickAttr));
					}
				}
			}
		} catch (IOException e) {
			handleException(e);
		}
		return services;
	}

	/**
	 * Tries INSERT INTO, then UPDATE, then SELECT, each case-insensitive and anchored on an
	 * opening quote. The first kind found decides, so a body with both an insert and a select
	 * yields the insert's model.
	 */
	private Model getModel(String serviceDef) {
		String insertQuery = "(?i)" + DOUBLE_QUOTE + "INSERT INTO ";
		String updateQuery = "(?i)" + DOUBLE_QUOTE + "UPDATE ";
		String selectQuery = "(?i)" + DOUBLE_QUOTE + "SELECT ";

		if (serviceDef == null) {
			return null;
		}
		// sqlSplit[0] is the text before the first match; each later piece is the text after one
		// match, and that is what the helpers read.
		String[] sqlSplit = serviceDef.split(insertQuery);

		Model model = new Model();
		if (sqlSplit.length > 1) {
			model = getModelFromInsertQuery(sqlSplit);

		} else {
			sqlSplit = serviceDef.split(updateQuery);

			if (sqlSplit.length > 1) {
				model = getModelFromUpdateQuery(sqlSplit);
			} else {
				sqlSplit = serviceDef.split(selectQuery);
				if (sqlSplit.length > 1) {
					model = getModelFromSelectQuery(sqlSplit);
				} else {
					return null;
				}
			}

		}
		return model;
	}

	private Model getModelFromSelectQuery(String[] sqlSplit) {
		Model model = new Model();
		for (int i = 1; i < sqlSplit.length; i++) {
			// The first word after "from", in any case. Gives null if "from" is absent. With
			// several SELECTs the last one wins.
			String[] fromSplit = sqlSplit[i].split("(?i)\\bfrom\\s+", 2);
			// Example: "\"SELECT * FROM Orders WHERE Id=1\"" gives Orders.
			String modelName = fromSplit.length > 1 ? fromSplit[1].split("[\\s\"]", 2)[0] : null;
			model.setModelName(modelName);
		}
		return model;
	}

	private Model getModelFromUpdateQuery(String[] sqlSplit) {
		Model model = new Model();
		for (int i = 1; i < sqlSplit.length; i++) {
			// The table name is the text up to the first space, taken before lowercasing so its
			// case is kept; for example [Orders] becomes Orders once brackets and quotes are
			// stripped.
			String modelName = sqlSplit[i].substring(0, sqlSplit[i].indexOf(' '));
			String lowerCaseSplit = sqlSplit[i].toLowerCase();
			String updateStmt = "\"UPDATE " + StringUtils.substring(lowerCaseSplit, 0, lowerCaseSplit.indexOf("from"));
			StringBuilder updateStmtSB = new StringBuilder();
			// From each line with enough quotes, keeps the text from its first quote up to its
			// last quote, joining SQL pieces spread over several lines into one lowercased
			// statement.
			for (String line : updateStmt.split("\n")) {
				if (line.split(DOUBLE_QUOTE).length > 2) {
					updateStmtSB.append(line.substring(line.indexOf(DOUBLE_QUOTE), line.lastIndexOf(DOUBLE_QUOTE)));
				}
			}
			int whereIndex = updateStmtSB.indexOf("where");
			// The +4 skips "set" and the space after it, and columns run up to "where" or the end.
			// Example: "set [qty]=@qty, [price]=@price where" gives qty and price; a bracketed
			// null is ignored.
			String columnStmt = updateStmtSB.substring(updateStmtSB.indexOf("set") + 4, whereIndex < 0 ? updateStmtSB.length() : whereIndex).replace(DOUBLE_QUOTE, "");
			for (String variable : columnStmt.split(",")) {
				String varName = StringUtils.substringBetween(variable, "[", "]");
				if (varName != null && !varName.equals("null")) {
					Variable var = new Variable();

					var.setVariableName(varName);

					model.addVariables(var);
				}
			}
			modelName = modelName.replace("[", "").replace("]", "").replace("\"", "");
			model.setModelName(modelName);
		}
		return model;
	}

	private Model getModelFromInsertQuery(String[] sqlSplit) {
		Model model = new Model();
		for (int i = 1; i < sqlSplit.length; i++) {
			// Same table-name rule as for UPDATE: the text up to the first space, with its case
			// kept.
			String modelName = sqlSplit[i].substring(0, sqlSplit[i].indexOf(' '));
			String lowerCaseSplit = sqlSplit[i].toLowerCase();
			String insertStmt = "\"INSERT INTO " + StringUtils.substring(lowerCaseSplit, 0, lowerCaseSplit.indexOf("values"));
			StringBuilder insertStmtSB = new StringBuilder();
			for (String line : insertStmt.split("\n")) {
				if (line.split(DOUBLE_QUOTE).length > 2) {
					insertStmtSB.append(line.substring(line.indexOf(DOUBLE_QUOTE), line.lastIndexOf(DOUBLE_QUOTE)));
				}
			}
			// Columns lie between the first "(" and the first ")" of the joined text before
			// "values"; for example "([qty],[price])" gives variables qty and price. Names come
			// out lowercased, and a space after a comma is kept.
			String columnStmt = insertStmtSB.substring(insertStmtSB.indexOf("(") + 1, insertStmtSB.indexOf(")")).replace(DOUBLE_QUOTE, "");
			for (String variable : columnStmt.split(",")) {
				Variable var = new Variable();

				var.setVariableName(variable.replace("[", "").replace("]", ""));

				model.addVariables(var);
			}
			modelName = modelName.replace("[", "").replace("]", "").replace("\"", "");
			model.setModelName(modelName);
		}
		return model;
	}

	/**
	 * Returns the text after attribute up to the next double quote, for example onclick="Save_Click"
	 * gives Save_Click. It throws if the line has no closing quote.
	 */
	private String getName(String line, String attribute) {
		String secondPart = line.substring(line.indexOf(attribute) + attribute.length(), line.length());
		return secondPart.substring(0, secondPart.indexOf(DOUBLE_QUOTE));
	}

	/**
	 * Reads the whole .cs file on each call. Starting at the first line that contains the handler
	 * name followed by "(", it copies lines, joined with System.lineSeparator(), until the brace
	 * depth returns to zero. Returns null if the name never appears or the braces never balance.
	 */
	private String getServiceDef(File file, String service) {
		List<String> lines = new ArrayList<>();
		try (BufferedReader br = new BufferedReader(new FileReader(file));) {

			while (br.ready()) {
				lines.add(br.readLine());
			}
		} catch (IOException e) {
			handleException(e);
		}

		boolean mtdDefStarted = false;
		StringBuilder serviceContent = new StringBuilder();
		int brackCounts = 0;
		for (int i = 0; i < lines.size(); i++) {
			String currentLine = lines.get(i);
			boolean isMtdDecStmt = currentLine.contains(service + "(") || currentLine.contains(service + " (");
			if (isMtdDecStmt) {
				mtdDefStarted = true;
			}

			if (mtdDefStarted) {
				serviceContent.append(currentLine + System.lineSeparator());
				if (currentLine.contains("{")) {
					brackCounts++;
				}
				if (currentLine.contains("}")) {
					brackCounts--;
				}

			}
			// A declaration line is exempt from the stop test, so the zero depth before the
			// opening brace doesn't end the copy on that line.
			if (brackCounts == 0 && mtdDefStarted && !isMtdDecStmt) {
				mtdDefStarted = false;
				return serviceContent.toString();
			}
		}
		return null;
	}

	/**
	 * Prints the stack trace and logs the message; callers then go on with whatever was read
	 * before the error.
	 */
	private void handleException(Exception e) {
		e.printStackTrace();
		logger.error(e.getMessage());
	}

}
