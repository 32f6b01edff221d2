/*
 * Finds the service entry classes of one project and copies each into a per-service folder tree
 * under temp/CloudNative/<project>. run walks every file below projectFile, scans each .java file
 * with getServiceInitiators and records matches by simple file name. Only after the walk does it
 * copy each recorded file through generateTempFile, createPackageDirectory and createEachFile.
 * setProjectFile must be called before run, and entries from an earlier run stay in the map.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GenerateServiceBackendDetail implements Runnable {

	private static Logger logger = LogManager.getLogger(GenerateServiceBackendDetail.class);
	/**
	 * Two service files with the same name in different folders share one key, so the one scanned
	 * later replaces the earlier one.
	 */
	private HashMap serviceInitiators = new HashMap();
	private File projectFile;
	public void setProjectFile(File projectFile) {
		this.projectFile=projectFile;
	}
	
	@Override
	public void run() {
		
		try {	
			// A null projectFile or an unreadable folder throws here, and the catch logs it before
			// anything is copied.
			File[] fList = projectFile.listFiles();
			for (File file : fList) {					
				listFiles(file);
			}
			
			if (serviceInitiators!=null) {
				Iterator facadeIter = serviceInitiators.keySet().iterator();
				while(facadeIter.hasNext()) {
					String facadeFile = (String)facadeIter.next();						
					generateTempFile((File)serviceInitiators.get(facadeFile));
				}
			}

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in run() of GenerateServiceBackendDetail: " + ex.getMessage());
		}
	}

	/**
	 * Depth-first walk that skips directories whose listing is null and scans only names ending in
	 * '.java'.
	 */
	public void listFiles(File fileName) {		
		if (fileName.isDirectory()) {						
			File[] fList = fileName.listFiles();			
			if (fList == null) {
				return;
			}
			for (File file : fList) {							
				listFiles(file);
			}
		}
		else if (fileName.getName().endsWith(".java")) {
			getServiceInitiators(fileName);			
		}
	}

	public void generateTempFile(File fileName) {
		try {											
			createPackageDirectory(fileName);						
		} catch (Exception ex) {
			logger.error(
					"Exception occured in generateTempFile() of GenerateServiceBackendDetail: " + ex.getMessage());
		}
	}

	/**
	 * Only the first line is read as the package. If that line is not a declaration with a ';'
	 * more than 8 characters after 'package', the whole line is kept and split on dots. Example:
	 * OrderBean.java starting 'package com.acme.orders;' in project Shop is copied to
	 * temp/CloudNative/Shop/OrderBean/com/acme/orders/OrderBean.java.
	 */
	public void createPackageDirectory(File fileName) {
		
		try {			
			String filePath = new File("").getAbsolutePath();
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			String package1 = "";
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";			
			while ((line = bufferedReader.readLine()) != null) {
				package1 = line;
				break;			
			}
			bufferedReader.close();
			int pathIndexStart = package1.indexOf("package");
			int pathIndexEnd = package1.lastIndexOf(';');
			if (pathIndexStart >= 0 && pathIndexEnd > pathIndexStart + 8) {
				package1 = package1.substring(pathIndexStart + 8, pathIndexEnd);
			}			
			String longDir = projectFolderPath + File.separator + "temp" + File.separator + "CloudNative" + File.separator + this.projectFile.getName();
			AmazeFileUtil.createDirectory(longDir);
			StringTokenizer dirs = new StringTokenizer(package1, ".");
			boolean serviceIncluded = false;
			// The service folder, named after the file without its extension, is added once before
			// the first package segment. With no segments, the file goes straight into the project
			// folder.
			while (dirs.hasMoreTokens()) {
				String eachDir = dirs.nextToken();
				if (!serviceIncluded) {
					String servicename = fileName.getName();
					int serviceNameEnd = servicename.lastIndexOf('.');
					servicename = servicename.substring(0, serviceNameEnd);
					longDir = longDir + File.separator + servicename;
					AmazeFileUtil.createEachDirectory(longDir);
					serviceIncluded=true;
				}
				if (eachDir != null && !eachDir.trim().equals("..") && !eachDir.trim().equals("/*")) {
					longDir = longDir + File.separator + eachDir;
					AmazeFileUtil.createEachDirectory(longDir);
				}
			}
			createEachFile(longDir, fileName);
			
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in createPackageDirectory() of GenerateServiceBackendDetail: " + ex.getMessage());
		}
	}
	
	/**
	 * Copies sourceFile line by line under the same name, ending each line with the platform
	 * separator, and does nothing if path is missing. A null writer from genTemp makes the first
	 * write throw into the catch.
	 */
	public void createEachFile(String path,File sourceFile) {
		
		try {
			
			File directory1 = new File(path);			
			if (directory1.exists()) {
				File newFile = new File(directory1 + File.separator + sourceFile.getName());				
				BufferedWriter reportGen = genTemp(newFile);				
				BufferedReader bufferedReader = new ProgramReader().getReader(sourceFile);
				String line = "";				
				while ((line = bufferedReader.readLine()) != null) {					
					reportGen.write(line);
					reportGen.newLine();					
				}				
				reportGen.close();				
				bufferedReader.close();
			}
			
		} catch (Exception ex) {			
			logger.error(
					"Exception occured in createEachFile() of GenerateServiceBackendDetail: " + ex.getMessage());
		}
	}

	/**
	 * Both overloads truncate an existing file and use the default charset; on failure they log
	 * and return null.
	 */
	public BufferedWriter genTemp(String fileToGen) {
		BufferedWriter bufferedWriter = null;
		try {
			FileWriter fileWriter = new FileWriter(fileToGen);
			bufferedWriter = new BufferedWriter(fileWriter);
		} catch (IOException ex) {
			logger.error("Error writing to file '" + fileToGen + "'");
		}
		return bufferedWriter;
	}
	
	public BufferedWriter genTemp(File fileToGen) {
		BufferedWriter bufferedWriter = null;
		try {
			FileWriter fileWriter = new FileWriter(fileToGen);
			bufferedWriter = new BufferedWriter(fileWriter);
		} catch (IOException ex) {
			logger.error("Error writing to file '" + fileToGen + "'");
		}
		return bufferedWriter;
	}

	public void getServiceInitiators(File fileName) {
		try {
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			boolean serviceFacade = false;
			boolean spring = false;
			boolean ejb = false;
			while ((line = bufferedReader.readLine()) != null) {

				if ((spring && line.contains("@Service"))
						|| (line.contains("implements") && (line.contains("SessionBean")
								|| line.contains("MessageDrivenBean")))
						|| (ejb
								&& ((line.contains("@Stateless") && line.indexOf("@Stateless") >= 0)
										|| ((line.contains("@Stateful") && line.indexOf("@Stateful") >= 0))))) {
					serviceFacade = true;
					break;
				} else if (line.contains("import") && line.contains("org.springframework.stereotype.Service")) {
					spring = true;
					continue;
				} else if (line.contains("import")) {
					if (line.contains("javax.ejb.Stateless")) {
						ejb = true;
						continue;
					} else if (line.contains("javax.ejb.Stateful")) {
						ejb = true;
					}
				}

			}
			if (serviceFacade) {
				serviceInitiators.put(fileName.getName(), fileName);
			}
			bufferedReader.close();
		} catch (Exception ex) {
			logger.error("Exception occured in getServiceInitiators() of GenerateServiceBackendDetail: "
					+ ex.getMessage());
		}
	}

}
