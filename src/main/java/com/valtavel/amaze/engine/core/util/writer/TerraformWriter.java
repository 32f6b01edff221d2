/*
 * Copies Terraform templates into a project's output when the session asks for Terraform.
 * WriteTerraformScripts reads the target environment and IaC choice from the session store and
 * walks the service map to decide the destination directory. It hands each destination to
 * writeScripts, which copies the template folder for the chosen cloud and, for Google Cloud, also
 * runs GCPTerraformWriter over the services.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TerraformWriter {
	private static Logger logger = LogManager.getLogger(TerraformWriter.class);
	
	/**
	 * targetDesign arrives as its own argument, while the environment and IaC choice are read from
	 * sessionStore.
	 */
	public void WriteTerraformScripts(HashMap<String,String> sessionStore,String targetDesign,String projectFolderPath,File projectFile,Map<String,File> serviceFileMap,Map<String,String> serviceAppMap) throws IOException{
		
		
		String strTargetEnvExist = sessionStore.get("targetEnvironment");
		String targetIac = sessionStore.get("targetIAC");
		Set<String> appSet = new HashSet<>();
		// Terraform is matched ignoring case, and the technical upgrade design gets no scripts at
		// all.
		if("Terraform".equalsIgnoreCase(targetIac) && !"Revise Platform Technical Upgrade".equalsIgnoreCase(targetDesign)) {
			File terraformDestDir = null;
							if (serviceFileMap != null) {
								for (Iterator<String> fileMapIter = serviceFileMap.keySet().iterator(); fileMapIter.hasNext();) {
									String serviceName = fileMapIter.next();
									File fileName = serviceFileMap.get(serviceName);
									String serviceFolder = null;
									if(serviceAppMap.containsKey(serviceName)) {
										serviceFolder = serviceAppMap.get(serviceName);	
									}
									// A service without a mapping, or mapped to null, uses its own
									// name as the folder name.
									serviceFolder = serviceFolder!=null ? serviceFolder : serviceName;
									if(!appSet.contains(serviceFolder)) {
										// Both as-is replatform designs and the API refactor
										// design use one shared directory under the project and
										// return after the first service, so writeScripts runs
										// once. Example: "Replatform AS IS on PaaS" with project
										// "shop" gives <path>/output/shop/Azure-Terraform.
										if("Replatform AS IS on CaaS".equalsIgnoreCase(targetDesign) || "Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign)) {
											terraformDestDir = new File(projectFolderPath + File.separator + "output"+ File.separator + projectFile.getName() + File.separator + "Azure-Terraform");
											writeScripts(terraformDestDir,strTargetEnvExist,projectFolderPath,serviceFileMap,serviceAppMap);
											return;
										}
										else if("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
											terraformDestDir = new File(projectFolderPath + File.separator + AmazeCoreConstants.OUTPUT_FOLDER_STRING + File.separator + projectFile.getName() + File.separator + "Azure-Terraform");
											writeScripts(terraformDestDir,strTargetEnvExist,projectFolderPath,serviceFileMap,serviceAppMap);
											return;
										}
										else {
											// Other designs get one directory per service folder
											// and keep looping, so services that share a folder
											// reach the same directory again.
											terraformDestDir = new File(projectFolderPath + File.separator + AmazeCoreConstants.OUTPUT_FOLDER_STRING + File.separator + projectFile.getName() + File.separator + serviceFolder + File.separator + "Azure-Terraform");
											writeScripts(terraformDestDir,strTargetEnvExist,projectFolderPath,serviceFileMap,serviceAppMap);
									}
								}
							}
				}
		}	
	}
									
	/**
	 * Acts only on the three named environments (ignoring case); any other value, or null, writes
	 * nothing.
	 */
	private void writeScripts(File terraformDestDir, String strTargetEnvExist,String projectFolderPath,Map<String,File> serviceFileMap,Map<String,String> serviceAppMap) throws IOException {
		if ("Azure Cloud".equalsIgnoreCase(strTargetEnvExist)) {
			// The template is copied only when the destination does not exist yet, so a repeated
			// call for the same directory leaves its files as they are.
			if (!terraformDestDir.exists()) {
				AmazeFileUtil.createDirectory(terraformDestDir.getPath());
				AmazeFileUtilRpt.copyFile4LastModified(new File(projectFolderPath + "/lib/templates/Terraform" + "/Azure-Terraform"), terraformDestDir);
				logger.debug("Azure-Terraform - added");
			}
		}
		else if ("AWS Cloud".equalsIgnoreCase(strTargetEnvExist)) {
			if (!terraformDestDir.exists()) {
				AmazeFileUtil.createDirectory(terraformDestDir.getPath());
				AmazeFileUtilRpt.copyFile4LastModified(new File(projectFolderPath + "/lib/templates/Terraform" + "/AWS-Terraform"), terraformDestDir);
				logger.debug("AWS-Terraform - added");
			}
		}
		else if ("Google Cloud".equalsIgnoreCase(strTargetEnvExist)) {
			if (!terraformDestDir.exists()) {
				AmazeFileUtil.createDirectory(terraformDestDir.getPath());
				AmazeFileUtilRpt.copyFile4LastModified(new File(projectFolderPath + "/lib/templates/Terraform" + "/GCP-Terraform"), terraformDestDir);
				logger.debug("GCP-Terraform - added");
			}
			// Unlike the copy, GCP file generation runs on every call, including when the
			// directory already existed.
			GCPTerraformWriter objGCPTerraformWriter = new GCPTerraformWriter();
			objGCPTerraformWriter.generateGCPTerraformFile(serviceFileMap,serviceAppMap,terraformDestDir);
		}
	}

	
}
