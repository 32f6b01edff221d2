/*
 * Converts EJB CMP entity beans into JPA entity source files in two phases.
 * getEntityDetailsFromXMls must run first: it parses ejb-jar.xml, and for JBoss servers
 * jbosscmp-jdbc.xml, into the EJBMetaData entity, relationship and class maps, and fills
 * ejbNameEntityMap with ejb-name to class-name pairs. generateEntityBeanAsJPA then reads the
 * service file's imports to learn which local home interfaces it uses, scans each entity source
 * for its package and abstract getters, and writes an @Entity class with columns, named queries,
 * relationship fields and accessors under the output folder. Relationship writing records
 * referenced beans in referenceEntitySet, and a second pass generates those the first pass
 * skipped.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EJBMetaData;
import com.valtavel.amaze.engine.core.util.EJBRelationshipRoleInfo;
import com.valtavel.amaze.engine.core.util.EntityInfo;
import com.valtavel.amaze.engine.core.util.QueryInfo;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GenerateJPABean {

	private static Logger logger = LogManager.getLogger(GenerateJPABean.class);

	/**
	 * Maps each entity's ejb-name to its ejb-class simple name with "CMP" removed, which is also
	 * the key of the entity detail map. It is filled while parsing ejb-jar.xml entities and read
	 * afterwards to resolve relationship roles and jbosscmp-jdbc entries, so those lookups depend
	 * on that parse having run on this instance first.
	 */
	private Map<String, String> ejbNameEntityMap = new HashMap<String, String>();

	/**
	 * This set will keep dependent ejb's and will be generated without checking
	 * whether interface is present in Session bean.
	 */
	private Set<String> referenceEntitySet = new HashSet<String>();

	/**
	 * Synchronized on the instance because it reads and writes referenceEntitySet and shares the
	 * instance with the parsing method. Does nothing when no entity details were parsed. Any
	 * exception is logged and swallowed, so a failure part-way leaves the classes written so far
	 * in place and the caller sees a normal return.
	 */
	public synchronized void generateEntityBeanAsJPA(Map<String, File> entityMap, EJBMetaData ejbMetaData, File projectFile, File serviceFile, HashMap<String, String> sessionStore, String applicationName) throws Exception {

		/**
		 * This set will keep home interface present in service bean.
		 */
		Set<String> homeInterfaceSet = new HashSet<String>();
		// Holds bean names whose first-pass generation returned true; these are removed from
		// referenceEntitySet before the second pass.
		Set<String> processedEntitySet = new HashSet<String>();
		File file = null;
		File entityFile = null;
		boolean status = false;
		String key = null;
		// Source file by name without ".java", so beans named only as relationship targets can be
		// found again for the second pass.
		Map<String, File> nameFileMap = new HashMap<String, File>();
		if (ejbMetaData == null || ejbMetaData.getEntityDtlMap() == null || ejbMetaData.getEntityDtlMap().isEmpty()) {
			return;
		}

		try {

			// Fills homeInterfaceSet before any generation, because every first-pass call checks
			// the bean's home interface against it.
			getEntityBeansForService(serviceFile, homeInterfaceSet, ejbMetaData.getEntityDtlMap());

			Iterator<String> entityIterator = entityMap.keySet().iterator();
			while (entityIterator.hasNext()) {
				key = entityIterator.next();
				entityFile = entityMap.get(key);
				// The first pass requires the bean's local home to be imported by the service
				// file; writing relationship fields here adds referenced bean names to
				// referenceEntitySet.
				status = generateJPABean(entityFile, ejbMetaData.getEntityDtlMap(), projectFile, homeInterfaceSet, ejbMetaData.getRelationshipMap(), true, sessionStore, applicationName);
				// This name, e.g. "Order" for "Order.java", is the key shared by nameFileMap,
				// processedEntitySet and referenceEntitySet.
				String fileName = entityFile.getName().replace(".java", "");
				if (status) {
					processedEntitySet.add(fileName);
				}
				nameFileMap.put(fileName, entityFile);
			}

			// referenceEntitySet contains bean which are not migrated
			// Need to generate for references
			referenceEntitySet.removeAll(processedEntitySet);
			// Iterates over a copy because generateJPABean can add to referenceEntitySet while
			// writing relationships, which would disturb iteration of the live set. Names with no
			// matching source file in entityMap are skipped, and names added during this loop are
			// not revisited.
			for (String fileNameLoop : new ArrayList<String>(referenceEntitySet)) {
				file = nameFileMap.get(fileNameLoop);
				if (file != null) {
					generateJPABean(file, ejbMetaData.getEntityDtlMap(), projectFile, homeInterfaceSet, ejbMetaData.getRelationshipMap(), false, sessionStore, applicationName);
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in generateEntityBeanAsJPA() of GenerateJPABean: " + ex.getMessage());
		}

	}

	/**
	 * Keeps, in homeInterfaceSet, the simple names of local home interfaces that are both declared
	 * for some entity in the descriptor and imported by the service file. Only lines before the
	 * first "public class" line are read, and the reader is closed in the finally block even on an
	 * exception.
	 */
	private void getEntityBeansForService(File serviceFile, Set<String> homeInterfaceSet, Map<String, EntityInfo> entityDtlMap) throws Exception {

		String line = null;
		String entityName = null;
		EntityInfo entityInfo = null;
		Set<String> XmlHomeInterfaceSet = new HashSet<String>();
		Iterator<String> entityIterator = entityDtlMap.keySet().iterator();
		String xmlHomeInterface = null;
		while (entityIterator.hasNext()) {
			entityName = entityIterator.next();
			entityInfo = entityDtlMap.get(entityName);
			xmlHomeInterface = entityInfo.getLocalHome();
			// Strips the package, so "com.acme.OrderLocalHome" becomes "OrderLocalHome"; a name
			// without dots is kept whole.
			xmlHomeInterface = xmlHomeInterface.substring(xmlHomeInterface.lastIndexOf(".") + 1);
			XmlHomeInterfaceSet.add(xmlHomeInterface);
		}
		BufferedReader bufferedReader = new ProgramReader().getReader(serviceFile);
		try {
			while ((line = bufferedReader.readLine()) != null) {
				line = line.trim();
				// A line counts as an import when it contains "import" and its last ";" follows
				// its last ".", so "import com.acme.OrderLocalHome;" yields "OrderLocalHome"; a
				// wildcard import yields "*" and matches no interface.
				if (line.contains("import") && line.lastIndexOf(";") > line.lastIndexOf(".")) {
					String homeInterface = line.substring(line.lastIndexOf(".") + 1, line.lastIndexOf(";"));
					if (XmlHomeInterfaceSet.contains(homeInterface)) {
						homeInterfaceSet.add(homeInterface);
					}
				}
				if (line.contains("public class")) {
					break;
				}
			}
		} finally {
			bufferedReader.close();
		}

	}

	/**
	 * Turns one abstract getter line into a field name and type, recorded only when the descriptor
	 * lists that name as a cmp-field. After "public abstract" is removed the rest must split on
	 * single spaces into exactly two tokens, so "public abstract String getName();" gives type
	 * "String" and name "name", while lines with parameters, extra modifiers or spaced generics
	 * are ignored. The LinkedHashMap keeps source order.
	 */
	private void getFields(String line, Map<String, String> fieldColumnMap, Map<String, String> fieldTypeMap, EntityInfo entityInfo) {
		String fieldName = null;
		String fieldType = null;
		String temp = line.replace("public abstract", "").trim();
		if (temp.split(" ").length == 2) {
			fieldType = temp.split(" ")[0];
			fieldName = temp.split(" ")[1];
			// Removes a leading "get", the "()" and the ";", then lower-cases the first character:
			// "getOrderId();" becomes "orderId".
			fieldName = fieldName.replaceFirst("^get", "").replace("()", "").replace(";", "").trim();
			fieldName = fieldName.substring(0, 1).toLowerCase() + fieldName.substring(1);
			if (entityInfo.getFields().contains(fieldName)) {
				fieldTypeMap.put(fieldName, fieldType);
			}
		}

	}

	/**
	 * Returns false for classes named with "CMP" or with no descriptor entry, and for beans whose home interface is missing
	 * from homeInterfaceSet when the check is required. Otherwise it returns true, including when
	 * the target file already exists and is left untouched.
	 */
	private boolean generateJPABean(File entityFile, Map<String, EntityInfo> entityDtlMap, File projectFile, Set<String> homeInterfaceSet, Map<String, List<EJBRelationshipRoleInfo>> relationShipInfo,
			boolean interfaceCheckReq, HashMap<String, String> sessionStore, String applicationName) throws Exception {
		String line = null;
		String filePath = "";
		String packagePath = "";
		String homeInterface = null;
		boolean packageFound = false;
		File directory = new File("");
		Map<String, String> fieldColumnMap = null;
		/* Map to store fields and type of this bean */
		Map<String, String> fieldTypeMap = new LinkedHashMap<String, String>();
		// The file name without ".java" is both the entity detail lookup key and the generated
		// class name.
		String entityBeanName = entityFile.getName().replace(".java", "");
		boolean processed = true;
		// Any file name containing "CMP" is rejected before the lookup, matching the removal of
		// "CMP" from ejb-class when the descriptor was parsed.
		if (entityBeanName.contains("CMP")) {
			return false;
		}
		EntityInfo entityInfo = entityDtlMap.get(entityBeanName);
		if (entityInfo == null) {
			return false;
		}
		if (entityInfo != null) {
			homeInterface = entityInfo.getLocalHome();
			homeInterface = homeInterface.substring(homeInterface.lastIndexOf(".") + 1);
			// Only the simple name of the local home is compared, as collected from the service
			// file's imports.
			if (interfaceCheckReq && !homeInterfaceSet.contains(homeInterface)) {
				return false;
			}
		}

		fieldColumnMap = entityInfo != null ? entityInfo.getFieldColumnMap() : null;

		BufferedReader bufferedReader = new ProgramReader().getReader(entityFile);
		BufferedWriter reportGen = null;
		// The "generate.macro.monolith" session value, parsed as a boolean where absent means
		// false, selects the output layout further down.
		boolean isAsIsMigration = Boolean.parseBoolean(sessionStore.get("generate.macro.monolith"));

		while ((line = bufferedReader.readLine()) != null) {
			line = line.trim();
			if (line.startsWith("package") && line.contains("ejb")) {
				line.replace("ejb", "domain");
			}

			int beginPackageIndex = line.indexOf("package");
			int endPackageIndex = line.lastIndexOf(";");
			// Takes the first line with "package" followed by a ";" more than eight characters
			// later; the +8 skips "package ". For "package com.acme.ejb.order;" the path becomes
			// "com.acme.domain.order" and filePath "/com/acme/domain/order" with the platform
			// separator. Every "ejb" substring is replaced, not just whole segments, and later
			// matching lines are ignored once packageFound is set.
			if (!packageFound && beginPackageIndex >= 0 && endPackageIndex > beginPackageIndex + 8) {
				packagePath = line.substring(beginPackageIndex + 8, endPackageIndex);

				if (null != packagePath) {
					packagePath = packagePath.replace("ejb", "domain");
					StringTokenizer packageDirectories = new StringTokenizer(packagePath, ".");
					while (packageDirectories.hasMoreTokens()) {
						filePath = filePath + File.separator + packageDirectories.nextToken();
						packageFound = true;
					}
				}
			}
			// Abstract getters whose line mentions the bean's own class name as a whole word are not
			// turned into fields; "getOrderId" in bean "Order" is still a field.
			if (!line.matches(".*\\b" + entityBeanName + "\\b.*") && line.contains("public abstract") && line.contains("get") && line.contains("(")) {
				getFields(line, fieldColumnMap, fieldTypeMap, entityInfo);
			}

		}
		bufferedReader.close();

		// -------------generate file--------------

		String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
		// Output goes to current directory, output folder, project name, applicationName, main
		// source folder, then the package path; the macro monolith branch below replaces this with
		// the same path minus the applicationName segment.
		if (applicationName != null) {
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + File.separator + applicationName + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING
					+ filePath);
		}

		// Migrating as Macro Monolith
		if (isAsIsMigration) {
			directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName() + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING + filePath);
		}

		// Creates the package directories before the target file is opened for writing.
		AmazeFileUtil.createDirectory(directory.getPath());

		String file = directory.getPath() + File.separator + entityFile.getName();
		File targetFile = new File(file);
		// Table name comes from jbosscmp-jdbc when present, otherwise the lower-cased class name,
		// so entity "Order" without a mapping gets table "order".
		String tableName = entityInfo.getTableName() != null ? entityInfo.getTableName() : (entityInfo.getEjbClass() != null ? entityInfo.getEjbClass().toLowerCase() : "");

		// An existing target file is left unchanged and not merged, so rerunning keeps earlier
		// output.
		if (!targetFile.exists()) {

			reportGen = new ProgramWriter().genTemp(file);
			// written becomes true only after the closing brace; if any write throws, the finally
			// block closes the writer and deletes the partial file before the exception reaches
			// generateEntityBeanAsJPA's handler.
			boolean written = false;
			try {
				reportGen.write("package " + packagePath + ";");
				reportGen.newLine();
				reportGen.newLine();
				generateImports(reportGen);
				reportGen.newLine();
				reportGen.write("@Entity");
				reportGen.newLine();
				// One @NamedQuery is written per query element, named after its method-name, with the
				// EJB-QL written on a single line.
				prepareNamedQuery(entityInfo, reportGen);
				reportGen.write("@Table(name =\"" + tableName + "\")");
				reportGen.newLine();
				reportGen.write("public class " + entityBeanName + " implements Serializable {" + "\n" + "\n");
				// Fields precede accessors because writeFieldDetails adds relationship fields to
				// fieldTypeMap while writing, so those fields also get getters and setters.
				writeFieldDetails(reportGen, fieldTypeMap, entityInfo, relationShipInfo, entityBeanName);
				reportGen.newLine();
				reportGen.write("}");
				written = true;
			} finally {
				reportGen.close();
				if (!written) {
					targetFile.delete();
				}
			}
		}
		return processed;
	}

	/**
	 * Writes nothing when the entity has no query list or an empty one.
	 */
	private void prepareNamedQuery(EntityInfo entityInfo, BufferedWriter reportGen) throws Exception {
		if (entityInfo != null && entityInfo.getQueryDetails() != null) {
			for (QueryInfo queryInfo : entityInfo.getQueryDetails()) {
				reportGen.write("@NamedQuery(name = \"" + queryInfo.getMethodName() + "\",query = \"" + queryInfo.getQuery().replaceAll("[\\r\\n]+", " ") + "\")");
				reportGen.newLine();
			}
		}

	}

	private void writeFieldDetails(BufferedWriter reportGen, Map<String, String> fieldTypeMap, EntityInfo entityInfo, Map<String, List<EJBRelationshipRoleInfo>> entityRelationShipMap, String entityBeanName)
			throws IOException {
		String type = null;
		String columnName = null;
		List<EJBRelationshipRoleInfo> ejbRelationshipList = null;
		EJBRelationshipRoleInfo anEJBRelationshipRoleInfo = null;
		if (fieldTypeMap != null) {
			for (String fieldName : fieldTypeMap.keySet()) {
				type = fieldTypeMap.get(fieldName);
				// Column name comes from the jbosscmp-jdbc mapping; with no mapping at all the
				// field name is used as is, and with a mapping that lacks this field it is
				// lower-cased, so "orderId" becomes "orderid".
				columnName = entityInfo.getFieldColumnMap() != null ? entityInfo.getFieldColumnMap().get(fieldName) : fieldName;
				columnName = columnName != null ? columnName : (fieldName != null ? fieldName.toLowerCase() : fieldName);
				// Only the field equal to the descriptor's primkey-field gets @Id with an AUTO
				// generated value; if that field was not picked up from a getter, the class gets
				// no @Id.
				if (fieldName.equals(entityInfo.getPrimaryKeyField())) {
					reportGen.write("@Id");
					reportGen.newLine();
					reportGen.write("@GeneratedValue(strategy = GenerationType.AUTO)");
					reportGen.newLine();
					reportGen.write("@Column(name = " + "\"" + columnName + "\"" + ")");
					reportGen.newLine();
					reportGen.write("private " + type + " " + fieldName + ";" + "\n");
					reportGen.newLine();
				} else {
					reportGen.write("@Column(name = " + "\"" + columnName + "\"" + ")");
					reportGen.newLine();
					reportGen.write("private " + type + " " + fieldName + ";" + "\n");
					reportGen.newLine();
				}

			}
			// These fields are for Entity Relationship
			if (entityRelationShipMap != null) {
				// Scans the roles of every relationship and handles those whose ejb-name equals
				// this bean's ejb-name, so a bean in several relationships gets one field per
				// matching role.
				for (Map.Entry<String, List<EJBRelationshipRoleInfo>> entry : entityRelationShipMap.entrySet()) {
					ejbRelationshipList = entry.getValue();
					if (ejbRelationshipList != null) {
						for (int i = 0; i < ejbRelationshipList.size(); i++) {
							anEJBRelationshipRoleInfo = ejbRelationshipList.get(i);
							if (entityInfo.getEjbName().equals(anEJBRelationshipRoleInfo.getEjbName())) {
								generateForReferenceEntity(reportGen, anEJBRelationshipRoleInfo, entityBeanName, fieldTypeMap);
							}
						}
					}
				}
			}

			for (String fieldName : fieldTypeMap.keySet()) {
				type = fieldTypeMap.get(fieldName);
				// Accessor names capitalise the first character, so field "orderId" gives
				// getOrderId and setOrderId.
				reportGen.write("public " + type + " get" + (fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1) + "() {"));
				reportGen.newLine();
				reportGen.write("return " + fieldName + ";");
				reportGen.newLine();
				reportGen.write("}" + "\n");
				reportGen.newLine();
				reportGen.write("public void set" + (fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1)) + "(" + type + " " + fieldName + ") {");
				reportGen.newLine();
				reportGen.write("this." + fieldName + "=" + fieldName + ";");
				reportGen.newLine();
				reportGen.write("}" + "\n");
				reportGen.newLine();

			}
		}

	}

	/**
	 * Writes one relationship field for a role and registers it in fieldTypeMap so accessors
	 * follow. The field is named after the referenced class with a lower-case first character,
	 * plus "s" on collection sides: reference "LineItem" gives "lineItem" or "lineItems".
	 * Multiplicities are compared ignoring case.
	 */
	private void generateForReferenceEntity(BufferedWriter reportGen, EJBRelationshipRoleInfo anEJBRelationshipRoleInfo, String entityBeanName, Map<String, String> fieldTypeMap) throws IOException {
		String mappedBy = null;
		String fieldName = anEJBRelationshipRoleInfo.getReferenceEntityName() != null ? (anEJBRelationshipRoleInfo.getReferenceEntityName().substring(0, 1).toLowerCase()
				+ anEJBRelationshipRoleInfo.getReferenceEntityName().substring(1)) : "";
		// The parent role writes no mappedBy. One-to-one, one-to-many and many-to-many parents add
		// the referenced class to referenceEntitySet so it is generated in the second pass even
		// without a home interface import; many-to-one parents do not.
		if (anEJBRelationshipRoleInfo.isParent()) {
			if ("One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity()) && "One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				reportGen.write("@OneToOne(targetEntity = " + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class, cascade = CascadeType.ALL)" + "\n");
				reportGen.write("private " + anEJBRelationshipRoleInfo.getReferenceEntityName() + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, anEJBRelationshipRoleInfo.getReferenceEntityName());
				referenceEntitySet.add(anEJBRelationshipRoleInfo.getReferenceEntityName());
			} else if ("One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity()) && "Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				fieldName = fieldName + "s";
				reportGen.write("@OneToMany(targetEntity =" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class, cascade =CascadeType.ALL)" + "\n");
				reportGen.write("private List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">" + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, "List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">");
				referenceEntitySet.add(anEJBRelationshipRoleInfo.getReferenceEntityName());
			} else if ("Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity()) && "one".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				reportGen.write("@ManyToOne(targetEntity =" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class)" + "\n");
				reportGen.write("private " + anEJBRelationshipRoleInfo.getReferenceEntityName() + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, anEJBRelationshipRoleInfo.getReferenceEntityName());
			} else if ("Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity()) && "Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				fieldName = fieldName + "s";
				reportGen.write("@ManyToMany(targetEntity =" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class, cascade =CascadeType.ALL)" + "\n");
				reportGen.write("private List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">" + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, "List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">");
				referenceEntitySet.add(anEJBRelationshipRoleInfo.getReferenceEntityName());
			}
		} else {
			// Child roles are written only when the role has a cmr-field-name. Their mappedBy is
			// this bean's class name with a lower-case first character, e.g. "Order" gives
			// "order", which equals the field name the parent derives from its reference class;
			// for many-to-many an "s" is appended to match the parent's plural. A child with One
			// facing Many writes nothing.
			if ((null != anEJBRelationshipRoleInfo.getCmrFieldName()) && "One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity())
					&& "One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				mappedBy = (entityBeanName != null) ? (entityBeanName.substring(0, 1).toLowerCase() + entityBeanName.substring(1)) : "";
				reportGen.write("@OneToOne(targetEntity = " + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class, mappedBy =\"" + mappedBy + "\")" + "\n");
				reportGen.write("private " + anEJBRelationshipRoleInfo.getReferenceEntityName() + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, anEJBRelationshipRoleInfo.getReferenceEntityName());
			} else if ((null != anEJBRelationshipRoleInfo.getCmrFieldName()) && "Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity())
					&& "One".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				reportGen.write("@ManyToOne(targetEntity =" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class)" + "\n");
				reportGen.write("private " + anEJBRelationshipRoleInfo.getReferenceEntityName() + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, anEJBRelationshipRoleInfo.getReferenceEntityName());
			} else if ((null != anEJBRelationshipRoleInfo.getCmrFieldName()) && "Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getMultiplicity())
					&& "Many".equalsIgnoreCase(anEJBRelationshipRoleInfo.getRefernceEntityMultiplicity())) {
				mappedBy = (entityBeanName != null) ? (entityBeanName.substring(0, 1).toLowerCase() + entityBeanName.substring(1) + "s") : "";
				fieldName = fieldName + "s";
				reportGen.write("@ManyToMany(targetEntity =" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ".class,mappedBy=\"" + mappedBy + "\", cascade =CascadeType.ALL)" + "\n");
				reportGen.write("private List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">" + " " + fieldName + ";" + "\n" + "\n");
				fieldTypeMap.put(fieldName, "List<" + anEJBRelationshipRoleInfo.getReferenceEntityName() + ">");
			}
		}

	}

	/**
	 * The wildcard javax.persistence import covers every annotation and enum emitted, and
	 * java.util covers List for collection fields.
	 */
	private void generateImports(BufferedWriter reportGen) throws IOException {

		reportGen.write("import java.io.Serializable;" + "\n");
		reportGen.write("import javax.persistence.*;" + "\n");
		reportGen.write("import java.util.*;" + "\n" + "\n" + "\n");

	}

	/**
	 * Parses ejb-jar.xml from the "ejb-jar.xml" session path and returns quietly when the value is
	 * missing or the file does not exist. Every entity element must contain ejb-name,
	 * primkey-field, local-home, ejb-class and persistence-type; a missing one makes item(0) null,
	 * and the resulting exception is logged and swallowed, leaving ejbMetaData without the new
	 * maps.
	 */
	public synchronized void getEntityDetailsFromXMls(HashMap<String, String> sessionStore, EJBMetaData ejbMetaData) throws Exception {
		Map<String, EntityInfo> entityDtlMap = new HashMap<String, EntityInfo>();
		Map<String, String> ejbNameClassMap = new HashMap<String, String>();

		File ejbJarXMlFile = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// no external entities or external DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();

			ejbJarXMlFile = sessionStore.get("ejb-jar.xml") != null ? (new File(sessionStore.get("ejb-jar.xml"))) : null;

			if (ejbJarXMlFile == null || !ejbJarXMlFile.exists()) {
				return;
			}
			Document document = builder.parse(ejbJarXMlFile);
			document.getDocumentElement().normalize();
			EntityInfo entityInfo = null;
			NodeList nList = document.getElementsByTagName("entity");
			NodeList beanList = document.getElementsByTagName("enterprise-beans");
			String ejbName = null;
			String primKeyField = null;
			String localHome = null;
			String ejbClass = null;

			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node node = nList.item(temp);
				entityInfo = new EntityInfo();

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) node;
					ejbName = element.getElementsByTagName("ejb-name").item(0).getTextContent();
					primKeyField = element.getElementsByTagName("primkey-field").item(0).getTextContent();
					localHome = element.getElementsByTagName("local-home").item(0).getTextContent();
					ejbClass = element.getElementsByTagName("ejb-class").item(0).getTextContent();
					// Keeps the simple class name without "CMP", e.g. "com.acme.OrderCMP" becomes
					// "Order", matching the source file names generateJPABean looks up; a later
					// entity with the same class name replaces an earlier one.
					ejbClass = ejbClass.substring(ejbClass.lastIndexOf(".") + 1).replace("CMP", "");
					entityInfo.setPrimaryKeyField(primKeyField);
					entityInfo.setLocalHome(localHome);
					getFieldsFromXml(element, entityInfo);
					entityInfo.setQueryDetails(getEjbQueryDetails(element));
					entityInfo.setEjbName(ejbName);
					entityInfo.setEjbClass(ejbClass);
					entityInfo.setPersistenceType(element.getElementsByTagName("persistence-type").item(0).getTextContent());
					entityDtlMap.put(ejbClass, entityInfo);
					ejbNameEntityMap.put(ejbName, ejbClass);

				}
			}

			// For each direct child element of enterprise-beans, of any bean kind, maps the text
			// after the last "." of its ejb-name to its full ejb-class.
			for (int temp = 0; temp < beanList.getLength(); temp++) {
				Node node = beanList.item(temp);
				entityInfo = new EntityInfo();

				if (node.getNodeType() == Node.ELEMENT_NODE) {

					Element element = (Element) node;
					NodeList beanNodes = element.getChildNodes();
					for (int i = 0; i < beanNodes.getLength(); i++) {
						if (beanNodes.item(i).getNodeType() != Node.ELEMENT_NODE) {
							continue;
						}
						Element beanElement = (Element) beanNodes.item(i);
						ejbName = beanElement.getElementsByTagName("ejb-name").item(0).getTextContent();
						ejbClass = beanElement.getElementsByTagName("ejb-class").item(0).getTextContent();
						String ejbInteface = ejbName.substring(ejbName.lastIndexOf(".") + 1);
						ejbNameClassMap.put(ejbInteface, ejbClass);
					}
				}
			}

			// Relationships are read after all entities so ejbNameEntityMap can resolve both roles
			// of each relation.
			nList = document.getElementsByTagName("relationships");

			getEntityRelationShipDetails(nList, ejbMetaData);
			ejbMetaData.setEntityDtlMap(entityDtlMap);
			ejbMetaData.setEjbClassDetail(ejbNameClassMap);
			// getDBDetails reads the entity map back from ejbMetaData, so it must run after
			// setEntityDtlMap.
			getDBDetails(sessionStore, ejbMetaData);

		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			logger.error("Exception occured in getEntityDetailsFromXMls() of GenerateJPABean: " + ex.getMessage());
		}

	}

	/**
	 * Collects the field-name of every cmp-field under the entity in document order and stores the
	 * list even when empty, in which case getFields accepts no getter for that entity.
	 */
	private void getFieldsFromXml(Element element, EntityInfo entityInfo) {
		NodeList nList = element.getElementsByTagName("cmp-field");
		List<String> fields = new ArrayList<String>();
		String fieldName = null;
		if (nList != null) {
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node node = nList.item(temp);
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element1 = (Element) node;
					fieldName = element1.getElementsByTagName("field-name").item(0).getTextContent();
					fields.add(fieldName);
				}
			}

		}
		entityInfo.setFields(fields);
	}

	/**
	 * Builds a relation name to role list map, one entry per relationships element: every
	 * ejb-relationship-role under the element goes into one list, keyed by the first
	 * ejb-relation-name found in it. The result replaces ejbMetaData's relationship map.
	 */
	private void getEntityRelationShipDetails(NodeList nodeList, EJBMetaData ejbMetaData) {
		Map<String, List<EJBRelationshipRoleInfo>> relationshipMap = new HashMap<String, List<EJBRelationshipRoleInfo>>();
		List<EJBRelationshipRoleInfo> relationShipRoleInfoList = new ArrayList<EJBRelationshipRoleInfo>();
		Node node = null;
		Node node1 = null;
		NodeList loopNodeList = null;
		String ejbRelationName = null;
		String multiplicity = null;
		String ejbName = null;
		String cmrFieldName = null;
		String ejbRelationshipRoleName = null;
		String parentEjbName = null;
		String childEjbName1 = null;
		EJBRelationshipRoleInfo anEJBRelationshipRoleInfo = null;
		for (int temp = 0; temp < nodeList.getLength(); temp++) {
			node = nodeList.item(temp);

			if (node.getNodeType() == Node.ELEMENT_NODE) {

				Element element = (Element) node;
				ejbRelationName = element.getElementsByTagName("ejb-relation-name").item(0).getTextContent();
				loopNodeList = element.getElementsByTagName("ejb-relationship-role");
				relationShipRoleInfoList = new ArrayList<EJBRelationshipRoleInfo>();
				for (int i = 0; i < loopNodeList.getLength(); i++) {
					node1 = loopNodeList.item(i);

					if (node1.getNodeType() == Node.ELEMENT_NODE) {
						anEJBRelationshipRoleInfo = new EJBRelationshipRoleInfo();
						element = (Element) node1;
						ejbRelationshipRoleName = element.getElementsByTagName("ejb-relationship-role-name").item(0).getTextContent();
						anEJBRelationshipRoleInfo.setEjbRelationshipRoleName(ejbRelationshipRoleName);
						multiplicity = element.getElementsByTagName("multiplicity").item(0).getTextContent();
						anEJBRelationshipRoleInfo.setMultiplicity(multiplicity);
						ejbName = element.getElementsByTagName("ejb-name").item(0).getTextContent();
						anEJBRelationshipRoleInfo.setEjbName(ejbName);
						// cmr-field-name is optional; when absent the role keeps a null value, and
						// generateForReferenceEntity then writes no child-side field for it.
						if (element.getElementsByTagName("cmr-field-name").item(0) != null) {
							cmrFieldName = element.getElementsByTagName("cmr-field-name").item(0).getTextContent();
							anEJBRelationshipRoleInfo.setCmrFieldName(cmrFieldName);
						}

						relationShipRoleInfoList.add(anEJBRelationshipRoleInfo);
					}
				}

				// the first role is the parent; each role references the other one
				relationShipRoleInfoList.get(0).setParent(true);
				// Needs at least two roles, otherwise get(1) throws. Example: roles Order (One)
				// then LineItem (Many) make Order the parent referencing "LineItem" with Many,
				// giving a @OneToMany lineItems field in Order, and LineItem, if it has a
				// cmr-field-name, the child referencing "Order" with One, giving a @ManyToOne
				// order field. A role whose ejb-name is not a parsed entity gets a null reference
				// name.
				relationShipRoleInfoList.get(0).setReferenceEntityName(ejbNameEntityMap.get(relationShipRoleInfoList.get(1).getEjbName()));
				relationShipRoleInfoList.get(0).setRefernceEntityMultiplicity(relationShipRoleInfoList.get(1).getMultiplicity());
				relationShipRoleInfoList.get(1).setReferenceEntityName(ejbNameEntityMap.get(relationShipRoleInfoList.get(0).getEjbName()));
				relationShipRoleInfoList.get(1).setRefernceEntityMultiplicity(relationShipRoleInfoList.get(0).getMultiplicity());

				relationshipMap.put(ejbRelationName, relationShipRoleInfoList);
			}
		}
		ejbMetaData.setRelationshipMap(relationshipMap);

	}

	/**
	 * Stops at the first role whose ejb-relationship-role-name equals the given name and returns
	 * the role the scan ended on.
	 */
	@SuppressWarnings("unused")
	private EJBRelationshipRoleInfo findEJBRelationshipRoleInfo(List<EJBRelationshipRoleInfo> relationShipRoleInfoList, String ejbRelationshipRoleName) {
		EJBRelationshipRoleInfo anEJBRelationshipRoleInfo = null;
		for (int i = 0; i < relationShipRoleInfoList.size(); i++) {
			anEJBRelationshipRoleInfo = relationShipRoleInfoList.get(i);
			if (anEJBRelationshipRoleInfo.getEjbRelationshipRoleName().equals(ejbRelationshipRoleName)) {
				break;
			}
		}

		return anEJBRelationshipRoleInfo;
	}

	/**
	 * Builds one QueryInfo per query element from its first method-name and ejb-ql descendants; a
	 * query missing either makes item(0) null and the exception ends the whole descriptor parse.
	 */
	private List<QueryInfo> getEjbQueryDetails(Element element) {
		List<QueryInfo> queryDetails = new ArrayList<QueryInfo>();
		QueryInfo queryInfo = null;
		NodeList nList = element.getElementsByTagName("query");
		if (nList != null) {
			for (int temp = 0; temp < nList.getLength(); temp++) {
				Node node = nList.item(temp);
				queryInfo = new QueryInfo();
				if (node.getNodeType() == Node.ELEMENT_NODE) {
					Element element1 = (Element) node;
					queryInfo.setMethodName(element1.getElementsByTagName("method-name").item(0).getTextContent());
					queryInfo.setQuery(element1.getElementsByTagName("ejb-ql").item(0).getTextContent());
					queryDetails.add(queryInfo);
				}
			}
		}

		return queryDetails;
	}

	/**
	 * Reads table and column names only when the "Application Server" session value contains
	 * "JBoss" in any case and the "jbosscmp-jdbc.xml" path exists; otherwise entities keep null
	 * table names and column maps, and generateJPABean falls back to the class name and field
	 * names. Parse errors propagate to the caller's handler.
	 */
	private void getDBDetails(HashMap<String, String> sessionStore, EJBMetaData ejbMetaData) throws Exception {
		Map<String, EntityInfo> entityDtlMap = ejbMetaData.getEntityDtlMap();
		String sourceAppserver = sessionStore.get("Application Server") != null ? sessionStore.get("Application Server").toString().trim() : "";

		File dbDetailsXML = null;
		if ("JBoss AS".equalsIgnoreCase(sourceAppserver) || StringUtils.containsIgnoreCase(sourceAppserver, "JBoss")) {
			dbDetailsXML = (sessionStore.get("jbosscmp-jdbc.xml") != null) ? (new File(sessionStore.get("jbosscmp-jdbc.xml"))) : null;
		}
		if (dbDetailsXML == null || !dbDetailsXML.exists()) {
			return;
		}

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no external entities or external DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();

		Document document = builder.parse(dbDetailsXML);
		document.getDocumentElement().normalize();
		NodeList nodeList = null;

		nodeList = document.getElementsByTagName("entity");
		getNodeDetails(nodeList, entityDtlMap);
		nodeList = document.getElementsByTagName("relationships");
	}

	/**
	 * Resolves each jbosscmp-jdbc entity's ejb-name through ejbNameEntityMap to the entity detail
	 * key; entries with no matching parsed entity are skipped. Each entity element must have an
	 * ejb-name and a table-name.
	 */
	private void getNodeDetails(NodeList nList, Map<String, EntityInfo> entityDtlMap) {
		NodeList childNodes = null;
		Node node = null;
		Element element = null;
		String ejbName = null;
		String tableName = null;
		EntityInfo entityInfo = null;
		for (int temp = 0; temp < nList.getLength(); temp++) {
			node = nList.item(temp);
			if (node.getNodeType() == Node.ELEMENT_NODE) {

				element = (Element) node;
				ejbName = element.getElementsByTagName("ejb-name").item(0).getTextContent();
				tableName = element.getElementsByTagName("table-name").item(0).getTextContent();
				entityInfo = entityDtlMap.get(ejbNameEntityMap.get(ejbName));
				childNodes = element.getElementsByTagName("cmp-field");
				if (entityInfo != null) {
					entityInfo.setTableName(tableName);
					getcolumnDetails(childNodes, entityInfo);
				}

			}
		}

	}

	/**
	 * Replaces the entity's column map with field-name to column-name pairs from every cmp-field;
	 * a repeated field name keeps its last column.
	 */
	private void getcolumnDetails(NodeList nList, EntityInfo entityInfo) {
		Map<String, String> fieldColumnMap = new HashMap<String, String>();
		Node node = null;
		Element element = null;
		String filedName = null;
		String columnName = null;

		for (int temp = 0; temp < nList.getLength(); temp++) {
			node = nList.item(temp);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				element = (Element) node;
				filedName = element.getElementsByTagName("field-name").item(0).getTextContent();
				columnName = element.getElementsByTagName("column-name").item(0).getTextContent();
				fieldColumnMap.put(filedName, columnName);
			}
		}
		entityInfo.setFieldColumnMap(fieldColumnMap);
	}
}
