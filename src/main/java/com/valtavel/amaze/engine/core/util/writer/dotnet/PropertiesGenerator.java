/*
 * Writes a fixed launchSettings.json into the "Properties" subfolder of serviceFolder under the
 * output folder. The only variable part is the name of the second profile, taken from
 * serviceFolder. The JSON lines are collected in a list and joined with the platform separator.
 * Only IOException is caught and logged; any other exception reaches the caller.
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

public class PropertiesGenerator {

	private static Logger logger = LogManager.getLogger(PropertiesGenerator.class);

	public synchronized void generateServiceProperties(File fileName, File projectFile, Map<String, File> serviceMap, String serviceFolder) {

		try {
			String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
			
			File directory = null;

			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+ File.separator + serviceFolder + File.separator + "Properties" + File.separator);	

			AmazeFileUtil.createDirectory(directory.getPath());

			String fileToGen = directory + File.separator + "launchSettings.json";

			StringBuilder sb = new StringBuilder();

			List<String> codeList = new ArrayList<>();

			// The writer is opened before the content is built and is closed in the finally block
			// after the write.
			BufferedWriter reportGen = new ProgramWriter().genTemp(fileToGen);

			codeList.add("{");
			codeList.add("\t\"$schema\": \"http://json.schemastore.org/launchsettings.json\",");
			codeList.add("\t\"iisSettings\": {");
			codeList.add("\t\t\"windowsAuthentication\": false, ");
			codeList.add("\t\t\"anonymousAuthentication\": true,");
			codeList.add("\t\t\"iisExpress\": {");
			codeList.add("\t\t\t\"applicationUrl\": \"http://localhost:24575\",");
			codeList.add("\t\t\t\"sslPort\": 44328");
			codeList.add("\t\t}");
			codeList.add("\t},");
			// Joining puts a separator on both sides of this entry, which leaves one empty line
			// between the sections.
			codeList.add(System.lineSeparator());
			codeList.add("\t\"profiles\": {");
			codeList.add("\t\t\"IIS Express\": {");
			codeList.add("\t\t\t\"commandName\": \"IISExpress\",");
			codeList.add("\t\t\t\"launchBrowser\": true,");	
			codeList.add("\t\t\t\"launchUrl\": \"Home\",");
			codeList.add("\t\t\t\"environmentVariables\": {");
			codeList.add("\t\t\t\t\"ASPNETCORE_ENVIRONMENT\": \"Development\"");
			codeList.add("\t\t\t}");
			codeList.add("\t\t},");
			codeList.add(System.lineSeparator());
			// serviceFolder is inserted as-is between quotes as the profile key, e.g. "Orders"
			// gives "Orders": {.
			codeList.add("\t\t\"" + serviceFolder + "\": {");
			codeList.add("\t\t\t\"commandName\": \"Project\",");
			codeList.add("\t\t\t\"launchBrowser\": true,");
			codeList.add("\t\t\t\"launchUrl\": \"Home\",");
			codeList.add("\t\t\t\"applicationUrl\": \"https://localhost:5001;http://localhost:5000\",");
			codeList.add("\t\t\t\"environmentVariables\": {");
			codeList.add("\t\t\t\t\"ASPNETCORE_ENVIRONMENT\": \"Development\"");
			codeList.add("\t\t\t}");
			codeList.add("\t\t}");
			codeList.add("\t}");

			// The outer closing brace comes after the last separator, so the file ends without a
			// trailing newline.
			sb.append(String.join(System.lineSeparator(), codeList)).append(System.lineSeparator());
			sb.append("}");
			
			try {
				reportGen.write(sb.toString());
			} finally {
				reportGen.close();
			}

		} catch (IOException e) {
			logger.error(e.getMessage());
		}
	}

}
