/*
 * Reads a C# project file as text and classifies it by the first entry of its ProjectTypeGuids
 * element. getProjectType keeps the line holding that element and splits its value on semicolons.
 * It checks the first guid against two fixed guids, then looks it up in the label table from
 * getProjectTypeGuids. It returns "Web Application", "MVC Application", an empty string for any
 * other first guid, or null when no such element is found or reading fails.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CSProjReader {

	/**
	 * Failures in getProjectType are logged here with their full stack trace instead of being
	 * thrown.
	 */
	private static Logger logger = LogManager.getLogger(CSProjReader.class);

	/**
	 * Worked example:
	 * "<ProjectTypeGuids>{E3E379DF-F4C6-4180-9B81-6769533ABE47};{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}</ProjectTypeGuids>"
	 * gives two guids. The first is not special, and its table label is "Model-View-Controller v4
	 * (MVC 4)", which contains MVC, so the result is "MVC Application" and the second guid is
	 * never looked at.
	 */
	public synchronized String getProjectType(File fileName){
		
		try {
			// The reader is closed in the finally below, so it is released even if readLine
			// throws.
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			// get all project guids from Map
			Map<String, String> projectTypeGuids = getProjectTypeGuids();
			String line = "";
			StringBuilder projectTypeGuidsLines = new StringBuilder();
			try {
			while((line = bufferedReader.readLine()) != null) {
				// Only lines that contain the opening tag are kept, so the buffer normally holds a
				// single line; lines between an opening and a closing tag on different lines are
				// skipped.
				if(!line.contains("<ProjectTypeGuids>")){
					continue;
				}
				projectTypeGuidsLines.append(line);
				// Stops at the first line holding both tags; if the closing tag is on a later
				// line, scanning runs to the end of the file.
				if(line.contains("</ProjectTypeGuids>")){
					break;
				}
			}
			} finally {
				bufferedReader.close();
			}

			// extract project type guids from complete lines
			String projTypeGuidsLine = projectTypeGuidsLines.toString();

			if(projTypeGuidsLine != null && !projTypeGuidsLine.isEmpty()){

				// The value is the text between the first '>' and the first "</" in the buffer. If
				// no closing tag was buffered, indexOf returns -1, substring throws, and the catch
				// below logs it so the method returns null.
				String value = projTypeGuidsLine.substring(projTypeGuidsLine.indexOf(">")+1, projTypeGuidsLine.indexOf("</"));
				String[] valueSplit = value.split(";");
				
				List<String> valueArray = new ArrayList<String>();
				
				// only the first guid decides the project type
				for(String projectTypeGuid : valueSplit){
					
					// check for specially handled guids
					projectTypeGuid = projectTypeGuid.toUpperCase();
					// The guid was upper-cased above so these comparisons and the table lookup
					// also accept lowercase hex. These two guids return before the table is
					// consulted, so their table labels are never used here.
					if(projectTypeGuid.equals("{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}")){
						return "Web Application";
					}
					if(projectTypeGuid.equals("{349C5851-65DF-11DA-9384-00065B846F21}")){
						return "Web Application";
					}

					String projectType = projectTypeGuids.get(projectTypeGuid.toUpperCase());
					// The label is checked case-insensitively for MVC; a guid missing from the
					// table gives null and falls through.
					if(projectType != null && projectType.toUpperCase().contains("MVC" )){
						return "MVC Application";
					}

					// An unknown guid, an empty element such as
					// "<ProjectTypeGuids></ProjectTypeGuids>" (split gives one empty entry), or a
					// label without MVC such as "F#" ends here with an empty string rather than
					// null.
					return "";
				}	
			}
			
		}catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		// Null means no line held the opening tag or an exception was logged; callers can tell
		// this apart from the empty string.
		return null;
	}

	/**
	 * Builds a new map of guid text to label on each call, so callers may change it freely.
	 * Several keys are put twice and HashMap keeps the later value, so the key first given an MVC
	 * 2 label ends as "Model-View-Controller v2 (MVC 2)".
	 */
	public synchronized Map<String, String> getProjectTypeGuids() {

			Map<String, String> projectTypeGuids = new HashMap<String, String>();

			projectTypeGuids.put("{8BB2217D-0F2D-49D1-97BC-3654ED321F3B}","ASP.NET 5");
			projectTypeGuids.put("{603C0E0B-DB56-11DC-BE95-000D561079B0}","ASP.NET MVC 1");
			projectTypeGuids.put("{F85E285D-A4E0-4152-9332-AB1D724D3325}","ASP.NET MVC 2");
			projectTypeGuids.put("{E53F8FEA-EAE0-44A6-8774-FFD645390401}","ASP.NET MVC 3");
			projectTypeGuids.put("{E3E379DF-F4C6-4180-9B81-6769533ABE47}","ASP.NET MVC 4");
			projectTypeGuids.put("{349C5851-65DF-11DA-9384-00065B846F21}","ASP.NET MVC 5");
			projectTypeGuids.put("{FAE04EC0-301F-11D3-BF4B-00C04F79EFBC}","C#");
			projectTypeGuids.put("{8BC9CEB8-8B4A-11D0-8D11-00A0C91BC942}","C++");
			projectTypeGuids.put("{A9ACE9BB-CECE-4E62-9AA4-C7E7C5BD2124}","Database");
			projectTypeGuids.put("{4F174C21-8C12-11D0-8340-0000F80270F8}","Database (other project types)");
			projectTypeGuids.put("{3EA9E505-35AC-4774-B492-AD1749C4943A}","Deployment Cab");
			projectTypeGuids.put("{06A35CCD-C46D-44D5-987B-CF40FF872267}","Deployment Merge Module");
			projectTypeGuids.put("{978C614F-708E-4E1A-B201-565925725DBA}","Deployment Setup");
			projectTypeGuids.put("{AB322303-2255-48EF-A496-5904EB18DA55}","Deployment Smart Device Cab");
			projectTypeGuids.put("{BF6F8E12-879D-49E7-ADF0-5503146B24B8}","Dynamics 2012 AX C# in AOT");
			projectTypeGuids.put("{F2A71F9B-5D33-465A-A702-920D77279786}","F#");
			projectTypeGuids.put("{E6FDF86B-F3D1-11D4-8576-0002A516ECE8}","J#");
			projectTypeGuids.put("{20D4826A-C6FA-45DB-90F4-C717570B9F32}","Legacy (2003) Smart Device (C#)");
			projectTypeGuids.put("{CB4CE8C6-1BDB-4DC7-A4D3-65A1999772F8}","Legacy (2003) Smart Device (VB.NET)");
			projectTypeGuids.put("{b69e3092-b931-443c-abe7-7e7b65f2a37f}", "Micro Framework");
			projectTypeGuids.put("{F85E285D-A4E0-4152-9332-AB1D724D3325}","Model-View-Controller v2 (MVC 2)");
			projectTypeGuids.put("{E53F8FEA-EAE0-44A6-8774-FFD645390401}","Model-View-Controller v3 (MVC 3)");
			projectTypeGuids.put("{E3E379DF-F4C6-4180-9B81-6769533ABE47}","Model-View-Controller v4 (MVC 4)");
			projectTypeGuids.put("{F184B08F-C81C-45F6-A57F-5ABD9991F28F}","VB.NET");
			projectTypeGuids.put("{262852C6-CD72-467D-83FE-5EEB1973A190}","JScript");
			projectTypeGuids.put("{349C5851-65DF-11DA-9384-00065B846F21}","Web Application");
			projectTypeGuids.put("{E24C65DC-7377-472B-9ABA-BC803B73C61A}","Web Site");
			projectTypeGuids.put("{F135691A-BF7E-435D-8960-F99683D2D49C}","Distributed System");
			projectTypeGuids.put("{3D9AD99F-2412-4246-B90B-4EAA41C64699}","Windows Communication Foundation (WCF)");
			projectTypeGuids.put("{60DC8134-EBA5-43B8-BCC9-BB4BC16C2548}","Windows Presentation Foundation (WPF)");
			projectTypeGuids.put("{C252FEB5-A946-4202-B1D4-9916A0590387}","Visual Database Tools");
			projectTypeGuids.put("{3AC096D0-A1C2-E12C-1390-A8335801FDAB}","Test");
			projectTypeGuids.put("{20D4826A-C6FA-45DB-90F4-C717570B9F32}","Legacy (2003) Smart Device (C#)");
			projectTypeGuids.put("{CB4CE8C6-1BDB-4DC7-A4D3-65A1999772F8}","Legacy (2003) Smart Device (VB.NET)");
			projectTypeGuids.put("{4D628B5B-2FBC-4AA6-8C16-197242AEB884}","Smart Device (C#)");
			projectTypeGuids.put("{68B1623D-7FB9-47D8-8664-7ECEA3297D4F}","Smart Device (VB.NET)");
			projectTypeGuids.put("{14822709-B5A1-4724-98CA-57A101D1B079}","Workflow (C#)");
			projectTypeGuids.put("{D59BE175-2ED0-4C54-BE3D-CDAA9F3214C8}","Workflow (VB.NET)");
			projectTypeGuids.put("{06A35CCD-C46D-44D5-987B-CF40FF872267}","Deployment Merge Module");
			projectTypeGuids.put("{3EA9E505-35AC-4774-B492-AD1749C4943A}","Deployment Cab");
			projectTypeGuids.put("{978C614F-708E-4E1A-B201-565925725DBA}","Deployment Setup");
			projectTypeGuids.put("{AB322303-2255-48EF-A496-5904EB18DA55}","Deployment Smart Device Cab");
			projectTypeGuids.put("{A860303F-1F3F-4691-B57E-529FC101A107}","Visual Studio Tools for Applications (VSTA)");
			projectTypeGuids.put("{BAA0C2D2-18E2-41B9-852F-F413020CAA33}","Visual Studio Tools for Office (VSTO)");
			projectTypeGuids.put("{F8810EC1-6754-47FC-A15F-DFABD2E3FA90}","SharePoint Workflow");
			projectTypeGuids.put("{6D335F3A-9D43-41b4-9D22-F6F17C4BE596}","XNA (Windows)");
			projectTypeGuids.put("{2DF5C3F4-5A5F-47a9-8E94-23B4456F55E2}","XNA (XBox)");
			projectTypeGuids.put("{D399B71A-8929-442a-A9AC-8BEC78BB2433}","XNA (Zune)");
			projectTypeGuids.put("{EC05E597-79D4-47f3-ADA0-324C4F7C7484}","SharePoint (VB.NET)");
			projectTypeGuids.put("{593B0543-81F6-4436-BA1E-4747859CAAE2}","SharePoint (C#)");
			projectTypeGuids.put("{A1591282-1198-4647-A2B1-27E5FF5F6F3B}","Silverlight");
			projectTypeGuids.put("{82B43B9B-A64C-4715-B499-D71E9CA2BD60}","Extensibility");
			projectTypeGuids.put("{76F1466A-8B6D-4E39-A767-685A06062A39}","Store App Windows Phone 8.1");
			projectTypeGuids.put("{C089C8C0-30E0-4E22-80C0-CE093F111A43}","Store App Windows Phone 8.1 Silverlight (C#)");
			projectTypeGuids.put("{DB03555F-0C8B-43BE-9FF9-57896B3C5E56}","Store App Windows Phone 8.1 Silverlight (VB.NET)");
			projectTypeGuids.put("{BC8A1FFA-BEE3-4634-8014-F334798102B3}","Store App Windows 8.1");
			projectTypeGuids.put("{D954291E-2A0B-460D-934E-DC6B0785DB48}","Store App Universal");
			projectTypeGuids.put("{786C830F-07A1-408B-BD7F-6EE04809D6DB}","Store App Portable Universal");
			projectTypeGuids.put("{8BB0C5E8-0616-4F60-8E55-A43933E57E9C}","LightSwitch");
			projectTypeGuids.put("{581633EB-B896-402F-8E60-36F3DA191C85}","LightSwitch Project");
			projectTypeGuids.put("{C1CDDADD-2546-481F-9697-4EA41081F2FC}","Office/SharePoint App");
			projectTypeGuids.put("WinForm", "");
			projectTypeGuids.put("Console", "");
			projectTypeGuids.put("Class library", "");


		return projectTypeGuids;
	}
}
