/*
 * Writes small source files into a temporary folder, passes them through TypeReader,
 * CobolServiceReader, DeprecatedReader, DecomissionedReader, DbDecomissionedReader, MethodReader
 * and EntityBeanReader, and checks what each leaves behind. Most results land in programMap keyed
 * by absolute path, and macro holds the initiator flag. The maps are instance fields, so every
 * test starts empty and only files read within the same test accumulate. Helper files such as base
 * classes are written beside the file under test, and the readers are expected to find them from
 * there.
 */
package com.valtavel.amaze.engine.reader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.EachProgramMethodDetails;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The reader rules the assessment jobs rest on: which platform TypeReader gives a file, and which
 * files become macro-service initiators (true for REST/SOAP entry points, false for other
 * services).
 */
class ReaderRulesTest {

	/**
	 * A fresh folder per test; write places every file under it.
	 */
	@TempDir
	Path dir;

	/**
	 * Maps each file's absolute path to its EachProgram; the tests read platform, program type,
	 * method count and found lines from it.
	 */
	private final HashMap<String, EachProgram> programMap = new HashMap<>();
	/**
	 * Keyed by a language name such as Visual Basic, each entry mapping paths to programs.
	 */
	private final HashMap<String, Map<String, EachProgram>> classified = new HashMap<>();
	private final HashMap<String, Map<String, EachProgram>> platforms = new HashMap<>();
	/**
	 * TRUE marks an API entry point and FALSE another service initiator; a file that is no
	 * initiator has no key at all.
	 */
	private final HashMap<String, Boolean> macro = new HashMap<>();
	private final HashMap<String, Boolean> micro = new HashMap<>();
	private final ObjectHolder objectHolder = new ObjectHolder();

	/**
	 * Creates parent folders first so names with subpaths such as service/OrderService.java work.
	 * Lines are joined with \n and no trailing newline, and written as UTF-8.
	 */
	private File write(String name, String... lines) throws Exception {
		Path file = dir.resolve(name);
		Files.createDirectories(file.getParent());
		Files.write(file, String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
		return file.toFile();
	}

	/**
	 * Only programMap, classified, platforms, macro, micro and objectHolder are shared with the
	 * test; every other argument is a throwaway map or list.
	 */
	private void readJava(File file) {
		new TypeReader().getJavaFileType(file, new HashMap<>(), new HashMap<>(), programMap, classified, platforms,
				new HashMap<>(), new HashMap<>(), new HashMap<>(), macro, micro, new ArrayList<>(), new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), objectHolder, new HashMap<>(), new HashMap<>());
	}

	/**
	 * The C# counterpart of readJava; getNetFileType takes one map more than getJavaFileType.
	 */
	private void readCSharp(File file) {
		new TypeReader().getNetFileType(file, new HashMap<>(), new HashMap<>(), programMap, classified, platforms,
				new HashMap<>(), new HashMap<>(), new HashMap<>(), macro, micro, new ArrayList<>(), new HashMap<>(),
				new HashMap<>(), new HashMap<>(), new HashMap<>(), objectHolder, new HashMap<>(), new HashMap<>(),
				new HashMap<>());
	}

	@Test
	void javaRestControllerIsAnApiEnabledMacroInitiator() throws Exception {
		File file = write("OrderController.java", "package com.shop;",
				"import org.springframework.web.bind.annotation.RestController;",
				"import org.springframework.web.bind.annotation.GetMapping;", "@RestController",
				"public class OrderController {", "  @GetMapping(\"/orders\")", "  public String list() {",
				"    return \"orders\";", "  }", "}");
		readJava(file);
		// @RestController with a @GetMapping method gives REST Service and TRUE, both keyed by the
		// absolute path.
		assertEquals("REST Service", programMap.get(file.getAbsolutePath()).getPlatform());
		assertEquals(Boolean.TRUE, macro.get(file.getAbsolutePath()));
	}

	@Test
	void javaServiceClassIsAMacroInitiatorWithoutApi() throws Exception {
		// The scan stops at the Service import; a file with exactly one import line seen by then is
		// rejected, so the other import comes first.
		File file = write("OrderService.java", "package com.shop;", "import java.util.List;",
				"import org.springframework.stereotype.Service;", "@Service", "public class OrderService {", "  public int count(List<String> orders) {",
				"    return orders.size();", "  }", "}");
		// FALSE rather than absent: the file is a service initiator without an API.
		readJava(file);
		assertEquals(Boolean.FALSE, macro.get(file.getAbsolutePath()));
	}

	@Test
	void javaInterfaceIsNoInitiator() throws Exception {
		File file = write("OrderApi.java", "package com.shop;", "import org.springframework.stereotype.Service;",
				"import java.util.List;", "public interface OrderApi {", "  int count(List<String> orders);", "}");
		readJava(file);
		// The interface gets no macro key even though it imports Service, yet it still gets a
		// program entry of type Java.
		assertFalse(macro.containsKey(file.getAbsolutePath()));
		assertEquals("Java", programMap.get(file.getAbsolutePath()).getProgramType());
	}

	@Test
	void cSharpApiControllerIsAnApiEnabledMacroInitiator() throws Exception {
		File file = write("OrdersController.cs", "using Microsoft.AspNetCore.Mvc;", "namespace Shop.Controllers", "{",
				"    [ApiController]", "    public class OrdersController : ControllerBase", "    {",
				"        [HttpGet]", "        public string Get()", "        {", "            return \"orders\";",
				"        }", "    }", "}");
		readCSharp(file);
		assertEquals("REST Service", programMap.get(file.getAbsolutePath()).getPlatform());
		// Besides its platform, the C# controller gets .NET as its enterprise platform.
		assertEquals(".NET", programMap.get(file.getAbsolutePath()).getEnterprisePlatform());
		assertEquals(Boolean.TRUE, macro.get(file.getAbsolutePath()));
	}

	@Test
	void desktopFilesGetTheirLanguageAsPlatform() throws Exception {
		File vb = write("Main.vb", "Imports System", "Public Class Main", "    Public Sub Run()", "    End Sub", "End Class");
		File cpp = write("calc.cpp", "int add(int a, int b) { return a + b; }");
		File c = write("util.c", "int twice(int a) { return 2 * a; }");
		for (File file : new File[] { vb, cpp, c }) {
			// getC_Cpp_Vb_FileType takes no macro map, so these files can never be initiators.
			new TypeReader().getC_Cpp_Vb_FileType(file, programMap, classified, platforms, objectHolder);
		}
		assertEquals("VB", programMap.get(vb.getAbsolutePath()).getPlatform());
		// Main.vb declares one Sub, so one method is counted.
		assertEquals(1, programMap.get(vb.getAbsolutePath()).getMethodCount());
		assertEquals("C++", programMap.get(cpp.getAbsolutePath()).getPlatform());
		assertEquals("C", programMap.get(c.getAbsolutePath()).getPlatform());
		// VB files are grouped under the key Visual Basic while their platform reads VB.
		assertTrue(classified.get("Visual Basic").containsKey(vb.getAbsolutePath()));
		assertTrue(macro.isEmpty());
	}

	/** Mainframe COBOL: a CICS READ whose FILE clause sits on the EXEC CICS line, a one-line CICS WRITE, and a copybook comment line. */
	@Test
	void cobolCicsFilesOnTheCommandLineGiveServiceAndTables() throws Exception {
		File program = write("CUSTINQ.cbl", "       PROCEDURE DIVISION.", "           EXEC CICS READ FILE('CUSTREC')",
				"                INTO(CUSTOMER-REC)", "           END-EXEC.",
				"           EXEC CICS WRITE FILE('ORDREC') FROM(ORDER-REC) END-EXEC.");
		// Copybooks are written under the names in the FILE clauses, with no extension, beside the
		// program. The line with * in column 7 is a comment and is expected to be skipped, leaving
		// two columns.
		write("CUSTREC", "       01 CUSTOMER-REC.", "          05 CUST-ID        PIC 9(6).", "      * NAME AS ON THE CARD",
				"          05 CUST-NAME      PIC X(30).");
		write("ORDREC", "       01 ORDER-REC.", "          05 ORD-ID         PIC 9(8).");
		HashMap<String, File> services = new HashMap<>();
		HashMap<String, Map<String, List<Map<String, String>>>> tables = new HashMap<>();
		// services is keyed by program name without extension, and tables by record name; each
		// record maps its own name to a list of column maps.
		new CobolServiceReader().getCobolServiceType(program, programMap, services, tables);
		assertEquals(Set.of("CUSTINQ"), services.keySet());
		assertEquals(Set.of("CUSTOMER-REC", "ORDER-REC"), tables.keySet());
		// Each column is a map whose columnName holds the field name, expected in file order:
		// CUST-ID, then CUST-NAME.
		assertEquals(List.of("CUST-ID", "CUST-NAME"), tables.get("CUSTOMER-REC").get("CUSTOMER-REC").stream()
				.map(column -> column.get("columnName")).collect(Collectors.toList()));
	}

	/** COBOL assessment: a JCL job and a CL program, which the analyzer hands to the COBOL classifier, get their platform. */
	@Test
	void jobControlAndClFilesGetTheirPlatform() throws Exception {
		File jcl = write("NIGHTLY.jcl", "//NIGHTLY  JOB (ACCT),'ORDERS'", "//STEP1    EXEC PGM=ORDUPD");
		File cl = write("ORDCL.cl", "PGM", "CALL PGM(ORDUPD)", "ENDPGM");
		for (File file : new File[] { jcl, cl }) {
			// The .jcl file is expected to give Mainframe and the .cl file AS/400.
			new TypeReader().getCobolFileType(file, programMap, classified, platforms, objectHolder);
		}
		assertEquals("Mainframe", programMap.get(jcl.getAbsolutePath()).getPlatform());
		assertEquals("AS/400", programMap.get(cl.getAbsolutePath()).getPlatform());
	}

	/** Java assessment: a block comment opened after code hides its body, also from the rescan for usages. */
	@Test
	void deprecatedApiInABlockCommentAfterCodeIsNoBlocker() throws Exception {
		File file = write("Legacy.java", "package com.shop;", "public class Legacy {", "  String name = \"orders\"; /* replaced by NIO:",
				"  java.io.FileInputStream in = new java.io.FileInputStream(name);", "  */",
				"  java.io.FileInputStream open() throws Exception { return new java.io.FileInputStream(name); }", "}");
		// A raw Map of group name to a map from class name to group; here there is one group, IO,
		// with one class.
		Map<String, Map> groups = new HashMap<>();
		groups.put("IO", Map.of("java.io.FileInputStream", "IO"));
		new DeprecatedReader(groups).getDeprecatedDetails(file, programMap, new HashMap<>(), 1);
		assertEquals(Set.of(6), programMap.get(file.getAbsolutePath()).getDeprecatedLines().keySet());
	}

	/** Java assessment: decommissioned keys naming a method and a constructor find their calls. */
	@Test
	void decommissionedMethodAndConstructorKeysFindTheirCalls() throws Exception {
		File file = write("Worker.java", "package com.shop;", "import java.applet.Applet;", "public class Worker {",
				"  void halt(Thread worker) {", "    worker.stop();", "    Applet applet = new Applet();", "  }", "}");
		HashMap<String, String> keys = new HashMap<>();
		keys.put("java.lang.Thread.stop()", "removed");
		keys.put("java.applet.Applet.Applet()", "removed");
		new DecomissionedReader(keys).getDecomissionedDetails(file, programMap, new HashMap<>());
		assertEquals(Set.of(5, 6), programMap.get(file.getAbsolutePath()).getDecomissionedLines().keySet());
	}

	/** Java assessment: a database key at the end of a line is found, and a line matching two keys keeps its text as read. */
	@Test
	void databaseBlockersAtLineEndAndWithSeveralKeys() throws Exception {
		// The Oracle driver class ends the fourth yml line with nothing after it, and that line is
		// expected to be found.
		File yml = write("application.yml", "spring:", "  datasource:", "    url: jdbc:oracle:thin:@localhost:1521:ORCL",
				"    driver-class-name: oracle.jdbc.driver.OracleDriver");
		// The fourth line of Db.java contains two keys: the DB2 package and the Oracle driver.
		File java = write("Db.java", "package com.shop;", "public class Db {", "  void load(boolean db2) throws Exception {",
				"    Class.forName(db2 ? \"com.ibm.db2.jcc.DB2Driver\" : \"oracle.jdbc.driver.OracleDriver\");", "  }", "}");
		HashMap<String, String> keys = new HashMap<>();
		keys.put("oracle.jdbc.driver.OracleDriver", "vendor JDBC driver");
		keys.put("com.ibm.db2.jcc", "vendor JDBC driver");
		keys.put("com.microsoft.sqlserver.jdbc", "vendor JDBC driver");
		DbDecomissionedReader reader = new DbDecomissionedReader(keys);
		reader.getDBDecomissionedDetails(yml, programMap, new HashMap<>());
		reader.getDBDecomissionedDetails(java, programMap, new HashMap<>());
		assertTrue(programMap.get(yml.getAbsolutePath()).getDeprecatedLines().containsKey(4));
		// The stored text differs from the written line only by a space after Class.forName. The
		// line is kept once, under key 4, though two keys match it.
		assertEquals("    Class.forName (db2 ? \"com.ibm.db2.jcc.DB2Driver\" : \"oracle.jdbc.driver.OracleDriver\");",
				programMap.get(java.getAbsolutePath()).getDeprecatedLines().get(4).getLineText());
	}

	/** C# database blockers: after a blocker line that closes a call, the next line is scanned for keys without a query word. */
	@Test
	void cSharpLineAfterAClosedBlockerCallIsScanned() throws Exception {
		File file = write("OrderStore.cs", "var command = new System.Data.OracleClient.OracleCommand(sql);",
				"System.Data.OracleClient.OracleDataReader reader;");
		HashMap<String, String> keys = new HashMap<>();
		keys.put("System.Data.OracleClient", "vendor ADO.NET provider");
		new DbDecomissionedReader(keys).getOldDecomissionedDetails(file, programMap, new HashMap<>());
		assertEquals(Set.of(1, 2), programMap.get(file.getAbsolutePath()).getDeprecatedLines().keySet());
	}

	/** Public-method report: servicePattern.properties with a class in a package segment named java, and a blank line. */
	@Test
	void publicMethodReportTakesTheListedFilesOnly() throws Exception {
		// The listed entry com.acme.java.Foo.java contains java both as a package segment and as
		// the extension. Bar is not listed, and the blank entry must match nothing.
		write("src/com/acme/java/Foo.java", "package com.acme.java;", "public class Foo {", "}");
		write("src/com/other/Bar.java", "package com.other;", "public class Bar {", "}");
		// Takes the listed class names and the source roots to search under.
		Set<EachProgramMethodDetails> files = new MethodReader().porcessAllFiles(List.of("com.acme.java.Foo.java", ""),
				List.of(dir.resolve("src")));
		assertEquals(Set.of(dir.resolve("src/com/acme/java/Foo.java").toFile()),
				files.stream().map(EachProgramMethodDetails::getFileName).collect(Collectors.toSet()));
	}

	/** Java assessment: a stateless bean extending a class of its project, a Spring WS endpoint with a wildcard import, a Jakarta entity. */
	@Test
	void javaBeansEndpointsAndEntitiesGetTheirPlatform() throws Exception {
		// BaseLedger carries no annotation; LedgerBean extends it and carries @Stateless.
		write("BaseLedger.java", "package com.shop;", "public class BaseLedger {", "  protected int count;", "}");
		File bean = write("LedgerBean.java", "package com.shop;", "import javax.ejb.Stateless;", "@Stateless",
				"public class LedgerBean extends BaseLedger {", "  public int post(long id) {", "    return count;", "  }", "}");
		// The Spring WS import is a wildcard, so @Endpoint, @PayloadRoot and @ResponsePayload have
		// no import of their own.
		File endpoint = write("OrderEndpoint.java", "package com.shop;",
				"import org.springframework.ws.server.endpoint.annotation.*;", "@Endpoint", "public class OrderEndpoint {",
				"  @PayloadRoot(localPart = \"OrderRequest\", namespace = \"urn:shop\")", "  @ResponsePayload",
				"  public String order(@RequestPayload String request) {", "    return request;", "  }", "}");
		// Uses jakarta.persistence rather than javax.persistence imports.
		File entity = write("Customer.java", "package com.shop;", "import jakarta.persistence.Entity;",
				"import jakarta.persistence.Id;", "@Entity", "public class Customer {", "  @Id", "  private long id;", "}");
		for (File file : new File[] { bean, endpoint, entity }) {
			readJava(file);
		}
		assertEquals("Session Bean EJB", programMap.get(bean.getAbsolutePath()).getPlatform());
		assertEquals("SOAP Service", programMap.get(endpoint.getAbsolutePath()).getPlatform());
		assertEquals("Entity Bean EJB", programMap.get(entity.getAbsolutePath()).getPlatform());
	}

	/** Java and .NET assessment: a test class naming its framework in its own usings or imports, deriving from a base class. */
	@Test
	void testClassesDerivingFromABaseClassStayUnitTests() throws Exception {
		// The base class lives in the same folder and imports no test framework; OrderTests names
		// NUnit only in its own using.
		write("TestBase.cs", "namespace Shop.Tests", "{", "    public abstract class TestBase", "    {", "    }", "}");
		File nunit = write("OrderTests.cs", "using NUnit.Framework;", "namespace Shop.Tests", "{",
				"    public class OrderTests : TestBase", "    {", "        public void Counts()", "        {",
				"            Assert.AreEqual(2, 1 + 1);", "        }", "    }", "}");
		File junit = write("OrderTest.java", "package com.shop;", "import junit.framework.TestCase;",
				"public class OrderTest extends TestCase {", "  public void testCount() {", "    assertTrue(1 + 1 == 2);", "  }", "}");
		readCSharp(nunit);
		readJava(junit);
		// The framework named in each file's own imports decides the platform, despite the base
		// classes.
		assertEquals("NUnit", programMap.get(nunit.getAbsolutePath()).getPlatform());
		assertEquals("JUnit", programMap.get(junit.getAbsolutePath()).getPlatform());
	}

	/** .NET assessment: a controller deriving from a routed base class before an interface, and one whose attribute has a trailing comment. */
	@Test
	void cSharpControllersBehindABaseListOrATrailingCommentAreRestServices() throws Exception {
		// ApiBase carries the Route attribute and derives from ControllerBase. OrdersApi derives
		// from ApiBase with IDisposable second in its base list, and has no Mvc using and no
		// attributes.
		write("ApiBase.cs", "using Microsoft.AspNetCore.Mvc;", "namespace Shop.Api", "{", "    [Route(\"api/[controller]\")]",
				"    public class ApiBase : ControllerBase", "    {", "    }", "}");
		File derived = write("OrdersApi.cs", "using System;", "namespace Shop.Api", "{", "    public class OrdersApi : ApiBase, IDisposable",
				"    {", "        public string Get()", "        {", "            return \"orders\";", "        }",
				"        public void Dispose()", "        {", "        }", "    }", "}");
		// A // v1 comment follows the attribute on the same line.
		File commented = write("StockController.cs", "using Microsoft.AspNetCore.Mvc;", "namespace Shop.Api", "{",
				"    [ApiController] // v1", "    public class StockController : ControllerBase", "    {",
				"        public int Get()", "        {", "            return 1;", "        }", "    }", "}");
		readCSharp(derived);
		readCSharp(commented);
		assertEquals("REST Service", programMap.get(derived.getAbsolutePath()).getPlatform());
		assertEquals("REST Service", programMap.get(commented.getAbsolutePath()).getPlatform());
	}

	/** .NET assessment: a controller deriving from a routed base class keeps its REST platform past a nested class with its own base. */
	@Test
	void cSharpControllerWithANestedDerivedClassIsARestService() throws Exception {
		// The same ApiBase as in the test above, written again because each test gets a new
		// folder.
		write("ApiBase.cs", "using Microsoft.AspNetCore.Mvc;", "namespace Shop.Api", "{", "    [Route(\"api/[controller]\")]",
				"    public class ApiBase : ControllerBase", "    {", "    }", "}");
		// OrderEvent is nested inside the controller with its own base, EventArgs. The controller
		// is still expected to take REST Service from ApiBase.
		File controller = write("OrdersApi.cs", "using System;", "namespace Shop.Api", "{", "    public class OrdersApi : ApiBase",
				"    {", "        public string Get()", "        {", "            return \"orders\";", "        }",
				"        public class OrderEvent : EventArgs", "        {", "        }", "    }", "}");
		readCSharp(controller);
		assertEquals("REST Service", programMap.get(controller.getAbsolutePath()).getPlatform());
	}

	/** Java service scan: a class whose parent beside it in the service package is a Spring service is one too. */
	@Test
	void javaClassExtendingASpringServiceIsAService() throws Exception {
		// BaseService is annotated @Service in the service folder; OrderService has no imports or
		// annotations of its own.
		write("service/BaseService.java", "package com.shop.service;", "import org.springframework.stereotype.Service;",
				"import java.util.List;", "@Service", "public class BaseService {", "}");
		File file = write("service/OrderService.java", "package com.shop.service;", "public class OrderService extends BaseService {",
				"  public int count() {", "    return 1;", "  }", "}");
		HashMap<String, File> services = new HashMap<>();
		// The last argument is null. Only OrderService is passed, so services is expected to hold
		// exactly that file.
		new CobolServiceReader().getJavaServiceType(file, programMap, services, new HashMap<>(), null);
		assertEquals(List.of(file), new ArrayList<>(services.values()));
	}

	/** Java assessment: an entity bean extending an imported abstract bean of another package, next to an import its name is part of. */
	@Test
	void entityBeanExtendingAnImportedEntityBeanIsAnEntityBean() throws Exception {
		// AbstractBean implements javax.ejb.EntityBean in package a.d. CustomerBean first imports
		// a.c.AbstractBeanSupport, whose name begins with AbstractBean, before the a.d import it
		// extends.
		write("src/a/d/AbstractBean.java", "package a.d;", "import javax.ejb.EntityBean;",
				"public abstract class AbstractBean implements EntityBean {", "}");
		File bean = write("src/a/b/CustomerBean.java", "package a.b;", "import a.c.AbstractBeanSupport;",
				"import a.d.AbstractBean;", "public class CustomerBean extends AbstractBean {",
				"  private AbstractBeanSupport support;", "}");
		// Only the bean file is passed; AbstractBean lies under src/a/d, matching its package.
		assertTrue(new EntityBeanReader().getEntityBeanClass(bean));
	}
}
