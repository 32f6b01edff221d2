/*
 * Builds a test project's .csproj file from a template. The template is read whole and its
 * target-framework placeholders are filled for the chosen .NET stack. A project reference to the
 * service's API project is then inserted, and the result is written to destination.
 */
package com.valtavel.amaze.engine.writer.testcases;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TestCaseCSProjFileWriter {
	/** The logger. */
	private static Logger logger = LogManager.getLogger(TestCaseCSProjFileWriter.class);
	
	/**
	 * Reader and writer are closed by try-with-resources, and any failure is only logged.
	 */
	public void generateCsprojFile(ServiceDetails serviceDetails,String targetStack,String destination,File sourceFile)
	{
		try (BufferedReader bfrRdrTemplate = new ProgramReader().getReader(sourceFile); BufferedWriter reportGen = new ProgramWriter().genTemp(destination)) 
		{
			// Relative Windows-style path: a service folder Orders gives
			// ..\Orders.API\Orders.API.csproj.
			String projReference="..\\"+serviceDetails.getServiceFolder()+".API"+"\\"+serviceDetails.getServiceFolder()+".API.csproj";
			
			String templateCSProj="";
			String lineTmpl="";
			
			while ((lineTmpl = bfrRdrTemplate.readLine()) != null) 
			{
				// Each line gets the platform line separator, so the written file uses the host's
				// line endings whatever the template used.
				templateCSProj +=lineTmpl+ System.lineSeparator();
			}
			
			// Matching ignores case. Stacks 3.1 and 5.0 blank out the ImplicitUsings and Nullable
			// placeholders, while 6.0 and 8.0 turn them into enable elements. Any other stack
			// leaves all three placeholders in the output as they are.
			if(targetStack.equalsIgnoreCase(".NET Core 3.1"))
			{
				templateCSProj=templateCSProj.replace("$$TARGET_VERSION$$", "netcoreapp3.1");
				templateCSProj=templateCSProj.replace("$$ImplicitUsings$$", "");
				templateCSProj=templateCSProj.replace("$$Nullable$$", "");
			}
			else if(targetStack.equalsIgnoreCase(".NET 5.0"))
			{
				templateCSProj=templateCSProj.replace("$$TARGET_VERSION$$", "net5.0");
				templateCSProj=templateCSProj.replace("$$ImplicitUsings$$", "");
				templateCSProj=templateCSProj.replace("$$Nullable$$", "");
			}
			else if(targetStack.equalsIgnoreCase(".NET 6.0"))
			{
				templateCSProj=templateCSProj.replace("$$TARGET_VERSION$$", "net6.0");
				templateCSProj=templateCSProj.replace("$$ImplicitUsings$$", "<ImplicitUsings>enable</ImplicitUsings>");
				templateCSProj=templateCSProj.replace("$$Nullable$$", "<Nullable>enable</Nullable>");
			}
			else if(targetStack.equalsIgnoreCase(".NET 8.0"))
			{
				templateCSProj=templateCSProj.replace("$$TARGET_VERSION$$", "net8.0");
				templateCSProj=templateCSProj.replace("$$ImplicitUsings$$", "<ImplicitUsings>enable</ImplicitUsings>");
				templateCSProj=templateCSProj.replace("$$Nullable$$", "<Nullable>enable</Nullable>");
			}
			
			// Applied for every stack, after the version placeholders.
			templateCSProj=templateCSProj.replace("$$PROJ_REF$$", projReference);
		
			reportGen.write(templateCSProj);
		
		} catch (Exception e) {
			logger.error("Exception occured in generateCsprojFile() of TestCaseCSProjFileWriter: "+FunctionalUtils.getExceptionStackTrace(e));
		}
	}
}
