/*
 * Reads Spring bean XML files named in a properties file and writes one Java configuration class
 * with an annotated factory method per bean. main finds the properties file in the parent of the
 * working directory and, if conversion is switched on, searches a project tree for files whose
 * names match the listed ones. Each match goes through readingXML, which fills a shared map of
 * beans and a shared list of import lines. main then builds the class source in a StringBuffer,
 * calling constructBean for each bean that has an id, and writes it through ProgramWriter, adding
 * the closing brace last.
 */
package com.valtavel.amaze.engine.core.util.springxmlconversion;

import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;

public class ReadingSpringXML {

	public static void main(String[] args) {
		try {
			File xml = new File("C:\\Users\\devuser\\Desktop\\Junk_of_Monolithic\\MasterMonolithicJavaApp\\src\\main\\resources\\SpringBean.xml");
			String fileName = xml.getName();
			// Keeps the path from "src" on and then drops the file name, so
			// "...\src\main\resources\SpringBean.xml" becomes "src\main\resources\", which later
			// becomes the package line.
			String path = xml.getPath().substring(xml.getPath().indexOf("src"), xml.getPath().length());
			path = path.replaceAll(fileName, "");
			Properties prop = new Properties();
			String filePath = new File("").getAbsolutePath();
			// The config folder is looked up beside the working directory: a working directory
			// "C:\a\proj" gives "C:\a\config\app-config.properties".
			int lastIndex = filePath.lastIndexOf(File.separator);
			String projectFolderPath = "";
			if (lastIndex > 0) {
				projectFolderPath = filePath.substring(0, lastIndex);
			}
			try (InputStream input = new FileInputStream(projectFolderPath + File.separator + "config" + File.separator + "app-config.properties")) {
				prop.load(input);
			}
			String isSpringXMLEnabled = prop.getProperty("spring.bean.xml.conversion");
			String springXMLName = prop.getProperty("spring.bean.xml.files");
			List<String> importList = new ArrayList<>();
			// A missing property gives null here, and the NullPointerException is caught and
			// printed by the outer catch.
			if (isSpringXMLEnabled.equalsIgnoreCase("true")) {
				List<String> beanFileList = new ArrayList<>();
				// Keyed by class plus "-" plus id, so a repeated class and id pair keeps only the
				// last bean read; HashMap order decides the order of the generated methods.
				Map<String, Beans.Bean> beanClassesObject = new HashMap<>();
				// Empty tokens are dropped, and surrounding spaces are trimmed, so " b.xml" matches
				// "b.xml".
				StringTokenizer beanFileName = new StringTokenizer(springXMLName, ",");
				while (beanFileName.hasMoreElements()) {
					beanFileList.add(beanFileName.nextToken().trim());
				}
				File projectFile = new File("C:\\Users\\devuser\\Desktop\\Junk_of_Monolithic\\MasterMonolithicJavaApp");
				try {
					List<Path> pathList;
					try (Stream<Path> stream = Files.walk(Paths.get(projectFile.getAbsolutePath()))) {
						// Collects every regular file under the tree; matching below is by file
						// name alone, ignoring case, so same-named files in different folders are
						// all read.
						pathList = stream.map(Path::normalize).filter(Files::isRegularFile).collect(Collectors.toList());
					}
					for (String fName : beanFileList) {
						for (Path fe : pathList) {
							if (fName.equalsIgnoreCase(fe.toFile().getName())) {
								readingXML(fe.toFile(), beanClassesObject, importList);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The generated class takes the XML file's name, for example "SpringBean".
				String className = StringUtils.removeEnd(fileName, ".xml");
				StringBuffer sb = new StringBuffer();

				// "src\main\resources\" becomes "src.main.resources.", and removing the trailing
				// dot gives "package src.main.resources;".
				String packagePath = path.replace("\\", ".");
				sb.append("package " + StringUtils.removeEnd(packagePath, ".") + ";");
				sb.append(System.lineSeparator());
				sb.append("import org.springframework.context.annotation.Configuration;");
				sb.append(System.lineSeparator());
				sb.append("import org.springframework.beans.factory.annotation.Qualifier;");
				sb.append(System.lineSeparator());
				sb.append("import org.springframework.context.annotation.Bean;");
				sb.append(System.lineSeparator());
				// One import per bean read, with repeats kept.
				for (String importLine : importList) {
					sb.append(importLine);
					sb.append(System.lineSeparator());
				}
				sb.append("@Configuration");
				sb.append(System.lineSeparator());
				sb.append(System.lineSeparator());
				sb.append("public class " + className + "{");
				sb.append(System.lineSeparator());
				for (String beanClass : beanClassesObject.keySet()) {
					Beans.Bean bean = beanClassesObject.get(beanClass);
					if (bean.id != null && !bean.id.isEmpty()) {
						if (bean.constructorArg != null && !bean.constructorArg.isEmpty()) {
							List<String> ctorArgs = new ArrayList<>();
							for (Beans.Bean.ConstructorArg constArgs : bean.constructorArg) {
								// ref takes precedence over constant. Each constructor-arg
								// adds one argument, and a ref calls the referenced bean's
								// method.
								if (constArgs.getRef() != null) {
									ctorArgs.add(StringUtils.uncapitalize(StringUtils.remove(constArgs.getRef(), "_")) + "()");
								} else if (constArgs.getConstant() != null && constArgs.getConstant().getStaticField() != null) {
									ctorArgs.add(constArgs.getConstant().getStaticField());
								}
							}
							// If no constructor-arg had a ref or a static-field, no method is
							// written for this bean.
							if (!ctorArgs.isEmpty()) {
								constructBean(sb, bean, bean.getId(), String.join(", ", ctorArgs));
							}
						} else {
							constructBean(sb, bean, bean.getId(), null);
						}
					}
				}
				// The buffer leaves the class body open, so the closing brace is written after it.
				try (BufferedWriter reportGen = new ProgramWriter().genTemp("D:\\AmazeDesktoptransformation" + "\\" + "output" + "\\" + className + ".java")) {
					reportGen.newLine();
					reportGen.write(sb.toString());
					reportGen.newLine();
					reportGen.write("}");
					reportGen.newLine();
					reportGen.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one factory method: the raw id goes into the qualifier, and the method name is the
	 * id without underscores, first letter lowercased. Class "com.x.OrderService" with id
	 * "Order_Service" gives "public OrderService  orderService()" returning "new OrderService()",
	 * or the joined arguments when constructorArgs is not null.
	 */
	private static void constructBean(StringBuffer sb, Beans.Bean bean, String id, String constructorArgs) {
		sb.append(System.lineSeparator());
		sb.append("@Bean");
		sb.append(System.lineSeparator());
		sb.append("@Qualifier(value = \"" + id + "\")");
		sb.append(System.lineSeparator());
		// With no dot, lastIndexOf gives -1, so the whole class string is kept.
		String beanName = bean.clazz.substring(bean.clazz.lastIndexOf(".") + 1, bean.clazz.length());
		String beanID = StringUtils.remove(id, "_");
		sb.append("public " + beanName + "  " + StringUtils.uncapitalize(beanID) + "() {");
		sb.append(System.lineSeparator());
		if (constructorArgs != null) {
			sb.append("return new " + beanName + "(" + constructorArgs + ");");
		} else {
			sb.append("return new " + beanName + "();");
		}
		sb.append(System.lineSeparator());
		sb.append("}");
		sb.append(System.lineSeparator());
	}

	/**
	 * The cast needs a "beans" root element in the namespace set for this package; a JAXBException
	 * is printed and leaves the map and list as they were.
	 */
	private static void readingXML(File xmlFile, Map<String, Beans.Bean> beanClassesObject, List<String> importList) {
		try {
			JAXBContext jaxbContext = JAXBContext.newInstance(Beans.class);
			Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
			Beans beans = (Beans) jaxbUnmarshaller.unmarshal(xmlFile);
			for (Beans.Bean bean : beans.getBean()) {
				String classpath = bean.clazz;
				String beanId = bean.getId();
				beanClassesObject.put(classpath + "-" + beanId, bean);
				importList.add("import " + classpath + ";");
			}
		} catch (JAXBException e) {
			e.printStackTrace();
		}
	}

}
