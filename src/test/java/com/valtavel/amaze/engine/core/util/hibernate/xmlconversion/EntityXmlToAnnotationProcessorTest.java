/*
 * Checks that EntityXmlToAnnotationProcessor turns Hibernate .hbm.xml mappings into JPA
 * annotations on the Java sources they map. Each test writes model classes or interfaces and
 * mapping files into a temporary project. It runs the processor once per mapping, passing the list
 * of all project files, then reads the rewritten sources from the output folder and looks for the
 * expected annotation text. Several tests also compile that output with the system Java compiler
 * on the test class path, so the generated annotations and imports must resolve. The output folder
 * lies outside the temporary directory, so it is removed after each test.
 */
package com.valtavel.amaze.engine.core.util.hibernate.xmlconversion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class EntityXmlToAnnotationProcessorTest {

	@TempDir
	Path projectDir;

	/** The processor writes under <parent of working dir>/output/MacroServices/<project name>. */
	private File outputProject() {
		// The output path ends in the temp folder's name, which JUnit makes unique for each test,
		// so one test never reads another test's output.
		return new File(AmazeFileUtil.getCurrentDirectory() + AmazeCoreConstants.OUTPUT_FOLDER_STRING
				+ projectDir.toFile().getName());
	}

	/** Converts the mappings as the transformation does, with every file of the project at hand. */
	private void convert(Path... mappings) throws Exception {
		// Only regular files are listed, with normalized paths. The processor uses this list to
		// find the Java source of each mapped class.
		List<Path> allFiles;
		try (Stream<Path> walk = Files.walk(projectDir)) {
			// The Files.walk stream holds open directory handles, so it is collected inside
			// try-with-resources and closed before the processor runs.
			allFiles = walk.map(Path::normalize).filter(Files::isRegularFile).collect(Collectors.toList());
		}
		for (Path mapping : mappings) {
			// One call for each mapping file, in the order given. The project folder is passed as
			// the input root, and the fourth argument is null in every test here.
			new EntityXmlToAnnotationProcessor().createObject(mapping.toFile(), allFiles, projectDir.toFile(), null);
		}
	}

	/** javac's exit status for the sources, compiled on the test's class path. */
	private int compile(String... sources) throws IOException {
		// Class files go into the temporary project, so they are removed with it and never mix
		// with the test's own classes.
		Path classes = Files.createDirectories(projectDir.resolve("classes"));
		// The test's own class path supplies the persistence and Hibernate annotation classes that
		// the generated sources import.
		List<String> arguments = new ArrayList<>(List.of("-cp", System.getProperty("java.class.path"), "-d", classes.toString()));
		arguments.addAll(List.of(sources));
		// Null streams leave javac's messages on the console, where a failure's errors can be
		// read. The result is 0 only when every source compiled.
		return ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0]));
	}

	@AfterEach
	void removeOutput() throws IOException {
		File project = outputProject();
		if (project.exists()) {
			// The walk is sorted in reverse, so children come before the folders that hold them;
			// File.delete does not remove a folder that still has entries.
			try (Stream<Path> walk = Files.walk(project.toPath())) {
				walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// drop output/MacroServices and output when this test left them empty
		File macroServices = project.getParentFile();
		// delete returns false and keeps a folder that is not empty, so these two calls remove
		// output/MacroServices and output only when nothing else is in them.
		macroServices.delete();
		macroServices.getParentFile().delete();
	}

	// real mapping files carry the DTD (which must not be fetched); XSD-style ones carry a namespace
	@ParameterizedTest
	@ValueSource(strings = {
			"<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD 3.0//EN\" \"http://www.hibernate.org/dtd/hibernate-mapping-3.0.dtd\">\n<hibernate-mapping package=\"com.acme.model\">",
			"<hibernate-mapping xmlns=\"http://www.hibernate.org/xsd/hibernate-mapping\" package=\"com.acme.model\">" })
	void convertsMappingToJpaAnnotations(String mappingStart) throws Exception {
		// Order refers to Customer and OrderLine, the targets of its many-to-one and its set, so
		// all three sources must be present for the processor to resolve them.
		Path model = Files.createDirectories(projectDir.resolve("src/main/java/com/acme/model"));
		// Order already has an import line, and Customer has none; together they cover both places
		// where the new imports can go.
		Files.writeString(model.resolve("Order.java"), "package com.acme.model;\n\nimport java.util.Set;\n\n"
				+ "public class Order {\n    private Long id;\n    private String number;\n"
				+ "    private Customer customer;\n    private Set<OrderLine> lines;\n}\n");
		Files.writeString(model.resolve("Customer.java"),
				"package com.acme.model;\n\npublic class Customer {\n    private Long id;\n}\n");
		Files.writeString(model.resolve("OrderLine.java"),
				"package com.acme.model;\n\npublic class OrderLine {\n    private Long id;\n    private Order order;\n}\n");
		Path hbm = Files.createDirectories(projectDir.resolve("src/main/resources")).resolve("Order.hbm.xml");
		// The mapping holds an id with a generator, a not-null property, a many-to-one and an
		// inverse one-to-many set. Each of these gives one of the expected annotations below.
		Files.writeString(hbm, "<?xml version=\"1.0\"?>\n" + mappingStart + "\n"
				+ "  <class name=\"Order\" table=\"ORDERS\">\n"
				+ "    <id name=\"id\" type=\"long\" column=\"ORDER_ID\"><generator class=\"native\"/></id>\n"
				+ "    <property name=\"number\" type=\"string\" column=\"ORDER_NO\" not-null=\"true\"/>\n"
				+ "    <many-to-one name=\"customer\" class=\"com.acme.model.Customer\" column=\"CUSTOMER_ID\"/>\n"
				+ "    <set name=\"lines\" inverse=\"true\"><key column=\"ORDER_ID\"/>"
				+ "<one-to-many class=\"com.acme.model.OrderLine\"/></set>\n"
				+ "  </class>\n</hibernate-mapping>\n");
		// Customer has no import line: the imports go after its package line
		Path customerHbm = hbm.resolveSibling("Customer.hbm.xml");
		Files.writeString(customerHbm, "<?xml version=\"1.0\"?>\n" + mappingStart + "\n  <class name=\"Customer\" table=\"CUSTOMERS\">\n"
				+ "    <id name=\"id\" type=\"long\" column=\"CUSTOMER_ID\"><generator class=\"native\"/></id>\n  </class>\n</hibernate-mapping>\n");
		// Both mappings are converted in one run, with all project files listed, so both output
		// sources exist when they are read.
		convert(hbm, customerHbm);

		String entity = Files.readString(new File(outputProject(), "src/main/java/com/acme/model/Order.java").toPath());
		// The inverse set maps to mappedBy "order", the name of OrderLine's field back to Order.
		// not-null becomes nullable= false, and the many-to-one is fetched lazily.
		for (String expected : new String[] { "@Entity", "@Table(name=\"ORDERS\")", "@Id",
				"@Column(name=\"ORDER_ID\")", "@Column(name=\"ORDER_NO\", nullable= false)",
				"@ManyToOne(fetch = FetchType.LAZY)", "@JoinColumn(name=\"CUSTOMER_ID\")",
				"@OneToMany(mappedBy=\"order\",targetEntity=com.acme.model.OrderLine.class)" }) {
			assertTrue(entity.contains(expected), expected + " missing in:\n" + entity);
		}
		String customer = Files.readString(new File(outputProject(), "src/main/java/com/acme/model/Customer.java").toPath());
		// Checks order as well as presence: the persistence imports must sit after the package
		// line and before the class annotation, even though Customer had no import line to follow.
		assertTrue(customer.indexOf("package com.acme.model;") < customer.indexOf("import javax.persistence.Entity;")
				&& customer.indexOf("import javax.persistence.Id;") < customer.indexOf("@Entity"), customer);
	}

	// sets, a formula and a generated value: the entity compiles and joins on the mapped columns
	@Test
	void convertsSetsFormulasAndGeneratedValuesToCompilableJpa() throws Exception {
		// Note holds no Order field. Order mixes an entity set, a string set, an entity set
		// without inverse, and a Date.
		Path model = Files.createDirectories(projectDir.resolve("src/main/java/com/acme/model"));
		Files.writeString(model.resolve("Order.java"), "package com.acme.model;\n\nimport java.util.Date;\nimport java.util.Set;\n\n"
				+ "public class Order {\n    private Long id;\n    private String total;\n    private Date created;\n"
				+ "    private Set<Item> items;\n    private Set<String> tags;\n    private Set<Note> notes;\n}\n");
		Files.writeString(model.resolve("Item.java"), "package com.acme.model;\n\npublic class Item {\n    private Long id;\n}\n");
		Files.writeString(model.resolve("Note.java"), "package com.acme.model;\n\npublic class Note {\n    private Long id;\n}\n");
		Path hbm = Files.createDirectories(projectDir.resolve("src/main/resources")).resolve("Order.hbm.xml");
		// The mapping adds a discriminator, a formula property, an insert-generated date, a
		// many-to-many set with its own join table, a string element collection and a one-to-many
		// set without inverse.
		Files.writeString(hbm, "<?xml version=\"1.0\"?>\n<hibernate-mapping package=\"com.acme.model\">\n  <class name=\"Order\" table=\"ORDERS\">\n"
				+ "    <id name=\"id\" type=\"long\" column=\"ORDER_ID\"><generator class=\"native\"/></id>\n"
				+ "    <discriminator column=\"KIND\" type=\"java.lang.String\"/>\n"
				+ "    <property name=\"total\" type=\"string\" formula=\"(SELECT SUM(AMOUNT) FROM LINES)\"/>\n"
				+ "    <property name=\"created\" type=\"java.util.Date\" column=\"CREATED\" generated=\"insert\"/>\n"
				+ "    <set name=\"items\" table=\"ORDER_ITEM\"><key column=\"ORDER_ID\"/><many-to-many class=\"com.acme.model.Item\" column=\"ITEM_ID\"/></set>\n"
				+ "    <set name=\"tags\" table=\"ORDER_TAG\"><key column=\"ORDER_ID\"/><element column=\"TAG\" type=\"string\"/></set>\n"
				+ "    <set name=\"notes\"><key column=\"ORDER_ID\"/><one-to-many class=\"com.acme.model.Note\"/></set>\n"
				+ "  </class>\n</hibernate-mapping>\n");
		convert(hbm);

		File entity = new File(outputProject(), "src/main/java/com/acme/model/Order.java");
		String text = Files.readString(entity.toPath());
		// The join table of the many-to-many set takes the set's key column as joinColumns and the
		// many-to-many column as inverseJoinColumns.
		assertTrue(text.contains("joinColumns = {@JoinColumn(name = \"ORDER_ID\")}")
				&& text.contains("inverseJoinColumns = {@JoinColumn(name = \"ITEM_ID\")}"), text);
		// Note holds no Order field: the set is joined on its key column
		assertTrue(text.contains("@JoinColumn(name=\"ORDER_ID\")\n    private Set<Note> notes;"), text);
		// Order is compiled with Item and Note only; its Date and Set<String> fields need no other
		// source. A 0 exit means the formula, generated-value and element-collection annotations
		// are valid Java against the libraries on the class path.
		assertEquals(0, compile(entity.getPath(), model.resolve("Item.java").toString(), model.resolve("Note.java").toString()), text);
	}

	// an interface mapping goes to the interface processor: getters before the id getter keep their mapping,
	// and the root and its subclass, with a many-to-many set and element collections, compile
	@Test
	void convertsInterfaceMappingToCompilableJpa() throws Exception {
		Path model = Files.createDirectories(projectDir.resolve("src/main/java/com/acme/model"));
		// Order is an interface whose id getter comes third. getNumber and getItems, which come
		// before it, must still receive their annotations.
		Files.writeString(model.resolve("Order.java"), "package com.acme.model;\n\nimport java.util.Set;\n\n"
				+ "public interface Order {\n    String getNumber();\n    Set<Item> getItems();\n    Long getId();\n"
				+ "    Set<String> getTags();\n}\n");
		// SpecialOrder extends Order and adds a string set that is mapped inside the subclass
		// element.
		Files.writeString(model.resolve("SpecialOrder.java"), "package com.acme.model;\n\nimport java.util.Set;\n\n"
				+ "public interface SpecialOrder extends Order {\n    public Set<String> getLabels();\n}\n");
		Files.writeString(model.resolve("Item.java"), "package com.acme.model;\n\npublic class Item {\n}\n");
		// the class the generated @Tuplizer names, as the converted project holds it
		Files.writeString(model.resolve("DynamicEntityTuplizer.java"), "package com.acme.model;\n\npublic class DynamicEntityTuplizer {\n}\n");
		Path hbm = Files.createDirectories(projectDir.resolve("src/main/resources")).resolve("Order.hbm.xml");
		// The subclass element with discriminator value S is written out as SpecialOrder's own
		// source, next to Order's.
		Files.writeString(hbm, "<?xml version=\"1.0\"?>\n<hibernate-mapping package=\"com.acme.model\">\n  <class name=\"Order\" table=\"ORDERS\">\n"
				+ "    <id name=\"id\" type=\"long\" column=\"ORDER_ID\"><generator class=\"native\"/></id>\n"
				+ "    <discriminator column=\"KIND\" type=\"string\"/>\n"
				+ "    <property name=\"number\" type=\"string\" column=\"ORDER_NO\"/>\n"
				+ "    <set name=\"items\" table=\"ORDER_ITEM\"><key column=\"ORDER_ID\"/><many-to-many class=\"com.acme.model.Item\" column=\"ITEM_ID\"/></set>\n"
				+ "    <set name=\"tags\" table=\"ORDER_TAG\"><key column=\"ORDER_ID\"/><element column=\"TAG\" type=\"string\"/></set>\n"
				+ "    <subclass name=\"SpecialOrder\" discriminator-value=\"S\">\n"
				+ "      <set name=\"labels\" table=\"ORDER_LABEL\"><key column=\"ORDER_ID\"/><element column=\"LABEL\" type=\"string\"/></set>\n"
				+ "    </subclass>\n  </class>\n</hibernate-mapping>\n");
		convert(hbm);

		File entity = new File(outputProject(), "src/main/java/com/acme/model/Order.java");
		File subclass = new File(outputProject(), "src/main/java/com/acme/model/SpecialOrder.java");
		String text = Files.readString(entity.toPath());
		// Each annotation must sit on the line directly above its four-space-indented getter.
		assertTrue(text.contains("@Column(name=\"ORDER_NO\")\n    String getNumber();")
				&& text.contains("joinColumns = {@JoinColumn(name = \"ORDER_ID\")}")
				&& text.contains("inverseJoinColumns = {@JoinColumn(name = \"ITEM_ID\")})\n    Set<Item> getItems();"), text);
		// The root and the subclass are compiled together, so the subclass's references to the
		// root must resolve. A failure message shows both generated sources.
		assertEquals(0, compile(entity.getPath(), subclass.getPath(), model.resolve("Item.java").toString(),
				model.resolve("DynamicEntityTuplizer.java").toString()), text + Files.readString(subclass.toPath()));
	}

	// an interface root keeps its discriminator value and its named queries spread over tab-indented lines or
	// holding double quotes; a subclass set whose target holds no back reference joins on its key column;
	// the DAO's create returns the entity, not the identifier save gives
	@Test
	void convertsInterfaceSubclassQueriesAndDao() throws Exception {
		Path model = Files.createDirectories(projectDir.resolve("src/main/java/com/acme/model"));
		// The root interface declares only the id getter; the mapped set belongs to the subclass.
		Files.writeString(model.resolve("Order.java"), "package com.acme.model;\n\nimport java.util.Set;\n\n"
				+ "public interface Order {\n    Long getId();\n}\n");
		Files.writeString(model.resolve("SpecialOrder.java"), "package com.acme.model;\n\nimport java.util.Set;\n\n"
				+ "public interface SpecialOrder extends Order {\n    public Set<Note> getNotes();\n}\n");
		Files.writeString(model.resolve("Note.java"), "package com.acme.model;\n\npublic class Note {\n}\n");
		Files.writeString(model.resolve("DynamicEntityTuplizer.java"), "package com.acme.model;\n\npublic class DynamicEntityTuplizer {\n}\n");
		Path hbm = Files.createDirectories(projectDir.resolve("src/main/resources")).resolve("Order.hbm.xml");
		// The class carries discriminator value O. The HQL query breaks over a newline followed by
		// tabs, and the SQL query holds double quotes around names.
		Files.writeString(hbm, "<?xml version=\"1.0\"?>\n<hibernate-mapping package=\"com.acme.model\">\n"
				+ "  <class name=\"Order\" table=\"ORDERS\" discriminator-value=\"O\">\n"
				+ "    <id name=\"id\" type=\"long\" column=\"ORDER_ID\"><generator class=\"native\"/></id>\n"
				+ "    <discriminator column=\"KIND\" type=\"string\"/>\n"
				+ "    <subclass name=\"SpecialOrder\" discriminator-value=\"S\">\n"
				+ "      <set name=\"notes\"><key column=\"ORDER_ID\"/><one-to-many class=\"com.acme.model.Note\"/></set>\n"
				+ "    </subclass>\n  </class>\n"
				+ "  <query name=\"byId\">from Order o\n\t\twhere o.id = :id</query>\n"
				+ "  <sql-query name=\"byKind\">select * from \"ORDERS\"\n\twhere \"KIND\" = 'O'</sql-query>\n</hibernate-mapping>\n");
		convert(hbm);

		File entity = new File(outputProject(), "src/main/java/com/acme/model/Order.java");
		File subclass = new File(outputProject(), "src/main/java/com/acme/model/SpecialOrder.java");
		String text = Files.readString(entity.toPath()) + Files.readString(subclass.toPath());
		// Each line break and the tabs after it collapse to one space, and the double quotes are
		// escaped inside the Java literal. Example: "from Order o\n\t\twhere o.id = :id" becomes
		// "from Order o where o.id = :id". Note holds no back reference, so the subclass set joins
		// on ORDER_ID.
		assertTrue(text.contains("@DiscriminatorValue(value = \"O\")") && text.contains("query = \"from Order o where o.id = :id\"")
				&& text.contains("query = \"select * from \\\"ORDERS\\\" where \\\"KIND\\\" = 'O'\"")
				&& text.contains("@OneToMany\n@JoinColumn(name=\"ORDER_ID\")\n    public Set<Note> getNotes();"), text);
		// The DAO is written into a dao subpackage of the model's package and named after the
		// entity, giving OrderDao.
		String dao = Files.readString(new File(outputProject(), "src/main/java/com/acme/model/dao/OrderDao.java").toPath());
		// The DAO's lines end in CRLF, so the expected text joins the save call and the return
		// with \r\n.
		assertTrue(dao.contains("getDataSession().save(object);\r\n        return object;"), dao);
		assertEquals(0, compile(entity.getPath(), subclass.getPath(), model.resolve("Note.java").toString(),
				model.resolve("DynamicEntityTuplizer.java").toString()), text);
	}
}
