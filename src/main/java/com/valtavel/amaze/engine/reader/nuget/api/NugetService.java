/*
 * Decides whether a .NET library has a newer NuGet package that supports a chosen target stack,
 * and returns the verdict as a FrameworksLibrariesInfo. getNuGetLatestVersion uses a URL template
 * read once from application config and follows up to three chained calls: a search, the matched
 * version's entry, then its catalog entry. The catalog entry's dependency groups are tested
 * against the target. getNuGetLatestVersionFormAWSLambda instead posts the library name and stack
 * to a given endpoint and copies its answer. Both start at "Unlikely" and report "Unresolved" when
 * no URL is available or a call fails.
 */
package com.valtavel.amaze.engine.reader.nuget.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeUtils;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import com.valtavel.amaze.engine.reader.nuget.api.model.Data;
import com.valtavel.amaze.engine.reader.nuget.api.model.NugetCatalogEntryResponse;
import com.valtavel.amaze.engine.reader.nuget.api.model.NugetResponse;
import com.valtavel.amaze.engine.reader.nuget.api.model.NugetVersionResponse;
import com.valtavel.amaze.engine.reader.nuget.api.model.SearchArtifactRequestDTO;
import com.valtavel.amaze.engine.reader.nuget.api.model.SearchArtifactResponseDTO;
import com.valtavel.amaze.engine.reader.nuget.api.model.Version;
import com.hexaware.authentication.model.ProxyObject;

import java.util.List;
import java.util.Optional;
import java.util.Properties;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public class NugetService
{
	/**
	 * Stays null when the config or the nuGetApiURL property is missing, which makes every
	 * getNuGetLatestVersion call return "Unresolved".
	 */
	private static String nuGetURL=null;
	private static final Logger logger = LogManager.getLogger(NugetService.class);
    /**
     * Runs once, when the class loads, so later config changes have no effect. A failure while
     * reading the config is logged and leaves the URL null instead of failing class
     * initialization.
     */
    static
	{
		if(nuGetURL==null){
			try {
				Properties property = ReaderUtil.getAppConfigProperties();
				if(property!=null && property.get("nuGetApiURL")!=null)
				{
					nuGetURL = property.get("nuGetApiURL").toString().trim();
				}				
			} catch (Exception e) {
				logger.error("Exception in NugetService class : "+FunctionalUtils.getExceptionStackTrace(e));
			}
		}		
	}
	public static FrameworksLibrariesInfo getNuGetLatestVersion(String dllName,String targetStack,RestTemplate restTemplate,ObjectMapper objectMapper,ProxyObject proxy)
	{
		String apiUrl = null;
		apiUrl = nuGetURL;
		long startTime=0l;
		if (logger.isDebugEnabled())
	       { 
			startTime = System.currentTimeMillis();
		   } 
		FrameworksLibrariesInfo dotNetFrameworksLibrariesInfo = new FrameworksLibrariesInfo();
		dotNetFrameworksLibrariesInfo.setLibraryName(dllName);
		// This default becomes "Likely" only after a catalog entry shows a matching framework. It
		// becomes "Unresolved" when no URL is set or when any of the three calls throws.
		dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unlikely");
		if(apiUrl == null || "".equals(apiUrl.trim())){
			dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unresolved");
			return dotNetFrameworksLibrariesInfo;
		}
		// The <dllName> token is replaced literally with the raw name, with no encoding applied.
		apiUrl = apiUrl.replace("<dllName>", dllName);
		// Records how far the chain got, from 1 to 3, and is used only in the debug log.
		int numOfApiCall=1;
		// If this call fails, the wrapper has already set "Unresolved", and the null result skips
		// every later step.
		NugetResponse response = nuGetApiCall(dotNetFrameworksLibrariesInfo, apiUrl, NugetResponse.class,restTemplate,objectMapper,proxy);
		if(response!=null) {
			List<Data> dataList = response.getData();
			if (CollectionUtils.isNotEmpty(dataList))
			{
				// package ids the dll name may be published under
				String dllNameWithDash = dllName.contains(".dll") ? dllName.replace(".", "-").replace("-dll", "") : dllName.replace(".", "-");
				// For "Foo.Bar.dll" the candidates are "Foo-Bar", "Foo-Bar.dll" and "Foo.Bar". For
				// "Foo.Bar" they are "Foo-Bar", "Foo-Bar.dll" and "Foo.Bar.dll".
				String dllNameWithExtWithDash = dllName.contains(".dll") ? dllName.replace(".", "-").replace("-dll", ".dll") : dllName.replace(".", "-") + ".dll";
				String dllNameWithExt = dllName.contains(".dll") ? dllName.replace(".dll", "") : (dllName + ".dll");
				// Each search hit's id must equal one of the four forms exactly, including case.
				// If several hits match, findAny does not fix which one is taken.
				Optional<Data> data = dataList.stream().filter( dataObj -> dllName.equals(dataObj.getId()) || dllNameWithDash.equals(dataObj.getId()) || dllNameWithExt.equals(dataObj.getId()) || dllNameWithExtWithDash.equals(dataObj.getId())).findAny();
				if (data.isPresent())
				{
					String ddlLatestVersion = data.get().getVersion();
					if (ddlLatestVersion != null)
					{
						dotNetFrameworksLibrariesInfo.setNuGetLibrary(true);
						dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
						// The latest version string is looked up in the hit's versions list, and
						// that entry's id becomes the URL of the second call.
						Optional<Version> result = data.get().getVersions().stream().filter(versionObj -> ddlLatestVersion.equals(versionObj.getVersion())).findAny();
						String latestVersionUrl = null;
						if (result.isPresent())
						{
							latestVersionUrl = result.get().getId();
							if (latestVersionUrl != null)
							{
								numOfApiCall=2;
								NugetVersionResponse nugetVersionResponse = nuGetApiCall(dotNetFrameworksLibrariesInfo, latestVersionUrl, NugetVersionResponse.class,restTemplate,objectMapper,proxy);
								if (nugetVersionResponse != null)
								{
										// The catalogEntry value is the URL of the third call,
										// whose dependency groups list the target frameworks the
										// package declares.
										String catalogEntryURL = nugetVersionResponse.getCatalogEntry();
										if (catalogEntryURL != null)
										{
											numOfApiCall=3;
											NugetCatalogEntryResponse nugetCatalogEntryResponse = nuGetApiCall(dotNetFrameworksLibrariesInfo, catalogEntryURL, NugetCatalogEntryResponse.class,restTemplate,objectMapper,proxy);
											if (nugetCatalogEntryResponse != null && nugetCatalogEntryResponse.getDependencyGroups() != null)
											{
												// Stack names are trimmed and compared without
												// regard to case. A stack outside these four and "AS
												// IS", such as ".NET 7.0", leaves the verdict at
												// "Unlikely" even though NuGetLibrary and newVersion
												// are already set.
												if (targetStack != null && targetStack.trim().equalsIgnoreCase(".NET Core 3.1"))
												{
													String dotNetCore = ".NETCore";
													if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetCore))
													{
														dotNetFrameworksLibrariesInfo.setUpgradeRequir("Likely");
														dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
														dotNetFrameworksLibrariesInfo.setDotNetCoreThree(true);
													}
												} else if (targetStack != null && targetStack.trim().equalsIgnoreCase(".NET 5.0"))
												{
													String dotNetFramework = ".NETFramework5.0";
													String dotNetFive = "net5.0";
													if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetFramework) || checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetFive))
													{
														dotNetFrameworksLibrariesInfo.setUpgradeRequir("Likely");
														dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
														dotNetFrameworksLibrariesInfo.setDotNetVerFive(true);
													}
												} else if (targetStack != null && targetStack.trim().equalsIgnoreCase(".NET 6.0"))
												{
													String dotNetSix = "net6.0";
													if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetSix))
													{
														dotNetFrameworksLibrariesInfo.setUpgradeRequir("Likely");
														dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
														dotNetFrameworksLibrariesInfo.setDotNetVerSix(true);
													}
												} else if (targetStack != null && targetStack.trim().equalsIgnoreCase(".NET 8.0"))
												{
													String dotNetEight = "net8.0";
													if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetEight))
													{
														dotNetFrameworksLibrariesInfo.setUpgradeRequir("Likely");
														dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
														dotNetFrameworksLibrariesInfo.setDotNetVerEight(true);
													}
												} else if ("AS IS".equalsIgnoreCase(targetStack) || targetStack == null)
												{
													// && binds tighter than ||, so a .NETStandard group
													// qualifies unless it is 1.2 or 1.3, while each of
													// the other names qualifies on its own. For example,
													// ".NETStandard2.0" and "net6.0-windows" match, but
													// ".NETStandard1.3" does not.
													if (nugetCatalogEntryResponse.getDependencyGroups().stream().anyMatch(targetFramwork -> targetFramwork.getTargetFramework() != null &&
																    (targetFramwork.getTargetFramework().contains(".NETStandard")
																     && !targetFramwork.getTargetFramework().contains(".NETStandard1.2")
																     && !targetFramwork.getTargetFramework().contains(".NETStandard1.3")
																     || targetFramwork.getTargetFramework().contains(".NETCore")
																	 || targetFramwork.getTargetFramework().contains(".NETFramework5.0")
																	 || targetFramwork.getTargetFramework().contains("net5.0")
																	 || targetFramwork.getTargetFramework().contains("net6.0")
																	 || targetFramwork.getTargetFramework().contains("net8.0")
																)
																))
													{
														dotNetFrameworksLibrariesInfo.setUpgradeRequir("Likely");
														dotNetFrameworksLibrariesInfo.setNewVersion(ddlLatestVersion);
														String dotNetCore = ".NETCore";
														// checkDotNetVersionAvailable also accepts any
														// qualifying .NETStandard group. So a package whose
														// only group is .NETStandard2.0 gets all four flags
														// set here.
														if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetCore))
														{
															dotNetFrameworksLibrariesInfo.setDotNetCoreThree(true);
														}
														String dotNetFramework = ".NETFramework5.0";
														String dotNetFive = "net5.0";
														if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetFramework) || checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetFive))
														{
															dotNetFrameworksLibrariesInfo.setDotNetVerFive(true);
														}
														String dotNetSix =  "net6.0";
														if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetSix))
														{
															dotNetFrameworksLibrariesInfo.setDotNetVerSix(true);
														}
														String dotNetEight =  "net8.0";
														if (checkDotNetVersionAvailable(nugetCatalogEntryResponse, dotNetEight))
														{
															dotNetFrameworksLibrariesInfo.setDotNetVerEight(true);
														}
													}
												}
											}
										}
								}
							}
						}
					}
				}else{
					dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unlikely");
				}
			} else {
				dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unlikely");
			}
		}
		long endTime=0l;
		if (logger.isDebugEnabled())
	       { 
			endTime = System.currentTimeMillis();
			// The division truncates, so 1999 ms is logged as 1 second. The timing exists only
			// when debug logging is enabled.
			logger.debug("For DLL Name=\""+ dllName +"\" Number of NuGet api call is="+numOfApiCall+" and method took= "+((endTime - startTime)/1000)+" seconds ");
		   } 
		return dotNetFrameworksLibrariesInfo;
	}
	/**
	 * Returns true when any dependency group's target framework contains dotNetVersion, or is a
	 * .NETStandard other than 1.2 and 1.3. A group with a null framework never matches. The test
	 * uses contains, not equals, so "net5.0" also matches "net5.0-windows".
	 */
	private static boolean checkDotNetVersionAvailable(NugetCatalogEntryResponse nugetCatalogEntryResponse, String dotNetVersion)
	{
		return nugetCatalogEntryResponse.getDependencyGroups().stream().anyMatch(targetFramwork -> {
			return targetFramwork.getTargetFramework() != null &&
			       (targetFramwork.getTargetFramework().contains(".NETStandard") && !targetFramwork.getTargetFramework().contains(".NETStandard1.2") && !targetFramwork.getTargetFramework().contains(".NETStandard1.3") || targetFramwork.getTargetFramework().contains(dotNetVersion));
		});
	}
	/**
	 * Calls the public method with no unmarshaller, so bodies go through objectMapper. Any
	 * exception marks the shared info "Unresolved" and returns null, which stops the caller's
	 * chain at that step.
	 */
	private static <T> T nuGetApiCall(FrameworksLibrariesInfo dotNetFrameworksLibrariesInfo,String apiUrl, Class<T> valueType,RestTemplate restTemplate,ObjectMapper objectMapper,ProxyObject proxy)
	{
		try
		{
			return NugetRestService.nuGetApiCall(apiUrl, valueType, restTemplate, objectMapper, proxy, null);
		}
		catch (Exception e)
		{
			dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unresolved");
			return null;
		}
	}
	
	/**
	 * Posts a request naming the ".net" technology, the dll and the stack to apiUrl. It then
	 * copies every field of the reply onto the result, library name included.
	 */
	public static FrameworksLibrariesInfo getNuGetLatestVersionFormAWSLambda(String apiUrl,String dllName,String targetStack,RestTemplate restTemplate,ObjectMapper objectMapper)
	{
		long startTime=0l;
		if (logger.isDebugEnabled())
	       { 
			startTime = System.currentTimeMillis();
		   } 
		//getting using aws lambda call
		FrameworksLibrariesInfo dotNetFrameworksLibrariesInfo = new FrameworksLibrariesInfo();
		dotNetFrameworksLibrariesInfo.setLibraryName(dllName);
		dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unlikely");
		if(apiUrl == null || "".equals(apiUrl.trim())){
			dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unresolved");
			return dotNetFrameworksLibrariesInfo;
		}
		try {
			   // A blank dllName skips the call, and the verdict stays "Unlikely".
			   if(AmazeUtils.checkStringIsNotNullOREmpty(apiUrl)  && AmazeUtils.checkStringIsNotNullOREmpty(dllName)) {
				   SearchArtifactRequestDTO requestDTO=new SearchArtifactRequestDTO();
				   requestDTO.setTechnology(".net");
				   requestDTO.setDllName(dllName);
				   requestDTO.setTargetStack(targetStack);
				   // This JSON is used only in the error log. If writing it throws, the outer
				   // catch logs the error and the verdict stays "Unlikely".
				   String jsonStr = objectMapper.writeValueAsString(requestDTO);
				   try {
					//making an api call
					   ResponseEntity<Object> response = NugetRestService.makeApiCall(restTemplate,null,apiUrl,requestDTO,"post");
				       if(response!=null) {
				    	   if(response.getStatusCode().equals(HttpStatus.OK) && response.getBody()!=null) {
				    		   // The body arrives as generic maps and lists, so it is written back
				    		   // to JSON and read as SearchArtifactResponseDTO.
				    		   String respData = objectMapper.writeValueAsString(response.getBody());
				    		   SearchArtifactResponseDTO responseDTO=objectMapper.readValue(respData, SearchArtifactResponseDTO.class);
				    		   if(responseDTO!=null) {
				    			   dotNetFrameworksLibrariesInfo.setLibraryName(responseDTO.getLibraryName());
				    			   dotNetFrameworksLibrariesInfo.setUpgradeRequir(responseDTO.getUpgradeRequir());
				    			   dotNetFrameworksLibrariesInfo.setNuGetLibrary(responseDTO.isNuGetLibrary());
				    			   dotNetFrameworksLibrariesInfo.setNewVersion(responseDTO.getNewVersion());
				    			   dotNetFrameworksLibrariesInfo.setDotNetCoreThree(responseDTO.isDotNetCoreThree());
				    			   dotNetFrameworksLibrariesInfo.setDotNetVerFive(responseDTO.isDotNetVerFive());
				    			   dotNetFrameworksLibrariesInfo.setDotNetVerSix(responseDTO.isDotNetVerSix());
				    			   dotNetFrameworksLibrariesInfo.setDotNetVerEight(responseDTO.isDotNetVerEight());
				    		   }
				    	   }else {
				    		   // A non-200 status or an empty body is only logged, and the verdict
				    		   // stays "Unlikely".
				    		   logger.error("Response code getting "+response.getStatusCode()+" for json"+jsonStr +" while calling aws lambda search artifact url  "+apiUrl);
				    	   }
				       }
				   }catch(Exception e) {
					   dotNetFrameworksLibrariesInfo.setUpgradeRequir("Unresolved");
					   logger.error("Exception while calling aws lambda search artifact url for dll "+dllName+" targetStack "+targetStack);
				   }
			   }
		 }catch(Exception exe) {
	    	  logger.error("Exception while calling aws lambda search artifact url for dll "+dllName+" targetStack "+targetStack);
	       }
		long endTime=0l;
		if (logger.isDebugEnabled())
	       { 
			endTime = System.currentTimeMillis();
			logger.debug("For DLL Name=\""+ dllName +" method took= "+((endTime - startTime)/1000)+" seconds ");
		   } 
		return dotNetFrameworksLibrariesInfo;
	}
}
