/*
 * Builds the output directory from the current directory, the project name and serviceFolder, and
 * creates it. Then it assembles a fixed exception-filter class and writes it in one call through a
 * writer from ProgramWriter.genTemp. serviceFolder supplies both the directory segment and the C#
 * namespace, so it must also be a valid namespace name. Every failure in this path is an
 * IOException caught at the end and logged.
 */
package com.valtavel.amaze.engine.core.util.writer.dotnet;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes a single Filters/ExceptionFilter.cs for the service, whose content does not depend on any
 * input file.
 */
public class FilterGenerator {

	private static Logger logger = LogManager.getLogger(FilterGenerator.class);

	public synchronized void generateServiceFilter(File fileName, File projectFile, Map<String, File> serviceMap, String serviceFolder) {
		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			File directory = null;
			// For example, project MyProj and serviceFolder MyService give <current
			// dir><OUTPUT_FOLDER_STRING>MyProj/MyService/Filters, and the generated namespace is
			// MyService.Filters.
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + serviceFolder
					+ File.separator + "Filters" + File.separator);
			AmazeFileUtil.createDirectory(directory.getPath());

			List<String> imports = new ArrayList<>();
			imports.add("using Microsoft.AspNetCore.Hosting;");
			imports.add("using Microsoft.AspNetCore.Mvc;");
			imports.add("using Microsoft.AspNetCore.Mvc.Filters;");
			imports.add("using Microsoft.Extensions.Logging;");
			imports.add("using System.Net;");
			imports.add("using System.Data;");

			String namespace = "namespace " + serviceFolder + ".Filters";
			String fileToGen = directory + File.separator + "ExceptionFilter.cs";
			StringBuilder sb = new StringBuilder();
			List<String> codeList = new ArrayList<>();
			// The writer is opened before the text is built and is closed in the finally below,
			// even if the write fails.
			BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);

			codeList.add("\tpublic partial class ExceptionFilter : IExceptionFilter");
			codeList.add("\t{");
			// The generated class keeps the hosting environment and a typed logger in readonly
			// fields, which its constructor assigns from its parameters.
			codeList.add("\t\tprivate readonly IHostingEnvironment env;");
			codeList.add("\t\tprivate readonly ILogger<ExceptionFilter> logger;");
			// Joined with line separators, this element yields two empty lines between members
			// ("a", sep, "b" becomes "a\n\n\nb").
			codeList.add(System.lineSeparator());

			codeList.add("\t\tpublic ExceptionFilter(IHostingEnvironment env, ILogger<ExceptionFilter> logger)");
			codeList.add("\t\t{");
			codeList.add("\t\t\tthis.env = env;");
			codeList.add("\t\t\tthis.logger = logger;");
			codeList.add("\t\t}");
			codeList.add(System.lineSeparator());

			// The generated filter logs the exception, answers 500, and marks the exception
			// handled so it does not propagate further.
			codeList.add("\t\tpublic void OnException(ExceptionContext context)");
			codeList.add("\t\t{");
			// The generated call uses the exception's HResult as the event id and passes the
			// exception itself, so the log entry carries its stack trace.
			codeList.add("\t\t\tlogger.LogError(new EventId(context.Exception.HResult), context.Exception, context.Exception.Message);");
			codeList.add("\t\t\tcontext.HttpContext.Response.StatusCode = (int)HttpStatusCode.InternalServerError;");
			codeList.add("\t\t\tcontext.ExceptionHandled = true;");
			codeList.add("\t\t}");
			codeList.add("\t}");

			// Uses the same layout as the entity configuration files: imports, blank line,
			// namespace block, class lines, closing brace.
			sb.append(String.join(System.lineSeparator(), imports)).append(System.lineSeparator()).append(System.lineSeparator());
			sb.append(namespace).append(System.lineSeparator()).append("{").append(System.lineSeparator());
			sb.append(String.join(System.lineSeparator(), codeList)).append(System.lineSeparator());
			sb.append("}");

			try {
				reportGen.write(sb.toString());
			} finally {
				reportGen.close();
			}
		} catch (IOException e) {
			// The exception is logged by message only and not rethrown, so the caller cannot tell
			// whether the file was written.
			logger.error(e.getMessage());
		}

	}
}
