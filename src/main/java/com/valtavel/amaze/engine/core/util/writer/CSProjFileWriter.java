/*
 * Rebuilds a target .csproj from a template file by scanning a source .csproj line by line. The
 * scan collects its library references, project references, included files, output type and
 * assembly name, then fills the template's $$...$$ placeholders and writes the result to the same
 * path. Each library name goes through identifyPackageStatus, which checks the upgrade mapping
 * properties and a NuGet lookup (direct, or through a configured AWS Lambda URL). That sorts the
 * name into the package map emitted as PackageReference entries, or into an unsupported list
 * written to a separate report. The instance field targetStack is set at the start of
 * generateCSProjFile and read by the lookup helpers, which are only called from within that
 * method's run. A second public method writes a Jenkinsfile with dotnet build, test and analysis
 * stages for a solution named after a directory.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.ReaderUtil;
import com.valtavel.amaze.engine.reader.nuget.api.NugetRestService;
import com.valtavel.amaze.engine.reader.nuget.api.NugetService;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.web.client.RestTemplate;

public class CSProjFileWriter
{
    /** logger. */
    private static Logger logger=LogManager.getLogger(CSProjFileWriter.class);
    
    /**
     * Target stack name copied from the session store on each generateCSProjFile call; it picks
     * the $$TARGET_VERSION$$ value and is passed to every NuGet lookup.
     */
    private String targetStack="";
    
    /**
     * When true (config key search_artifact_from_aws_lambda), NuGet lookups are sent to
     * AWS_LAMBDA_SEARCH_ARTIFACT_URL instead of the direct NuGet service; defaults to false.
     */
    private static boolean ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL=false;
    
    /**
     * Endpoint for the Lambda-based lookup; stays null when the config key is absent.
     */
    private static String AWS_LAMBDA_SEARCH_ARTIFACT_URL=null;
    
    private static  boolean SSL_ENABLE = false;
    
    static {
        // Runs once when the class is initialised. Each key is optional, and a missing key or a
        // null properties object keeps the defaults above. An exception is only logged, so the
        // class still loads, keeping whatever values were set before the failure.
        try
        {
            Properties property=ReaderUtil.getAppConfigProperties();
            if(property !=null && property.get("aws_lambda_search_artifact_url") !=null)
            {
                AWS_LAMBDA_SEARCH_ARTIFACT_URL=property.get("aws_lambda_search_artifact_url").toString().trim();
            }
            if(property !=null && property.get("search_artifact_from_aws_lambda") !=null)
            {
                // Boolean.valueOf treats anything other than true, in any letter case, as false.
                ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL=Boolean.valueOf(property.get("search_artifact_from_aws_lambda").toString().trim());
            }
            if(property !=null && property.get("ssl_disabled") !=null)
            {
                SSL_ENABLE=Boolean.valueOf(property.get("ssl_disabled").toString().trim());
            }
        }
        catch (Exception e)
        {
            logger.error("Exception in CSProjFileWriter class while setting Nuget call config values : "+FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Reads sourceCSProj, fills the template already stored at targetFileLocation and writes the
     * finished project file to that path; unsupported libraries go to unsupportedDllFileLocation.
     * The session store is read for Target Stack, targetDesign, generate.macro.monolith,
     * db.context.present and targetDbServer. It is written with a ProjectType of WEB or REFERENCE
     * when the source shows those. Being synchronized, calls on one instance run one at a time, so
     * targetStack is not replaced mid-run.
     */
    public synchronized void generateCSProjFile(String targetFileLocation, File sourceCSProj,String unsupportedDllFileLocation,Map<String, String> sessionStore,ProjectType projectType 
            )
    {
    	
    	this.targetStack =sessionStore.get("Target Stack");
    	// Proxy settings are fetched once and shared by the REST client and the direct NuGet
    	// lookups of this run.
    	ProxyObject proxy = AmazeFileUtil.getProxyDetails();
        boolean isMainProject=ProjectType.MAIN.equals(projectType);
        boolean isConsoleApp=false;
        String consoleAppEntry="";
        // Upgrade mapping keyed by source library name: an empty value marks the library
        // unsupported, and a non-empty value lists replacement packages separated by semicolons
        // (see identifyPackageStatus).
        Properties propUpgrade = AmazeFileUtilRpt.loadNugetLibMappingKeys();
        try(BufferedReader bufferedReader =new ProgramReader().getReader(sourceCSProj))
        {
        	
        	// One RestTemplate is built per run and reused for every lookup.
        	RestTemplate restTemplate=NugetRestService.getHttpRestTemplate(proxy,SSL_ENABLE);
        	
            // Names reported as unsupported, in the order found; duplicates are not filtered.
            List<String> unSupportedDllList = new ArrayList<String>();
            // Rewritten or verbatim <ProjectReference> lines, emitted later inside one ItemGroup.
            List<String> lstProjRefs=new ArrayList<String>();
            // Relative paths from the Include attributes of Compile, Content, None, Folder and
            // EntityDeploy items, compared after the scan with the files on disk.
            List<String> includeFileList= new ArrayList<String>();
            List<File> projectFiles=new ArrayList<File>();
            
            // Accumulates <Compile Remove> lines for files on disk that the source project does
            // not include.
            StringBuffer excludeFileBuffer=new StringBuffer();
            String templateCSProj = "";
            String lineTmpl = "";
            
            // A value of "true" selects the as-is migration path; a missing entry parses as false.
            boolean isAsIsMigration=Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
            boolean dbContextPresent=Boolean.parseBoolean(sessionStore.get("db.context.present"));
            boolean isWebProject=false;
            // A session without targetDesign throws here, and the outer catch then logs the error
            // and nothing is written.
            String targetDesign=sessionStore.get("targetDesign").trim();
            
            // Track whether the scan is inside an <ItemGroup>, so its <Compile Remove> lines can
            // be copied into a rebuilt group.
            boolean itemGrpStarted=false;
            StringBuilder sbItemGrpCompile=new StringBuilder();
            
            String line = "";
            boolean referenceFound=false;
            // Maps each target package name to its chosen version. The LinkedHashMap keeps
            // first-seen order for the emitted PackageReference list, and its keys stop repeat
            // lookups of the same name.
            Map<String,String> mpLibNameVersion = new LinkedHashMap<>();
            ObjectMapper objectMapper = new ObjectMapper();
            // State for a <PackageReference> that may span lines: the name is kept until a version
            // is seen on the same or a later line, then all three values reset.
            String sourcePackage=null;
            boolean packageReferenceFound=false;
            String sourceLibversion=null;
            // The source's own <AssemblyName> line, reused verbatim when present.
            String assemblyNameTag="";
            
            while ((line = bufferedReader.readLine()) != null)                      
            {
            	if((line != null) && (StringUtils.containsIgnoreCase(line, "<Reference") && 
        				(StringUtils.containsIgnoreCase(line, "Include=\"") && StringUtils.containsIgnoreCase(line, "Version=")))) {
            		int indexOfStartPackage = line.indexOf("Include=\"");
            		int indexOfStartVersion = line.indexOf("Version=");
            		int indexOfPackageReferenceEnd = line.lastIndexOf(">");
            		
            		// Requires Include=" before Version= and a closing > after it, so the
            		// substrings below stay in range.
            		if((indexOfStartPackage > 0 ) && (((indexOfStartVersion > (indexOfStartPackage+2)) && (indexOfPackageReferenceEnd > (indexOfStartVersion+2))))) {
            			
            			String packageAndVersion = line.substring(indexOfStartPackage+9,indexOfPackageReferenceEnd);
            			if(packageAndVersion !=null && packageAndVersion.trim().length()>0) {        		
            				 
            				
            				int indexOfStartVersion1=packageAndVersion.indexOf("Version=");
            				
            				if(indexOfStartVersion1>0 && packageAndVersion.length()>(indexOfStartVersion1+9)) {
            					// Cutting two characters before Version= drops the ", " separator.
            					// In the example Version= starts at 5, so packageStr is
            					// substring(0,3) = Foo, and versionStr starts at 5+8 = 13.
            					String packageStr=packageAndVersion.substring(0,indexOfStartVersion1-2);
            					String versionStr= packageAndVersion.substring(indexOfStartVersion1+8,packageAndVersion.length()); 
            					
        						if(packageStr!=null && versionStr!=null) {
        							String tempVersionStr="";
        							
        							packageStr=packageStr.trim();
        							versionStr=versionStr.trim();
        							
            						
        							if(packageStr!=null && (packageStr.length()>0)) {
        								
        								packageStr= packageStr.replaceAll("\"", "");
        								
        								if(packageStr!=null) {
        									packageStr=packageStr.trim();
        								}
        							}
        							if(versionStr!=null && versionStr.length()>0) {
        								
        								StringTokenizer tokenizeVersionStr=new StringTokenizer(versionStr,", ");
            							
        								if(tokenizeVersionStr.hasMoreTokens()) {
        									
        									tempVersionStr=tokenizeVersionStr.nextToken();
        									tempVersionStr=tempVersionStr.replaceAll("\"", "");
        									tempVersionStr=tempVersionStr.replaceAll("\\/", "");
        									tempVersionStr=tempVersionStr.replaceAll("PrivateAssets=All", "");
        									if(tempVersionStr!=null) {
        										 tempVersionStr= tempVersionStr.trim();
        									}
        									
        								}
            							
        							}
        							
                					// When propUpgrade is not null, a name mapped to an empty
                					// value is reported unsupported without a lookup, and continue
                					// skips every later check on this line. Any other name, mapped
                					// or not, goes to identifyPackageStatus.
                					if(propUpgrade != null) {
                						String propVal=propUpgrade.getProperty(packageStr);
                						if(propUpgrade.containsKey(packageStr) && propVal.isEmpty()) {
                							unSupportedDllList.add(packageStr);
                							continue;
                						}
                						else {
                							identifyPackageStatus(propUpgrade,packageStr,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
                						}
                					}
        							
        						}
            						
            					}
            					
            				}
            		}

            	}
            	
            	// SDK-style <PackageReference>; unlike the <Reference> checks, this match is
            	// case-sensitive.
            	if((line != null) && (line.contains("<PackageReference") && line.contains("Include=\""))){
            		packageReferenceFound=true;
            		
            		int indexOfStartPackage = line.indexOf("Include=\"");
            		int indexOfPackageReferenceEnd = line.lastIndexOf(">");
            		int indexOfPackageReferenceStart = line.lastIndexOf("<");
            		// Include must come after the last < on the line. So <PackageReference
            		// Include="X" Version="1.0" /> passes, while a line that also closes the
            		// element with ></PackageReference> is not read.
            		if(indexOfStartPackage > 0 && indexOfStartPackage > indexOfPackageReferenceStart) {
            			if(!line.contains("Version=")) {
            				// Without a Version attribute, <PackageReference Include="Foo"> yields
            				// Foo, and the version is expected from a later <Version> element.
            				sourcePackage=line.substring(indexOfStartPackage+9,indexOfPackageReferenceEnd);
            				sourcePackage=(sourcePackage!=null)?sourcePackage.replace("\"","").trim():"";
            			}else
            			if(line.contains("Version=")) {
            				// For Include="Newtonsoft.Json" Version="13.0.1" />, adding 9 past
            				// Version= skips the opening quote and the version ends at the next
            				// quote (13.0.1). The name is the text before Version= with quotes
            				// removed.
            				sourcePackage=line.substring(indexOfStartPackage+9);
            			
            				sourceLibversion = sourcePackage.substring(sourcePackage.indexOf("Version=")+9);
            				sourceLibversion = sourceLibversion.substring(0, sourceLibversion.indexOf("\""));
            				sourceLibversion=(sourceLibversion!=null)?sourceLibversion.trim():"";
            				sourcePackage=sourcePackage.substring(0,sourcePackage.indexOf("Version="));
            				sourcePackage=(sourcePackage!=null)?sourcePackage.replace("\"","").trim():"";
            				
            			}
            			
            			
            		}
            	}
            	
            	// Runs on the same line when the version was inline, or on a later <Version> line
            	// for the element form. The source version only decides when to process; the
            	// emitted version comes from the lookup.
            	if(packageReferenceFound && StringUtils.isNotBlank(sourcePackage) && (line.contains("<Version") || StringUtils.isNotBlank(sourceLibversion))) {
            		if(line.contains("<Version>")) {
            			sourceLibversion = line.replace("<Version>", "").replace("</Version>", "").trim();
            		}
					// Same mapping rule as for legacy references; the three state values reset in
					// both branches so the next PackageReference starts clean.
					String propVal=propUpgrade.getProperty(sourcePackage);
					if(propUpgrade.containsKey(sourcePackage) && propVal.isEmpty()) {
						unSupportedDllList.add(sourcePackage);
						sourcePackage=null;
						packageReferenceFound=false;
						sourceLibversion=null;
						continue;
					}
					else {
						identifyPackageStatus(propUpgrade,sourcePackage,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
            			sourcePackage=null;
						packageReferenceFound=false;
						sourceLibversion=null;
					}
            	}
            	
            	// Versionless <Reference>, such as <Reference Include="System.Web" /> or the
            	// opening tag of a multi-line one. Quotes, > and / are stripped, giving
            	// System.Web.
            	if((StringUtils.containsIgnoreCase(line, "<Reference")&& 
        				(StringUtils.containsIgnoreCase(line, "Include=\"") && 
        						!StringUtils.containsIgnoreCase(line, "Version=")))) {
            		
          			
        				if(line.trim().endsWith(">")){
        				referenceFound=true;
        				int indexOfStartPackage = line.indexOf("Include=\"");
        				sourcePackage=line.substring(indexOfStartPackage+9);
        				sourcePackage=sourcePackage.replace("\"","").replace(">","").replace("/","").trim();
        				
        				if(referenceFound && StringUtils.isNotEmpty(sourcePackage)) {
        					referenceFound=false;
        					
        					String propVal=propUpgrade.getProperty(sourcePackage);
        					if(propUpgrade.containsKey(sourcePackage) && propVal.isEmpty()) {
        						unSupportedDllList.add(sourcePackage);
        						continue;
        					}
        					else {
        						identifyPackageStatus(propUpgrade,sourcePackage,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
        						sourcePackage=null;
        					}
        				}
        			}
        			
        			
            	}
            	
            	
            	// This marker switches the template to the Web SDK and feeds the OutputType
            	// decision after the scan.
            	if(line.contains("<WebProjectProperties>")) {
            		isWebProject=true;
            		sessionStore.put("ProjectType", "WEB");
            	}
            	
            	// Outside as-is migration, the path after the last .. is kept and re-rooted under
            	// a Common folder of the target layout. For a MAIN project with another design,
            	// Include="..\Lib\Lib.csproj" /> leaves \Lib\Lib.csproj" after stripping > and the
            	// trailing /, giving <ProjectReference Include="..\Common\Lib\Lib.csproj"/>.
            	if(line != null && StringUtils.containsIgnoreCase(line, "<ProjectReference") && StringUtils.containsIgnoreCase(line, "Include=\"")) {           			
            		if(!isAsIsMigration &&(line.lastIndexOf("..") != -1)) {
            			String tempLine=line.substring((line.lastIndexOf("..")+2));
            			tempLine=StringUtils.removeEnd(tempLine.replace(">", "").trim(), "/").trim();
            			
            			if(ProjectType.WEB.equals(projectType) && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
            				tempLine="<ProjectReference Include=\"..\\..\\MicroServices\\Common"+tempLine+"/>";
                		}else if(ProjectType.WEB.equals(projectType)) {
            				// The service folder is found on disk from the bare path before the
            				// quote (\Lib\Lib.csproj); if no service holds it, the reference
            				// points at MicroServices\Common directly.
            				tempLine="<ProjectReference Include=\"..\\..\\MicroServices"+getServiceFolderHolding(targetFileLocation, StringUtils.substringBefore(tempLine, "\""))+"\\Common"+tempLine+"/>";
                		}else
                		if(ProjectType.MAIN.equals(projectType)&& "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
                			tempLine="<ProjectReference Include=\"..\\..\\Common"+tempLine+"/>";
                		}else if(ProjectType.MAIN.equals(projectType)) {
                			tempLine="<ProjectReference Include=\"..\\Common"+tempLine+"/>";
                		}else {
                			tempLine="<ProjectReference Include=\".."+tempLine+"/>";
                		}
            			lstProjRefs.add(tempLine);
            		}else {
            			
            			// As-is migration, and references without .., keep the line verbatim; it
            			// is closed later if it does not end with />.
            			lstProjRefs.add(line);
            		}
            		
            	}
            	
            	
            	// Included files are collected only for as-is migration or main projects.
            	if( (isAsIsMigration 
            			|| (!isAsIsMigration && isMainProject))
            			&& 
            		(line.contains("<Compile") || line.contains("<Content") || line.contains("<None") || line.contains("<Folder") || line.contains("<EntityDeploy"))
            		&& line.contains("Include")){
            		
            		// Tag names, quotes, Include, = and /> are stripped, so <Compile
            		// Include="Models\User.cs" /> becomes Models\User.cs. Backslashes then turn
            		// into the platform separator so the path matches those found on disk.
            		String includedFile=line.trim().replace("<Compile", "").replace("\"", "").replace("Include", "").replace("=", "").replace("/>", "");
            		
            		includedFile=includedFile.replace("<Content", "").replace("<None","").replace("<Folder","").replace("<EntityDeploy","");
            		includedFile=includedFile.replace("\\", File.separator).trim();
            		includedFile=includedFile.replace(">", "");
            		
            		includeFileList.add(includedFile);
            	}
            	
            	// An Exe output type keeps the source line to restore later; a Library one marks
            	// the session project as REFERENCE.
            	if(line.contains("<OutputType>") && line.contains("</OutputType>") && line.contains("Exe")) {
            		isConsoleApp=true;
            		consoleAppEntry=line.trim();
            	}
            	if(line.contains("<OutputType>") && line.contains("</OutputType>") && line.contains("Library")) {
            		sessionStore.put("ProjectType", "REFERENCE");
            	}
            	
            	// Each </ItemGroup> closes the collected group once any Compile Remove line has
            	// been gathered, even when the group just ended had none; the doubled closing tags
            	// this leaves are collapsed after the scan.
            	if(StringUtils.containsIgnoreCase(line,"<ItemGroup>")) {
            		itemGrpStarted=true;
            	}else
            		if(StringUtils.containsIgnoreCase(line,"</ItemGroup>")) {
            			if(!sbItemGrpCompile.toString().isEmpty()) {
            				sbItemGrpCompile.append(System.lineSeparator()).append("  </ItemGroup>");
            			}
            			itemGrpStarted=false;
            		}else
            			if(itemGrpStarted && line.contains("<Compile Remove")) {
            				if(sbItemGrpCompile.toString().isEmpty()) {
            					sbItemGrpCompile.append("  <ItemGroup>").append(System.lineSeparator()).append(line);
            				}else {
            					sbItemGrpCompile.append(System.lineSeparator()).append(line);
            				}
            			}
            	
            	if(StringUtils.containsIgnoreCase(line, "<AssemblyName>")) {
            		assemblyNameTag=line.trim();
            	}
            	
            }
            // Files on disk are compared only when the source listed explicit includes.
            if(!includeFileList.isEmpty()) {
            	
            	// Paths are made relative by removing the project folder prefix and a leading
            	// separator, e.g. /src/App/Models/User.cs becomes Models/User.cs.
            	String projectPath = sourceCSProj.getParentFile().getAbsolutePath();
            	AmazeFileUtilRpt.getFiles(sourceCSProj.getParentFile(), projectFiles);
            	
            	// The project file itself is taken out of the list so it is never marked for
            	// removal.
            	projectFiles.remove(sourceCSProj);
            	if(!projectFiles.isEmpty()){
            		for (File file : projectFiles) {
            			String temPath=file.getAbsolutePath().replace(projectPath,"");            			
            			
            			if(temPath==null) {
            				continue;
            			}
            			temPath=temPath.trim();
            			
            			if(temPath.startsWith(File.separator)) {
            				temPath=temPath.substring((temPath.indexOf(File.separator)+1));
            			}
            			// Files the source included, and those under the prefixes Global,
            			// packages, Web, obj, bin and Properties, are left alone; every other file
            			// gets a <Compile Remove> entry. The prefix test is plain, so Web.config
            			// or WebApi/... match too.
            			if(!temPath.startsWith("Global")&&(!temPath.startsWith("packages")) && !temPath.startsWith("Web") && !temPath.startsWith("obj") && !temPath.startsWith("bin") && !temPath.startsWith("Properties") && !includeFileList.contains(temPath)) {
            				excludeFileBuffer.append("    <Compile Remove=\""+temPath+"\" />");
            				excludeFileBuffer.append("\n");
            			}
            		}
            	}
            	
            }
            
            // On entry targetFileLocation holds the template; it is read whole here, and the same
            // path receives the output below.
            try(BufferedReader bfrRdrTemplate =new ProgramReader().getReader(targetFileLocation))
            {
             	
                while ((lineTmpl = bfrRdrTemplate.readLine()) != null)                      
                {
                    templateCSProj+=lineTmpl + System.lineSeparator();
                }
            }
            if(isWebProject) {
            	templateCSProj = templateCSProj.replace("$$PROJECT$$", "<Project Sdk=\"Microsoft.NET.Sdk.Web\">");
            }else {
            	templateCSProj = templateCSProj.replace("$$PROJECT$$", "<Project Sdk=\"Microsoft.NET.Sdk\">");            	
            }
            // Web projects get a Program.cs with Main in every design but "AS IS", so they drop the
            // Library output type and the Web SDK makes them executables.
            if(isConsoleApp) {
            	// A console source keeps its own Exe OutputType line in place of the template's
            	// Library line.
            	templateCSProj=templateCSProj.replace("<OutputType>Library</OutputType>", consoleAppEntry);            	
            }else if((!isAsIsMigration && ((isMainProject && !isConsoleApp) || ProjectType.WEB.equals(projectType))) || (isWebProject && !"AS IS".equalsIgnoreCase(targetDesign))) {
            	templateCSProj=templateCSProj.replace("<OutputType>Library</OutputType>", "<!--Assembly Info -->");
            }
            // A stack outside these four leaves $$TARGET_VERSION$$ unreplaced. A null Target Stack
            // throws here and ends the run through the outer catch.
            if(targetStack.equalsIgnoreCase(".NET Core 3.1")) {
            	templateCSProj = templateCSProj.replace("$$TARGET_VERSION$$","netcoreapp3.1" );
            }
            else if(targetStack.equalsIgnoreCase(".NET 5.0")) {
            	templateCSProj = templateCSProj.replace("$$TARGET_VERSION$$", "net5.0");
            }
            else if(targetStack.equalsIgnoreCase(".NET 6.0")) {
            	templateCSProj = templateCSProj.replace("$$TARGET_VERSION$$", "net6.0");
            }
            else if(targetStack.equalsIgnoreCase(".NET 8.0")) {
            	templateCSProj = templateCSProj.replace("$$TARGET_VERSION$$", "net8.0");
            }

            // The program name fills the title and product, and the assembly name too unless the
            // source gave its own <AssemblyName> line.
            String fileName=AmazeFileUtilRpt.getProgramName(sourceCSProj);
            templateCSProj = templateCSProj.replace("$$AssemblyTitle$$", fileName);
            templateCSProj = templateCSProj.replace("$$Product$$", fileName);
            assemblyNameTag=StringUtils.isNotEmpty(assemblyNameTag)?assemblyNameTag:"<AssemblyName>"+fileName+"</AssemblyName>";
            templateCSProj = templateCSProj.replace("$$AssemblyName$$", assemblyNameTag);
            
            StringBuilder sb =new StringBuilder();
            
            // In the $$PROJECT_REFERENCE$$ slot the exclusion group comes first, then the copied
            // Compile Remove group, then the project references.
            if(excludeFileBuffer.length()>1) {
            	sb.append("<ItemGroup>").append("\n");
            	sb.append(excludeFileBuffer);
            	sb.append("  </ItemGroup>");
            }
            
            StringBuilder projectRefs =new StringBuilder();
            
            
            // Verbatim lines that do not end with /> have every > turned into />, so
            // <ProjectReference Include="..\X.csproj"> becomes <ProjectReference
            // Include="..\X.csproj"/>.
            for (String projRef : lstProjRefs) {
            	if(!projRef.trim().endsWith("/>")) {
            		projRef=projRef.replace(">", "/>");
            	}
				
				projectRefs.append(System.lineSeparator()).append("\t").append(projRef);
			}
            
            // At most one Infrastructure.Common reference is added here, by the first matching
            // rule, with a relative depth that follows the target layout. REFERENCE projects get
            // it only when a DB context is present.
            if(isMainProject && !isAsIsMigration && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
            	projectRefs.append(System.lineSeparator()).append("\t").append("<ProjectReference Include=\"..\\..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");           		
            }else if(isMainProject && !isAsIsMigration && ("Rearchitect to Cloud Native on CaaS".equalsIgnoreCase(targetDesign)||"Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign))) {
            	projectRefs.append(System.lineSeparator()).append("\t").append("<ProjectReference Include=\"..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");           		
            }else if(ProjectType.WEB.equals(projectType) && !isAsIsMigration && "Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
            	projectRefs.append(System.lineSeparator()).append("\t").append("<ProjectReference Include=\"..\\..\\MicroServices\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");
            }else if(ProjectType.WEB.equals(projectType) && !isAsIsMigration) {
            	projectRefs.append(System.lineSeparator()).append("\t").append("<ProjectReference Include=\"..\\..\\MicroServices"+getServiceFolderHolding(targetFileLocation, "\\Infrastructure.Layer\\Infrastructure.Common.csproj")+"\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");
            }else if(!isAsIsMigration && dbContextPresent && ProjectType.REFERENCE.equals(projectType)) {
            	projectRefs.append(System.lineSeparator()).append("\t").append("<ProjectReference Include=\"..\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");
            }
            
            // As-is migration adds the Common infrastructure reference whatever the project type.
            if(isAsIsMigration){
            	projectRefs.append(System.lineSeparator()).append("\t").append("    <ProjectReference Include=\"..\\Common\\Infrastructure.Layer\\Infrastructure.Common.csproj\" />");
            }
            if(!sbItemGrpCompile.toString().isEmpty()) {
            String itemGrpCompile = sbItemGrpCompile.toString();
            // Collapses doubled closing tags left by groups with no Remove lines: a Remove line
            // followed by </ItemGroup> and another </ItemGroup> reduces to a single </ItemGroup>.
            // This repeats until none remain.
            while(itemGrpCompile.contains("</ItemGroup>"+System.lineSeparator()+"  </ItemGroup>")){
            	itemGrpCompile=itemGrpCompile.replaceAll("</ItemGroup>"+System.lineSeparator()+"  </ItemGroup>", "</ItemGroup>");
            	
            }
            sb.append(System.lineSeparator()).append(itemGrpCompile);
            }
            
            String projRefStr="";
            // Project references are wrapped in their own ItemGroup only when at least one exists.
            if(projectRefs.length()>0) {
            	projRefStr=new StringBuilder().append("<ItemGroup>").append(projectRefs.toString()).append(System.lineSeparator()).append("  ").append("</ItemGroup>").toString(); 
            }
            
            
            if(sb.toString().length() > 1) {
            	projRefStr=sb.toString()+"\n"+projRefStr;
            }
            
            
            templateCSProj = templateCSProj.replace("$$PROJECT_REFERENCE$$", projRefStr);
            
            StringBuilder packageRefs = new StringBuilder();
            
            // Main projects receive the default package list except under the four as-is or
            // upgrade-only designs named here. Each goes through the same lookup, so these are
            // versioned or reported like source libraries.
            if(isMainProject ) {
            	if(!"AS IS".equalsIgnoreCase(targetDesign) && (!"Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign))
            			&& (!"Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign))
            			&& (!"Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign))){
            	    /* default nuget packages added to main projects */
            		List<String> defaultPkgList =AmazeCoreConstants.defaultPkgList;
            		for (String defaultPkg : defaultPkgList) {
            			identifyPackageStatus(propUpgrade,defaultPkg,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
					}
            	}
            }
            String dbLibrary=null;
            // A provider package is chosen from targetDbServer for main and reference projects
            // outside as-is migration.
            if(!isAsIsMigration && (isMainProject || ProjectType.REFERENCE.equals(projectType))) {
            	dbLibrary=getDBLibrary(sessionStore);
            	// No provider is added when targetDbServer is neither Postgres nor SQL Server.
            	if(!dbLibrary.isEmpty()) identifyPackageStatus(propUpgrade,dbLibrary,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
            }
            
            
            // As-is web projects also get BuildBundlerMinifier through the same lookup.
            if(isWebProject && isAsIsMigration) {
            	/* now for web project whichever is upgradable, set it */
            	String packageStr="BuildBundlerMinifier";
				identifyPackageStatus(propUpgrade,packageStr,unSupportedDllList,mpLibNameVersion,targetFileLocation,restTemplate,objectMapper,proxy);
            	
            }
            
            //check entry for each library and what to be set in packagereference
            int count=0;
            // Entries come out in insertion order, tab-indented, with a line separator between
            // them but not after the last. Entries A 1.0 and B 2.0 give a tab, <PackageReference
            // Include="A" Version="1.0" />, a line break, then the B entry.
            for (Map.Entry<String, String> entry : mpLibNameVersion.entrySet()) {
            	count++;
            	String pkgRef = "<PackageReference Include=\"" + entry.getKey() + "\" Version=\"" + entry.getValue() + "\" />";
            	if(count==mpLibNameVersion.size()) {
            		packageRefs.append("\t").append(pkgRef);
            	}else {
            		packageRefs.append("\t").append(pkgRef).append(System.lineSeparator());
            	}
			}
            
            templateCSProj=templateCSProj.replace("$$PACKAGE_REFERENCE$$",packageRefs.toString());
            
            // The finished project goes to the template path. The unsupported report follows only
            // when something was collected, so a run with none writes no report.
            try(BufferedWriter reportGen= new ProgramWriter().genTemp(targetFileLocation))
            {
            	reportGen.write(templateCSProj);
            }
            
            if(!unSupportedDllList.isEmpty()) this.captureUnsupportedDllDetails(unsupportedDllFileLocation, unSupportedDllList);
        }
        catch(Exception ex)
        {
        	// An exception, such as a missing session entry or a failed read, ends the run with
        	// only a log entry. Steps not yet reached are skipped, so the target may still hold
        	// the unfilled template.
        	logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        
    }

	/**
	 * Decides how one library name is versioned. A non-empty mapping value is split on semicolons
	 * and each replacement is looked up, so Old.Lib=New.A;New.B looks up New.A and New.B;
	 * otherwise the name itself is looked up. A name already in libraryMap is skipped. Status
	 * Unlikely adds it to the unsupported list, Likely with a non-blank new version records it in
	 * libraryMap, and any other status adds nothing.
	 */
	private void identifyPackageStatus(Properties propUpgrade, String sourcePackage, List<String> unSupportedDllList,
			Map<String, String> libraryMap, String targetFileLocation, RestTemplate restTemplate,
			ObjectMapper objectMapper,ProxyObject proxy) {
		String propVal=propUpgrade.getProperty(sourcePackage);
		if(propVal !=null && !propVal.isEmpty()) {
			StringTokenizer valTokens=new StringTokenizer(propVal,";");
			while (valTokens.hasMoreTokens()) {
				sourcePackage=valTokens.nextToken();
				if(!libraryMap.containsKey(sourcePackage)){
					FrameworksLibrariesInfo librariesInfo=getLatestLibFromNuget(sourcePackage,restTemplate,objectMapper,proxy);
					if("Unlikely".equalsIgnoreCase(librariesInfo.getUpgradeRequir())) {
						unSupportedDllList.add(librariesInfo.getLibraryName());
					}
					if(!StringUtils.isBlank(librariesInfo.getNewVersion()) && "Likely".equalsIgnoreCase(librariesInfo.getUpgradeRequir())) {
						this.logLibInfo(targetFileLocation, librariesInfo);						
						libraryMap.put(librariesInfo.getLibraryName(), librariesInfo.getNewVersion());
					}
				}
	        }
		}else {
			if(!libraryMap.containsKey(sourcePackage)) {
				FrameworksLibrariesInfo librariesInfo=getLatestLibFromNuget(sourcePackage,restTemplate,objectMapper,proxy);
				if("Unlikely".equalsIgnoreCase(librariesInfo.getUpgradeRequir())) {
					unSupportedDllList.add(librariesInfo.getLibraryName());
				}
				if(!StringUtils.isBlank(librariesInfo.getNewVersion()) && "Likely".equalsIgnoreCase(librariesInfo.getUpgradeRequir())) {
					this.logLibInfo(targetFileLocation, librariesInfo);						
					libraryMap.put(librariesInfo.getLibraryName(), librariesInfo.getNewVersion());
				}
			}
		}
	}
	
/**
 * Picks the EF Core provider from targetDbServer by case-insensitive substring. Postgres is tested
 * first, so a value naming both yields the Npgsql package. Returns the empty string when the entry
 * is missing or names neither.
 */
private String getDBLibrary(Map<String, String> sessionStore) {
	String library="";
	String targetDB=sessionStore.get("targetDbServer");
	try
	{
		if(targetDB != null && StringUtils.containsIgnoreCase(targetDB, "Postgres")){
			library="Npgsql.EntityFrameworkCore.PostgreSQL";
		}
		else if(targetDB != null && StringUtils.containsIgnoreCase(targetDB, "SQL Server")){
			library="Microsoft.EntityFrameworkCore.SqlServer";
		}
	}
	catch (Exception e)
	{
		logger.error(FunctionalUtils.getExceptionStackTrace(e));
	}
	return library;
}

	/**
	 * Debug-level trace of each accepted upgrade: name, target path, old and new version.
	 */
	private void logLibInfo(String targetFileLocation, FrameworksLibrariesInfo librariesInfo) {
		logger.debug("**********************************************************");
		logger.debug(librariesInfo.getLibraryName());
		logger.debug(targetFileLocation);
		logger.debug(librariesInfo.getLibraryVersion());
		logger.debug(librariesInfo.getNewVersion());
		logger.debug("**********************************************************");
	}

	/**
	 * Writes a plain-text report: a heading, a separator, one library per line in the order found
	 * (duplicates included), and a closing separator.
	 */
	private void captureUnsupportedDllDetails(String unsupportedDllFileLocation, List<String> unSupportedDllList) throws IOException 
    {
        BufferedWriter reportGen= new ProgramWriter().genTemp(unsupportedDllFileLocation);
		reportGen.write("Unsupported/Custom Library List");
		reportGen.write(System.lineSeparator());

		reportGen.write("**********************************************************");
		reportGen.write(System.lineSeparator());
		for (String dll : unSupportedDllList) 
		{
			reportGen.write(dll.concat(System.lineSeparator()));
		}
		reportGen.write("**********************************************************");
		reportGen.close();
    }

    /**
     * Writes a Jenkinsfile into directory, creating the directory first. The solution name is the
     * last path segment, so /work/Shop gives Shop.sln; when the only separator sits at index 0, as
     * in /Shop, the name is empty.
     */
    public synchronized  void generateJenkinsFileForDotNet(File directory) throws IOException
    {
        BufferedWriter reportGen=null;
        String projectName="";
        int lastIndex = directory.getAbsolutePath().lastIndexOf(File.separator);
        if(lastIndex>0) {
            projectName =directory.getAbsolutePath().substring(lastIndex+1,directory.getAbsolutePath().length());
        }
        AmazeFileUtil.createDirectory(directory.getAbsolutePath());
        String targetPath = directory + File.separator + "Jenkinsfile";
        reportGen= new ProgramWriter().genTemp(targetPath);
        // A declarative pipeline whose stages run restore, clean, a Release build, two dotnet test
        // stages and an analysis, all as bat steps with a C: dotnet path, so it targets a Windows
        // agent.
        reportGen.write("pipeline {"+System.lineSeparator());
        reportGen.write("    agent any"+System.lineSeparator());
        reportGen.write("    environment {"+System.lineSeparator());
        reportGen.write("        dotnet= 'C:/Program Files/dotnet/dotnet.exe'"+System.lineSeparator());
        reportGen.write("    }"+System.lineSeparator());
        reportGen.write("    stages {"+System.lineSeparator());
        reportGen.write("        stage('Restore PACKAGES') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("               bat 'dotnet restore "+projectName+".sln'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());

        reportGen.write("        stage('Clean') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("               bat 'dotnet clean "+projectName+".sln'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());

        reportGen.write("        stage('Build') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("                bat 'dotnet build "+projectName+".sln --configuration Release'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());

        reportGen.write("        stage('Unit Test') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("                bat 'dotnet test "+projectName+".sln --configuration Release'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());
        
        reportGen.write("        stage('Functional Test') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("                bat 'dotnet test "+projectName+".sln --configuration Release'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());

        // The analysis stage runs a separate build between sonarscanner begin and end, keyed by
        // the project name.
        reportGen.write("        stage('Code Quality Analysis') {"+System.lineSeparator());
        reportGen.write("            steps {"+System.lineSeparator());
        reportGen.write("                bat 'dotnet sonarscanner begin /k:\""+projectName+"\" /d:sonar.host.url=\"http://localhost:9900\"  ");
        reportGen.write("  \t\t\t\t\t/d:sonar.login=\"<SONAR_TOKEN>\"'"+System.lineSeparator());
        reportGen.write("  \t\t\t\t bat 'dotnet build "+projectName+".sln'"+System.lineSeparator());
        reportGen.write("  \t\t\t\t bat 'dotnet sonarscanner end /d:sonar.login=\"<SONAR_TOKEN>\"'"+System.lineSeparator());
        reportGen.write("            }"+System.lineSeparator());
        reportGen.write("        }"+System.lineSeparator());
        

        reportGen.write("    }"+System.lineSeparator());
        reportGen.write("}"+System.lineSeparator());
        reportGen.close();
    }
    
    private String getLatestLibVersionFromNuget(String dllName,RestTemplate restTemplate,ObjectMapper objectMapper,ProxyObject proxy) {
    	FrameworksLibrariesInfo librariesInfo=null;

    	String version=null;
    	if(ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL) {
    		 librariesInfo=NugetService.getNuGetLatestVersionFormAWSLambda(AWS_LAMBDA_SEARCH_ARTIFACT_URL,dllName, targetStack,restTemplate,objectMapper);
    	} else {
    		 librariesInfo=NugetService.getNuGetLatestVersion(dllName, targetStack,restTemplate,objectMapper,proxy);
	    }
	    version=(librariesInfo.getNewVersion()!=null)?librariesInfo.getNewVersion():version;
	    return version;
    }
    
    /**
     * The rearchitect layout keeps the shared projects per service, under
     * MicroServices/&lt;Service&gt;/Common, where the root .sln points. For a web project at
     * Web/&lt;project&gt;/ this gives "\&lt;Service&gt;" for the first service (by name) whose Common
     * folder holds the given project path (e.g. "\Lib\Lib.csproj"), or "" when none does.
     */
    private String getServiceFolderHolding(String targetFileLocation, String commonProjectPath) {
        // MicroServices is resolved two levels above the target file's directory, with backslashes
        // in the project path turned into the platform separator; listFiles returns null when that
        // folder is missing, which gives the empty result.
        File[] serviceFolders = new File(new File(targetFileLocation).getParentFile(), ".." + File.separator + ".." + File.separator + "MicroServices")
                .listFiles(folder -> new File(folder, "Common" + commonProjectPath.replace("\\", File.separator)).isFile());
        if (serviceFolders == null || serviceFolders.length == 0) {
            return "";
        }
        Arrays.sort(serviceFolders);
        return "\\" + serviceFolders[0].getName();
    }

    /**
     * Chooses the lookup route. With the Lambda flag set, the configured URL and the shared
     * RestTemplate are used without the proxy object; otherwise the direct NuGet service gets the
     * proxy too. Both routes pass the current targetStack, so the result depends on the stack set
     * by generateCSProjFile.
     */
    private FrameworksLibrariesInfo getLatestLibFromNuget(String dllName,RestTemplate restTemplate,ObjectMapper objectMapper,ProxyObject proxy) {
    	FrameworksLibrariesInfo librariesInfo=null;


    	if(ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL) {
    		 librariesInfo=NugetService.getNuGetLatestVersionFormAWSLambda(AWS_LAMBDA_SEARCH_ARTIFACT_URL,dllName, targetStack,restTemplate,objectMapper);
    	} else {
    		 librariesInfo=NugetService.getNuGetLatestVersion(dllName, targetStack,restTemplate,objectMapper,proxy);
	    }
	    return librariesInfo;
    }


}
