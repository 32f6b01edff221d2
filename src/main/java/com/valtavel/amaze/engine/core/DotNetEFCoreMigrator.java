/*
 * Converts an XML entity model into C# source files. migrateEdmxFile parses the document and
 * collects each EntityType element's Name together with the Name and Type of its Property
 * children. It then writes one class file per entity and a DbContext class whose DbSet properties
 * list those entities. Both writers default the namespace to the target folder's name, and nothing
 * is written when no entity is found.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.AttributeInfo;
import com.valtavel.amaze.engine.core.util.DotNetEntityKeyWordMap;
import com.valtavel.amaze.engine.core.util.DotNetUtil;
import com.valtavel.amaze.engine.core.util.DotnetEntityInfo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DotNetEFCoreMigrator {

	 private static Logger logger = LogManager.getLogger(DotNetEFCoreMigrator.class);
	
	/**
	 * Synchronized per instance. All failures, including parse errors and write errors from
	 * generateEntityFiles, are caught here and logged.
	 */
	public synchronized void migrateEdmxFile(File sourceFile,File targetDir) {
		
		try {
			List<DotnetEntityInfo> entityDetails = new ArrayList<>();
			Set<String> entitySet = new HashSet<>();
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
			// With doctype declarations disallowed, any input carrying a DOCTYPE makes parse
			// throw, which the catch below logs.
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(sourceFile);
			// Merges adjacent text nodes so the tree is in a canonical form before it is walked.
			doc.getDocumentElement().normalize();
			// Matches EntityType elements at any depth in the document, in document order.
			NodeList list = doc.getElementsByTagName("EntityType");
		
			
			 for (int temp = 0; temp < list.getLength(); temp++) {
		            Node node = list.item(temp);
		            if (node.getNodeType() == Node.ELEMENT_NODE) {
		                Element element = (Element) node;
		                String beanName = element.getAttribute("Name");
		                // When two entities share a Name, the first one wins and later ones are
		                // skipped entirely.
		                if (!entitySet.contains(beanName)) {
		                	DotnetEntityInfo dotnetEntityInfo = new DotnetEntityInfo();
		                	List<AttributeInfo> attributeDetails = new ArrayList<>();
		                	dotnetEntityInfo.setEntityName(beanName);
		                	entitySet.add(beanName);
		                	
		                	// Exact tag match, so elements such as NavigationProperty are not
		                	// collected.
		                	NodeList propertyNodeList = element.getElementsByTagName("Property");
		            		for (int i = 0; i < propertyNodeList.getLength(); i++) {
		            			Node pNode = propertyNodeList.item(i);
		            			if (pNode.getNodeType() == Node.ELEMENT_NODE) {
		            				AttributeInfo attributeInfo = new AttributeInfo();
		            				NamedNodeMap nodeMap = pNode.getAttributes();
		            				for ( int j = 0; j < nodeMap.getLength(); j++) {
		            					Node innerNode = nodeMap.item(j);
		            					if(("Name").equalsIgnoreCase(innerNode.getNodeName())) {
		            						attributeInfo.setAttributeName(innerNode.getNodeValue());
		            					}
		            					// The attribute object is added when its Type is seen.
		            					// Because the same object is then filled in, a Name
		            					// attribute read after Type still appears in the output. A
		            					// property with no Type is dropped.
		            					if(("Type").equalsIgnoreCase(innerNode.getNodeName())) {
		            						attributeInfo.setAttributeType(innerNode.getNodeValue());
		            						attributeDetails.add(attributeInfo);
		            					}
		            				}
		            			}
		            	}
		            		dotnetEntityInfo.setAttributeDetails(attributeDetails);
		            		entityDetails.add(dotnetEntityInfo);
		            }
		       }
		  }
			 
			 // With no entities, neither the class files nor the context file are created.
			 if (!entityDetails.isEmpty()) {
				 generateEntityFiles(targetDir, entityDetails , null);
				 String fileName = AmazeFileUtilRpt.getProgramName(sourceFile);
				 // The formatted name becomes the context class name after "Context" is appended,
				 // so a name X produces XContext.cs.
				 fileName  = DotNetUtil.formatFirstLetterUpperCase(fileName);
				 generateDBContextFile(targetDir, entityDetails, null , fileName);
				 
			 }
		} catch (Exception ex) {
			logger.error("Exception occured in migrateEdmxFile() of DotNetEFCoreMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}
	
	
	private void generateEntityFiles(File targetDir, List<DotnetEntityInfo> entityDetails  , String nameSpace ) throws IOException {
		File targetFile =null;
		if (!targetDir.exists()) {
			AmazeFileUtil.createDirectory(targetDir.getAbsolutePath());
		}
		
		// A null namespace falls back to the folder name, so target folder "Models" gives
		// "namespace Models".
		nameSpace = nameSpace == null ?targetDir.getName(): nameSpace;
		
		for (DotnetEntityInfo entityInfo : entityDetails) {
			StringBuilder codeSb = new StringBuilder();
			// FileWriter truncates, so an existing file for the same entity is overwritten.
			targetFile = new File(targetDir + File.separator + entityInfo.getEntityName() + ".cs");
			//Adding imports and opening namespace and class
			codeSb.append("using System;");
			codeSb.append(System.lineSeparator());
			codeSb.append(System.lineSeparator());
			codeSb.append("namespace " + nameSpace);
			codeSb.append(System.lineSeparator());
			codeSb.append("{ ");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t public class " + entityInfo.getEntityName());
			codeSb.append(System.lineSeparator());
			codeSb.append("\t { ");
			codeSb.append(System.lineSeparator());
			
			if (!entityInfo.getAttributeDetails().isEmpty()) {
				for (AttributeInfo attributeInfo : entityInfo.getAttributeDetails()) {
					
					String attributeType = "";
					// Source types found in DotNetEntityKeyWordMap are translated; any other type
					// is written verbatim.
					if (DotNetEntityKeyWordMap.keywordMap.containsKey(attributeInfo.getAttributeType())) {
						attributeType = DotNetEntityKeyWordMap.keywordMap.get(attributeInfo.getAttributeType());
					} else {
						attributeType = attributeInfo.getAttributeType();
					}
					// An unmapped Type "Foo" with Name "Bar" yields "public Foo Bar { get; set;
					// }".
					codeSb.append("\t\t public " + attributeType + " " + attributeInfo.getAttributeName() + " { get; set; }");
					codeSb.append(System.lineSeparator());
				}
			}
			
			codeSb.append("\t } ");
			codeSb.append(System.lineSeparator());
			codeSb.append("}");
			codeSb.append(System.lineSeparator());

			//Write code
			try (FileWriter fileWriter = new FileWriter(targetFile); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) { 
				bufferedWriter.write(codeSb.toString());
			}
		}
		
	}
	
	/**
	 * Unlike generateEntityFiles, this method catches and logs its own exceptions.
	 */
	private void  generateDBContextFile(File targetDir, List<DotnetEntityInfo> entityDetails , String nameSpace , String fileName ) {
		
		if (!targetDir.exists()) {
			AmazeFileUtil.createDirectory(targetDir.getAbsolutePath());
		}
		
		// The class name and the file name both carry the suffix, so the file name always matches
		// the class it declares.
		fileName = fileName + "Context";
		//Create file
		File targetFile = new File(targetDir + File.separator + fileName + ".cs");
		try (FileWriter fileWriter = new FileWriter(targetFile); BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) { 
			nameSpace = nameSpace == null ?targetDir.getName(): nameSpace;
			StringBuilder codeSb = new StringBuilder();
			//Adding imports and opening namespace and class
			codeSb.append("using System;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Collections.Generic;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Linq;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using System.Threading.Tasks;");
			codeSb.append(System.lineSeparator());
			codeSb.append("using Microsoft.EntityFrameworkCore;");
			codeSb.append(System.lineSeparator());
			codeSb.append(System.lineSeparator());
			codeSb.append("namespace " + nameSpace);
			codeSb.append(System.lineSeparator());
			codeSb.append("{ ");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t public class " + fileName + " : DbContext");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t { ");
			codeSb.append(System.lineSeparator());
			
			//Create constructor and overrides
			codeSb.append("\t\t public " + fileName + "()");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t { ");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t } ");
			codeSb.append(System.lineSeparator());
			
			// Both overrides are emitted with empty bodies, so the generated class configures no
			// options or model rules.
			codeSb.append("\t\t protected override void OnConfiguring(DbContextOptionsBuilder optionsBuilder)");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t { ");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t } ");
			codeSb.append(System.lineSeparator());
			
			codeSb.append("\t\t protected override void OnModelCreating(ModelBuilder modelBuilder)");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t { ");
			codeSb.append(System.lineSeparator());
			codeSb.append("\t\t } ");
			codeSb.append(System.lineSeparator());
			
			
			//Create properties
			codeSb.append("\t\t //entities");
			codeSb.append(System.lineSeparator());
			for (DotnetEntityInfo entityInfo : entityDetails) {
				// Each set is named after its entity with "s" appended, so "Order" becomes
				// "Orders".
				codeSb.append("\t\t public DbSet<" + entityInfo.getEntityName() + "> " + entityInfo.getEntityName() + "s" + " { get; set; }");
				codeSb.append(System.lineSeparator());
			}
			
			codeSb.append("\t } ");
			codeSb.append(System.lineSeparator());
			codeSb.append("}");
			codeSb.append(System.lineSeparator());
			
			//Write code
			bufferedWriter.write(codeSb.toString());
		} catch (Exception ex) {
			logger.error("Exception occured in migrateEdmxFile() of generateDBContextFile: " + FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

}
