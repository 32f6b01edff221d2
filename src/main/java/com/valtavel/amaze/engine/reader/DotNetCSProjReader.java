/*
 * Classifies a .NET .csproj file and extracts its target framework and project references by plain
 * text matching, not XML parsing. getCsProjFileClass builds a label from three sources: a
 * whole-file snapshot from readNetCsProjFile, the framework string from getDotNetVersion, and a
 * properties lookup table in the working directory's config folder. Each of these sources opens
 * and reads the file again. getDotNetProjectReference turns ProjectReference elements into
 * dependency records that point from the referenced project to this one. Every method catches and
 * logs its own exceptions, so a failure shows up as an empty, partial or null result rather than a
 * thrown error.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.dto.ServiceDependencyDTO;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DotNetCSProjReader {

	private static Logger logger = LogManager.getLogger(DotNetCSProjReader.class);
	
	/**
	 * This method helps to read .csproj file of .net project 
	 */
	public synchronized StringBuilder readNetCsProjFile(File fileName) {
		// Lines are appended without separators, so the result is the whole file on one line;
		// callers only use it for contains checks that must see an element anywhere in the file.
		// On a read error the text read so far, possibly empty, is returned.
		StringBuilder netCsProjReaderSb = new StringBuilder();
		try (BufferedReader bufferedReader  = new BufferedReader(new FileReader(fileName))) {
			String line = "";			
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {				
					netCsProjReaderSb.append(line);
				}
			}
		} catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return netCsProjReaderSb;
	}

	/**
	 * This method helps to get .net application type for a given .csproj file
	 */
	public synchronized String getCsProjFileClass(File fileName){		
		// Stays empty if the config file cannot be loaded or no rule below matches, and the empty
		// string is then returned.
		String projectType = "";
		String key = null;
		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		String dotNetVersion = getDotNetVersion(fileName);
		StringBuilder netCsProjReaderSb = readNetCsProjFile(fileName);	
		// The table is looked up with upper-cased GUIDs, OutputType values and Project Sdk names,
		// and is read relative to the current directory, not to the project file.
		try (InputStream inputStream = new FileInputStream(projectFolderPath+File.separator+"config"+File.separator+"DotNetProjectTypes-config.properties")) {			
			boolean isTargetFrameworkVersionPresent = false;
			boolean isTargetFrameworkPresent = false;
			boolean isProjectTypeGuidPresent = false;			
			boolean isTargetFrameworksPresent = false;
			Properties prop = new Properties();
			prop.load(inputStream);		

			//OLD .NET Projects
			if(netCsProjReaderSb.toString().contains("<TargetFrameworkVersion>") || netCsProjReaderSb.toString().contains("</TargetFrameworkVersion>"))
				isTargetFrameworkVersionPresent = true;

			//DOT NET CORE Projects
			if(netCsProjReaderSb.toString().contains("<TargetFramework>") || netCsProjReaderSb.toString().contains("</TargetFramework>"))
				isTargetFrameworkPresent = true;

			//WEB Project Identifiers 
			if(netCsProjReaderSb.toString().contains("ProjectTypeGuids"))	
				isProjectTypeGuidPresent = true;

			// The plural TargetFrameworks flag marks a multi-targeting project and overrides the
			// other flags: with it set, only the last branch below runs, and that branch gives a
			// label with no framework prefix.
			if(netCsProjReaderSb.toString().contains("<TargetFrameworks>") || netCsProjReaderSb.toString().contains("</TargetFrameworks>"))	
				isTargetFrameworksPresent = true;

			try (BufferedReader bufferedReader  = new BufferedReader(new FileReader(fileName))) {
				String line = "";			
				if (bufferedReader != null) {
					while ((line = bufferedReader.readLine()) != null) {
						line = line.trim();


						// Old-style branch: a framework version element exists, the project is not
						// multi-targeting, and the current line is not a Project Sdk line, since
						// those lines fall through to the next branch.
						if(isTargetFrameworkVersionPresent==true && isTargetFrameworksPresent==false && !line.contains("<Project Sdk"))
						{						
							if(line.contains("<ProjectTypeGuids>")){									
								// Takes the text between the first '>' and the last '<', so the
								// open and close tags must be on one line; otherwise substring
								// throws and the inner catch returns whatever type has been built
								// so far. Each ';'-separated GUID is upper-cased before lookup,
								// and matched names are joined with leading spaces.
								String guids = line.substring(line.indexOf(">")+1, line.lastIndexOf("<")).trim();
								if(guids != null){
									StringTokenizer tokenizer = new StringTokenizer(guids, ";");
									while(tokenizer.hasMoreTokens()){	
										key = tokenizer.nextToken().trim().toUpperCase();	
										if(key!=null && prop.getProperty(key)!=null)
											projectType = projectType+" "+prop.getProperty(key);
									}							
								}

								if(projectType!=null){
									// The wrapper is applied even when no GUID matched, and the
									// loop then stops.
									projectType = ".Net Framework "+projectType+" Project";	
								}
								break;
							}
							else if(!isProjectTypeGuidPresent && line.contains("<OutputType>")){
								// Used only when the file has no ProjectTypeGuids at all; the loop
								// keeps going, so a later OutputType line replaces an earlier
								// match.
								key = line.substring(line.indexOf(">")+1, line.lastIndexOf("<"));
								if(key!=null && prop.getProperty(key)!=null){
									projectType = ".Net Framework "+prop.getProperty(key);
								}
							}

						}
						else if((line.contains("<Project Sdk") || isTargetFrameworkPresent==true) && isTargetFrameworksPresent==false)
						{
							// Sdk-style branch for single-target projects. The Sdk name is the
							// text between the first and last double quote on the line. The loop
							// stops at the first Project Sdk line whatever the outcome, so the
							// OutputType case below only sees lines before it.
							if(line.contains("<Project Sdk"))
							{
								key = line.substring(line.indexOf("\"")+1, line.lastIndexOf("\""));
								if(key!=null && prop.getProperty(key)!=null && dotNetVersion!=null)
								{
									// The version family picks the prefix. For example,
									// Sdk="Microsoft.NET.Sdk.Web" with netcoreapp3.1 gives ".Net
									// Core " plus the table entry, while an unmatched family such
									// as net6.0 is used verbatim as the prefix.
									if(dotNetVersion.contains("net5.0"))
									{
										projectType = ".Net5.0 "+prop.getProperty(key);
										break;
									}
									else if(dotNetVersion.contains("netcore"))
									{
										projectType = ".Net Core "+prop.getProperty(key);
										break;
									}
									else if(dotNetVersion.contains("netstandard"))
									{
										projectType = ".Net Standard "+prop.getProperty(key);
										break;
									}	
									projectType = dotNetVersion+" "+prop.getProperty(key);
									break;	
								}
								else if(line.contains("\"Microsoft.NET.Sdk\"") && dotNetVersion!=null)
								{
									// When the plain Microsoft.NET.Sdk has no table entry, any
									// OutputType element anywhere in the file means a console app,
									// and its absence means a class library.
									if(netCsProjReaderSb.toString().contains("<OutputType>"))
									{
										if(dotNetVersion.contains("netcore"))
										{
											projectType =  ".Net Core Console App Project";
											break;	
										}
										else if(dotNetVersion.contains("net5.0"))
										{
											projectType = ".Net5.0 Console App Project";
											break;	
										}
										else if(dotNetVersion.contains("netstandard"))
										{
											projectType = ".Net Standard Console App Project";
											break;	
										}
										projectType = dotNetVersion+" Console App Project";
										break;	
									}
									else if (dotNetVersion.contains("netcore"))
									{
										projectType = ".Net Core Class Library Project";
										break;
									}
									else if(dotNetVersion.contains("net5.0"))
									{
										projectType = ".Net5.0 Class Library Project";
										break;
									}
									else if(dotNetVersion.contains("netstandard"))
									{
										projectType = ".Net Standard Class Library Project";
										break;
									}	
									projectType = dotNetVersion+" Class Library Project";
								}
								break;
							}
							else if(line.contains("<OutputType>")){
								// Reached only for lines before any Project Sdk line; the value is
								// trimmed and looked up, and later matches overwrite earlier ones.
								key = line.substring(line.indexOf(">")+1, line.lastIndexOf("<")).trim();
								if(key!=null && prop.getProperty(key)!=null){
									projectType = ".Net Core "+prop.getProperty(key);
								}
							}
						}
						else if(isTargetFrameworksPresent)
						{
							// Multi-targeting branch: the same Sdk and OutputType rules apply as
							// above, but the label carries no framework prefix.
							if(line.contains("<Project Sdk"))
							{
								key = line.substring(line.indexOf("\"")+1, line.lastIndexOf("\""));
								if(key!=null && prop.getProperty(key)!=null){
									projectType = prop.getProperty(key);
									break;
								}
								else if(line.contains("\"Microsoft.NET.Sdk\"")){
									if(netCsProjReaderSb.toString().contains("<OutputType>")){
										projectType = "Console App Project";
										break;
									}
									projectType = "Class Library Project";
								}
								break;
							}
							else if(line.contains("<OutputType>")){
								key = line.substring(line.indexOf(">")+1, line.lastIndexOf("<")).trim();
								if(key!=null && prop.getProperty(key)!=null){
									projectType = prop.getProperty(key);
								}
							}
						}
					}
				}
			} catch(Exception ex){
				// A failure while scanning leaves projectType as built so far.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}           
			inputStream.close();
		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return projectType;
	}	
	/**
	 * This method helps to get .net version from a given .csproj file
	 */
	public synchronized String getDotNetVersion(File fileName){		
		// Null is returned when no framework element is found or the file cannot be read.
		String dotNetVersion = null;
		// The whole-file text is needed because a TargetFrameworks element may appear after a
		// singular framework line and must still win.
		StringBuilder netCsProjReaderSb = readNetCsProjFile(fileName);	
		try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
			String line = "";			
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if((line.contains("<TargetFrameworkVersion>") || line.contains("<TargetFramework>") || line.contains("</TargetFrameworkVersion>") || line.contains("</TargetFramework>"))
							&& !netCsProjReaderSb.toString().contains("<TargetFrameworks>") && !netCsProjReaderSb.toString().contains("</TargetFrameworks>")){
						// Inner text of the first singular element. For example,
						// <TargetFramework>netcoreapp3.1</TargetFramework> gives netcoreapp3.1,
						// and <TargetFrameworkVersion>v4.7.2</TargetFrameworkVersion> gives
						// v4.7.2.
						dotNetVersion = line.substring(line.indexOf(">")+1, line.lastIndexOf("<"));
						break;
					}
					else if(line.contains("<TargetFrameworks>") || line.contains("</TargetFrameworks>")){
						// Multi-target lists come back comma separated: net6.0;netstandard2.0
						// becomes net6.0,netstandard2.0.
						dotNetVersion = line.substring(line.indexOf(">")+1, line.lastIndexOf("<")).replace(";", ",");
						break;
					}
				}
			}
		} catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}		
		return dotNetVersion;
	}

	/**
	 * This method helps to get list of .net projects that are referenced in a given .net .csproj file
	 */
	public synchronized List<ServiceDependencyDTO> getDotNetProjectReference(File fileName){
		// Null is returned for a file not ending in .csproj or on a read error; otherwise the list
		// may be empty.
		List<String> list = new ArrayList<>();
		if(fileName.getName().endsWith(".csproj")) {
			try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
				String line = "";
				boolean readNextLine = false;
				if (bufferedReader != null) {
					StringBuffer projectNameSb = new StringBuffer();
					while ((line = bufferedReader.readLine()) != null) {
						if(ReaderUtil.isCommentedOrEmptyLine(line))
            				continue;

						line = line.trim();
						// An opening tag that spans several lines is collected by joining trimmed
						// lines until one contains '>'. Child lines after a tag already closed
						// with '>' are not collected.
						if(line.contains("<ProjectReference") || readNextLine) {

							if (line.contains(">")) {
								projectNameSb.append(line);
								list.add(projectNameSb.toString());
								projectNameSb.delete(0, projectNameSb.length());
								readNextLine = false;
							} else {
								readNextLine = true;
								projectNameSb.append(line);
							}
						}
					}
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				return null;
			}
		}
		else {
			return null;
		}
		List<ServiceDependencyDTO> projectNameList = new ArrayList<>();
		if (CollectionUtils.isNotEmpty(list)) {
			for (String projectRef : list) {
				if (projectRef != null) {
					projectRef = projectRef.trim();
					// Only references with backslash separators are kept. Tracing
					// <ProjectReference Include="..\Common\Common.csproj" />: the tail after the
					// last backslash is Common.csproj" />; removing '>' leaves Common.csproj" /;
					// removing .csproj" leaves Common /; and the trailing-slash pattern leaves
					// Common.
					if (projectRef.contains("\\")) {
						String projectName = projectRef.substring(projectRef.lastIndexOf("\\") + 1,
								projectRef.length());
						projectName = projectName.replaceAll(">", "");
						// replaceAll takes a regex, so this dot matches any character before
						// csproj".
						projectName = projectName.replaceAll(".csproj\"", "");
						projectName = projectName.replaceAll("\\s*/\\s*$", "").trim();
						ServiceDependencyDTO dto = new ServiceDependencyDTO();
						// The edge runs from the referenced project to this one; the target name
						// is this file's name without .csproj.
						String toName = fileName.getName();
						toName = toName.replace(".csproj", "");
						dto.setTo(toName);
						dto.setFrom(projectName);
						projectNameList.add(dto);

					}
				}
			}
		}
		return projectNameList;
	}
}
