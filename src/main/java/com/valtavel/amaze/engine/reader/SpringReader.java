/*
 * Labels a Java source file by the Spring packages it imports. The labels are Spring Integration,
 * Spring Boot, Spring Boot Integration or plain Spring, or the empty string when no Spring import
 * is found or reading fails.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpringReader {

	
private static Logger logger = LogManager.getLogger(SpringReader.class);
			
	public synchronized String getSpringType(File fileName){
			String line = "";
			String projectType = "";
			boolean springIntegration = false;
			boolean springBoot = false;
			boolean spring = false;
			try (BufferedReader reader = new ProgramReader().getReader(fileName);){
				if(reader !=null){
					while((line = reader.readLine()) != null){
						if(ReaderUtil.isCommentedOrEmptyLine(line)){
							continue;
						}
				        if(line.contains("import ") && line.contains("org.springframework.integration.")){
					        springIntegration = true;
				        }
				        if(line.contains("import ") && line.contains("org.springframework.boot.")){
					        springBoot = true;
				        }
				        // Plain Spring means any org.springframework import outside the boot and
				        // integration packages.
				        if(line.contains("import ") && line.contains("org.springframework") && !line.contains("org.springframework.boot.") && !line.contains("org.springframework.integration.")){
					        spring = true;
				        }
			        }
		        }
				// Later assignments override earlier ones. Integration alone gives "Spring
				// Integration", boot alone or with plain gives "Spring Boot", and plain alone
				// gives "Spring". Plain with integration gives "Spring Integration", and boot with
				// integration, with or without plain, gives "Spring Boot Integration".
				if(springIntegration){
					projectType= "Spring Integration";		
				}
				if(springBoot){
					projectType="Spring Boot";					
				}
				if(spring){
					projectType="Spring";										
				}
				if(spring && springBoot){
					projectType="Spring Boot";						
				}
				if(spring && springIntegration){
					projectType="Spring Integration";										
				}
				if(springIntegration && springBoot){
					projectType="Spring Boot Integration";										
				}
				return projectType;
        } catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}		
		return projectType;
	}

}
