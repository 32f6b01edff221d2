/*
 * Generates a Java @Configuration class from the parsed beans of one Spring XML file. The public
 * method derives the file's path from its first "src" segment, chooses output directories from the
 * session's monolith flag and target design, and hands each to the private writer. That writer
 * opens the target file, builds the whole class text in a StringBuffer (package, fixed Spring
 * imports, supplied imports, then one @Bean method per bean through the two construct helpers),
 * and writes it before closing. Bean and import data are looked up in the given maps by the XML
 * file name.
 */
package com.valtavel.amaze.engine.core.util.writer;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.springxmlconversion.Beans;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class SpringConfigurationWriter {

	/**
	 * The session store must hold targetDesign, since it is trimmed before any check. Nothing is
	 * written when serviceFileMap is null or empty, or when monolith mode is off and the design
	 * matches no branch.
	 */
	public void writeSpringConfigurationClass(File xmlFile,
			Map<String, Map<String, Beans.Bean>> beanClassesObject, HashMap<String, String> sessionStore, File projectFile,
			Map<String, File> serviceFileMap, Map<String, String> serviceAppMap, Map<String, List<String>> importMap)
			throws IOException {

		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		File directory = null;
		Set<String> appSet = new HashSet<>();
		String targetDesign = sessionStore.get("targetDesign").trim();

		String xmlFileName = xmlFile.getName();
		// Keeps the path from the first "src" on and strips the file name, e.g.
		// "/work/src/com/x/beans.xml" gives "src/com/x/"; a path without "src" makes substring
		// throw.
		String path = xmlFile.getPath().substring(xmlFile.getPath().indexOf("src"), 
				xmlFile.getPath().length()).replaceAll(xmlFileName, "");

		// creating directory for spring configuration class

		if (serviceFileMap != null) {

			for (Iterator<String> fileMapIter = serviceFileMap.keySet().iterator(); fileMapIter.hasNext();) {

				String serviceName = fileMapIter.next();
				File serviceFile = serviceFileMap.get(serviceName);
				String serviceFolder = null;
				if (serviceAppMap.containsKey(serviceName)) {
					serviceFolder = serviceAppMap.get(serviceName);
				}

				serviceFolder = serviceFolder != null ? serviceFolder : serviceName;
				if (appSet.contains(serviceFolder)) {
					continue;
				}

				// Monolith and Cloud Ready with API modes write one project-level class and break
				// on the first service, so only whether the map has an entry matters.
				boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));
				if (isAsIsMigration) {
					directory = new File(projectFolderPath + File.separator + "output" + File.separator
							+ projectFile.getName() + File.separator + path);
					writeConfigurationClass(xmlFile, beanClassesObject, importMap, directory);
					break;
				}
				// Write Spring configuration for "Refactor to Cloud Ready with API"
				else if ("Refactor to Cloud Ready with API".equalsIgnoreCase(targetDesign)) {
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + path);

					writeConfigurationClass(xmlFile, beanClassesObject, importMap, directory);
					break;
				}
				// Write Spring configuration for "Rearchitect to Cloud Native on CaaS" and
				// "Rearchitect to Cloud Native on FaaS" target designs
				else if ("Rearchitect to Cloud Native on CaaS".equalsIgnoreCase(targetDesign)
						|| "Rearchitect to Cloud Native on FaaS".equalsIgnoreCase(targetDesign)) {
					// The CaaS and FaaS designs write one copy under each service's folder without
					// breaking, and services that share a folder target the same file.
					directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING
							+ projectFile.getName() + File.separator + serviceFolder + File.separator + path);

					writeConfigurationClass(xmlFile, beanClassesObject, importMap, directory);
				}

			}
		}

	}

	/**
	 * Both maps must hold an entry for the XML file name, since the import list and bean map are
	 * iterated unchecked. The class name drops ".xml" and is capitalized, e.g. "beans.xml" gives
	 * BeansBeanConfiguration.java.
	 */
	private void writeConfigurationClass(File xmlFile, Map<String, Map<String, Beans.Bean>> beanClassesObjectMap,
			Map<String, List<String>> importMap, File directory) throws IOException {

		String fileName = xmlFile.getName();
		List<String> importList = importMap.get(fileName);
		Map<String, Beans.Bean> beanClassesObject = beanClassesObjectMap.get(fileName);
		String className = StringUtils.removeEnd(xmlFile.getName(), ".xml");
		className = StringUtils.capitalize(className) + "BeanConfiguration";

		StringBuffer sb = new StringBuffer();

		if (!directory.exists()) {
			AmazeFileUtil.createDirectory(directory.getPath());
		}

		// The rest runs inside try so finally closes the writer even when building the text fails.
		BufferedWriter reportGen = new ProgramWriter()
				.genTemp(directory + File.separator + className + ".java");
		try {

		String path = xmlFile.getPath().substring(xmlFile.getPath().indexOf("src"), xmlFile.getPath().length());

		path = path.replaceAll(fileName, "");

		// Separators become dots. For example, "src/com/x/" becomes "src.com.x.", and
		// removeEnd then gives "src.com.x".
		String packagePath = path.replace(File.separator, ".");

		sb.append("package " + StringUtils.removeEnd(packagePath, ".") + ";");
		sb.append(System.lineSeparator());
		sb.append("import org.springframework.context.annotation.Configuration;");
		sb.append(System.lineSeparator());
		sb.append("import org.springframework.beans.factory.annotation.Qualifier;");
		sb.append(System.lineSeparator());
		sb.append("import org.springframework.context.annotation.Bean;");
		sb.append(System.lineSeparator());
		// Append class imports

		for (String importLine : importList) {
			sb.append(importLine);
			sb.append(System.lineSeparator());
		}

		sb.append(System.lineSeparator());
		sb.append("@Configuration");
		sb.append(System.lineSeparator());
		sb.append("public class " + className + "{");
		sb.append(System.lineSeparator());

		for (String beanClass : beanClassesObject.keySet()) {
			Beans.Bean bean = beanClassesObject.get(beanClass);
			// A bean without an id is named after its class, for example "org.x.FooService" gives
			// "fooService".
			String id = StringUtils.defaultIfEmpty(bean.getId(), StringUtils.uncapitalize(
					bean.getClazz().substring(bean.getClazz().lastIndexOf(".") + 1)));

			// Beans whose class name contains "ProxyFactoryBean" are built as proxies.
			if (bean.getClazz().contains("ProxyFactoryBean")) {
				constructProxyBean(sb, bean, id, null);
			} else if (bean.getConstructorArg() != null && !bean.getConstructorArg().isEmpty()) {
				// Each constructor argument adds one argument: a ref calls the referenced bean's
				// method, a static field is passed as is. Arguments with neither add nothing.
				List<String> ctorArgs = new ArrayList<>();
				for (Beans.Bean.ConstructorArg constArgs : bean.getConstructorArg()) {

					if (constArgs.getRef() != null) {
						// A ref becomes a call to the referenced bean's method, named the way the
						// construct helpers name methods: "Data_Source" gives "dataSource()".
						ctorArgs.add(StringUtils.uncapitalize(StringUtils.remove(constArgs.getRef(), "_")) + "()");
					} else if (constArgs.getConstant() != null && constArgs.getConstant().getStaticField() != null) {
						ctorArgs.add(constArgs.getConstant().getStaticField());
					}
				}
				// If no argument survives, the bean gets no method at all, not a no-argument one.
				if (!ctorArgs.isEmpty()) {
					constructBean(sb, bean, id, String.join(", ", ctorArgs));
				}
			} else {
				constructBean(sb, bean, id, null);
			}

		}

		reportGen.newLine();
		reportGen.write(sb.toString());
		reportGen.newLine();
		reportGen.write("}");
		reportGen.newLine();
		} finally {
		reportGen.close();
		}
	}

	/**
	 * A "target" property passes the referenced bean's method, and an "interceptorNames" property
	 * with a non-empty list, for example ["a","b"], gives new String[]{"a","b"}.
	 */
	private void constructProxyBean(StringBuffer sb, Beans.Bean bean, String id, Object object) {
		// The qualifier keeps the raw id while the method name drops underscores and lowers the
		// first letter, so id "Audit_Proxy" gives @Qualifier "Audit_Proxy" and auditProxy(); the
		// return type is the class's simple name.
		sb.append(System.lineSeparator());
		sb.append("@Bean");
		sb.append(System.lineSeparator());
		sb.append("@Qualifier(value = \"" + id + "\")");
		sb.append(System.lineSeparator());
		// A class name without a dot is used whole, as lastIndexOf gives -1 and the substring
		// starts at 0.
		String beanName = bean.getClazz().substring(bean.getClazz().lastIndexOf(".") + 1, bean.getClazz().length());
		String beanID = StringUtils.remove(id, "_");
		sb.append("public " + beanName + "  " + StringUtils.uncapitalize(beanID) + "() {");
		sb.append(System.lineSeparator());

		sb.append("ProxyFactoryBean pfb = new ProxyFactoryBean();");
		// Properties other than target and interceptorNames add nothing.
		for (Beans.Bean.Property val : bean.getProperty()) {
			if (val.getRef() != null && val.getRef().getBean() != null && val.getName().equalsIgnoreCase("target")) {
				sb.append("pfb.setTarget(" + StringUtils.uncapitalize(StringUtils.remove(val.getRef().getBean(), "_")) + "());");
				sb.append(System.lineSeparator());
			}

			if (val.getList() != null && !val.getList().getValue().isEmpty()
					&& val.getName().equalsIgnoreCase("interceptorNames")) {
				String propName = "";
				for (String listVal : val.getList().getValue()) {
					propName = propName + "\"" + listVal + "\",";
				}
				sb.append("pfb.setInterceptorNames(new String[]{" + StringUtils.removeEnd(propName, ",") + "});");
				sb.append(System.lineSeparator());
			}
		}
		sb.append("return pfb;");
		sb.append("}");
		sb.append(System.lineSeparator());
	}

	/**
	 * staticFiled carries the whole comma-joined argument list, e.g. "dataSource(), Foo.MAX" gives
	 * "return new MyDao(dataSource(), Foo.MAX);", while null gives a no-argument constructor call.
	 * Naming follows the proxy helper's rules.
	 */
	private static void constructBean(StringBuffer sb, Beans.Bean bean, String id, String staticFiled) {
		sb.append(System.lineSeparator());
		sb.append("@Bean");
		sb.append(System.lineSeparator());
		sb.append("@Qualifier(value = \"" + id + "\")");

		sb.append(System.lineSeparator());
		String beanName = bean.getClazz().substring(bean.getClazz().lastIndexOf(".") + 1, bean.getClazz().length());
		String beanID = StringUtils.remove(id, "_");
		sb.append("public " + beanName + "  " + StringUtils.uncapitalize(beanID) + "() {");
		sb.append(System.lineSeparator());
		if (staticFiled != null) {
			sb.append("return new " + beanName + "(" + staticFiled + ");");
		} else {
			sb.append("return new " + beanName + "();");
		}
		sb.append(System.lineSeparator());
		sb.append("}");
		sb.append(System.lineSeparator());
	}

}
