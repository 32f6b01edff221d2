/*
 * Runs each migration service the way a file-mode run calls it, then reads back the scripts it
 * writes under a JUnit temporary folder. The services cover Oracle, DB2, SQL Server and Sybase to
 * PostgreSQL, plus Oracle, DB2 and Sybase to SQL Server targets. Outer helpers build the
 * EachDatabase, route tables and constraints to their S_DDL paths, and read the flat S_DDL.sql or
 * a per-object file. Each nested group holds one service instance and checks the output for exact
 * fragments, so a changed conversion rule shows as the missing fragment. The DataApi group drives
 * GenerateDataService instead, and the last check covers how EachDatabase spells a source type.
 */
package com.valtavel.amaze.dbreplatforming.reader.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.dbreplatforming.jpa.GenerateDataService;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2ToAzureSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.db2.DB2ToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleToMSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.oracle.OracleToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sqlserver.MSSQLToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseToMSSQLMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.reader.db.sybase.SybaseToPGMigrationServiceImpl;
import com.valtavel.amaze.dbreplatforming.writer.sql.db2.DB2DatabaseScriptGeneratorImpl;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The conversion rules of each source type to PostgreSQL (data types, system functions, names,
 * constraints), called as DBMigrator calls the migration services in file mode: the object's
 * script goes to its folder under "<schema>_DDL" and to the flat "<schema>_DDL.sql".
 */
class ConversionRulesTest {

	/**
	 * The nested classes are inner classes, so they share this field. Each test gets a new folder,
	 * so S_DDL.sql holds only what that test's calls wrote.
	 */
	@TempDir
	Path out;

	/**
	 * Describes a source read from files with a PostgreSQL target. The SQL Server target groups
	 * change the target type afterwards.
	 */
	private EachDatabase db(String type, String schema) {
		EachDatabase db = new EachDatabase();
		db.setType(type);
		db.setSource("File");
		db.setSchema(schema);
		db.setTargetType("PostgreSQL");
		return db;
	}

	/**
	 * Per-object scripts go in type subfolders (Tables, FUNCTION, TRIGGER, Constraints and so on)
	 * below S_DDL, next to the flat S_DDL.sql.
	 */
	private String ddlPath() {
		return out.resolve("S_DDL").toString();
	}

	/**
	 * Passes the Tables folder, the schema folder and the base name S_DDL, then returns the flat
	 * file, not the per-table file.
	 */
	private String table(DBMigrationService service, EachDatabase db, String script, String name) throws Exception {
		service.migrateTableDef(db, script, name, ddlPath() + File.separator + "Tables", out.toString(), "S_DDL");
		return flat();
	}

	/**
	 * Files.readString throws if S_DDL.sql was never written, so a service call that writes
	 * nothing fails here.
	 */
	private String flat() throws Exception {
		return Files.readString(out.resolve("S_DDL.sql"));
	}

	/** Runs an ALTER TABLE ... ADD CONSTRAINT against the table's script file, as DBMigrator does. */
	private void constraint(DBMigrationService service, EachDatabase db, String table, String script) throws Exception {
		List<String> scripts = new ArrayList<>(List.of(script));
		// Points the constraint at Tables/<table>.sql, the file the table helper produces. For a
		// bracketed table name the corrected file still receives it, as the SQL Server constraint
		// check shows.
		String tableFile = ddlPath() + File.separator + "Tables" + File.separator + table + ".sql";
		service.migrateConstraints(db, table, scripts, new ArrayList<>(), tableFile, out.toString(), "S_DDL");
	}

	/**
	 * Reads a file below S_DDL from path parts, for example read("Constraints",
	 * "DropConstraints.sql").
	 */
	private String read(String... parts) throws Exception {
		return Files.readString(Path.of(ddlPath(), parts));
	}

	@Nested
	class Oracle {
		private final DBMigrationService service = new OracleToPGMigrationServiceImpl();

		@Test
		void numberTypesBecomeIntegerOrDecimalTypesAndTheOtherTypesTheirPostgresForm() throws Exception {
			String ddl = table(service, db("Oracle", "HR"), """
					CREATE TABLE HR.T (
					  ID NUMBER(10) NOT NULL,
					  CODE NUMBER(4),
					  QTY NUMBER(6),
					  AMOUNT NUMBER(8,2),
					  NAME VARCHAR2(20),
					  CREATED DATE DEFAULT SYSDATE,
					  BODY CLOB
					);""", "HR.T");

			// The digit count picks the smallest integer type that holds the value. NUMBER(4)
			// reaches 9999 and fits SMALLINT (max 32767), NUMBER(6) reaches 999999 and fits
			// INTEGER, and NUMBER(10) can pass 2147483647, so it needs BIGINT. A scale keeps
			// DECIMAL. The regex allows any whitespace before NOT NULL.
			assertTrue(ddl.matches("(?s).*ID BIGINT\\s+NOT NULL,.*"), ddl);
			assertTrue(ddl.contains("CODE SMALLINT"), ddl);
			assertTrue(ddl.contains("QTY INTEGER"), ddl);
			assertTrue(ddl.contains("AMOUNT DECIMAL(8,2)"), ddl);
			assertTrue(ddl.contains("NAME VARCHAR(20)"), ddl);
			assertTrue(ddl.contains("CREATED TIMESTAMP DEFAULT NOW()"), ddl);
			assertTrue(ddl.contains("BODY TEXT"), ddl);
			// The flat script starts with the drop, so the CREATE that follows does not fail on an
			// existing table.
			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS HR.T CASCADE;"), ddl);
		}

		@Test
		void functionsGetPlpgsqlBodiesWithPostgresSystemFunctions() throws Exception {
			service.migrateFunctions(db("Oracle", "HR"), "GET_SALARY", """
					CREATE OR REPLACE FUNCTION HR.GET_SALARY (P_ID IN NUMBER) RETURN NUMBER IS
					  V NUMBER;
					BEGIN
					  SELECT NVL(SALARY, 0) INTO V FROM HR.EMP WHERE ID = P_ID;
					  RETURN V;
					END;""", new ArrayList<>(), ddlPath() + File.separator + "FUNCTION", out.toString(), "S_DDL");

			String ddl = flat();
			// Parameter and return types become NUMERIC, and RETURN in the header becomes RETURNS.
			// The last assertion checks that the schema is not prefixed twice.
			assertTrue(ddl.contains("FUNCTION HR.GET_SALARY (P_ID IN NUMERIC) RETURNS NUMERIC"), ddl);
			assertTrue(ddl.contains("COALESCE(SALARY, 0)"), ddl);
			assertTrue(ddl.contains("LANGUAGE 'plpgsql'"), ddl);
			// The body is dollar-quoted as $BODY$ and the file ends with the closing quote and
			// ";".
			assertTrue(ddl.trim().endsWith("$BODY$;"), ddl);
			assertFalse(ddl.contains("HR.HR."), ddl);
		}

		@Test
		void rowCountIsReadAfterTheStatementItCounts() throws Exception {
			service.migrateProcedures(db("Oracle", "HR"), "CLOSE_EMP", """
					CREATE OR REPLACE PROCEDURE HR.CLOSE_EMP (P_ID IN NUMBER) AS
					BEGIN
					  UPDATE HR.EMP SET CREATED = SYSDATE WHERE ID = P_ID;
					  IF SQL%ROWCOUNT = 0 THEN
					    INSERT INTO HR.EMP_LOG (ID) VALUES (P_ID);
					  END IF;
					END;""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			assertTrue(ddl.contains("v_RowCount int;"), ddl);
			// The ROW_COUNT read is placed directly after the UPDATE it counts, before the IF that
			// used SQL%ROWCOUNT, and only once. The "\n" and the two-blank indent of IF are part
			// of the expected text.
			assertTrue(ddl.contains("WHERE ID = P_ID;\nGET DIAGNOSTICS v_RowCount = ROW_COUNT;\n  IF v_RowCount = 0 THEN"), ddl);
			assertEquals(1, ddl.split("GET DIAGNOSTICS").length - 1, ddl);
		}

		@Test
		void sysdatePlusOrMinusDaysBecomesAnInterval() throws Exception {
			service.migrateProcedures(db("Oracle", "HR"), "CLOSE_EMP", """
					CREATE OR REPLACE PROCEDURE HR.CLOSE_EMP (P_ID IN NUMBER) AS
					BEGIN
					  update emp set due = sysdate + 7 where id = p_id;
					  delete from emp_log where created < sysdate - 30;
					  update emp set closed = sysdate - 1
					  where id = p_id;
					END;""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// A literal day count becomes an interval: 7 gives '7 DAYS' and 1 gives the singular
			// '1 DAY'. The third statement's expression ends at a line break, not at ";".
			assertTrue(ddl.contains("due = NOW() + INTERVAL '7 DAYS' where"), ddl);
			assertTrue(ddl.contains("created < NOW() - INTERVAL '30 DAYS';"), ddl);
			assertTrue(ddl.contains("closed = NOW() - INTERVAL '1 DAY'"), ddl);
		}

		@Test
		void triggerFunctionIsClosedBeforeTheTrigger() throws Exception {
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_BI BEFORE INSERT ON HR.EMP FOR EACH ROW
					BEGIN
					  :NEW.CREATED := SYSDATE;
					END;""", "EMP_BI", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			assertTrue(ddl.contains("NEW.CREATED := NOW();"), ddl);
			// The trigger function is closed ($BODY$;) before CREATE TRIGGER, so the trigger names
			// a function that already exists when the script runs. ":NEW" loses its colon and
			// SYSDATE becomes NOW().
			assertTrue(ddl.indexOf("$BODY$;") < ddl.indexOf("CREATE TRIGGER EMP_BI"), ddl);
			// The function is named TRIG_FUN_ plus the trigger name, and is qualified with the
			// trigger's schema.
			assertTrue(ddl.contains("EXECUTE FUNCTION HR.TRIG_FUN_EMP_BI()"), ddl);
			// The function is created in the schema the trigger calls it in.
			assertTrue(ddl.contains("CREATE OR REPLACE FUNCTION HR.TRIG_FUN_EMP_BI()"), ddl);
		}

		@Test
		void triggerFunctionReturnsByEventOnlyAndDeleteGetsOld() throws Exception {
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_BIUD BEFORE INSERT OR UPDATE OR DELETE ON HR.EMP FOR EACH ROW
					BEGIN
					  :NEW.CREATED := SYSDATE;
					END;""", "EMP_BIUD", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat().toUpperCase();
			// A RETURN NEW ahead of the TG_OP test would return no row on DELETE.
			assertEquals(1, ddl.split("RETURN NEW;", -1).length - 1, ddl);
			// The DELETE branch's RETURN OLD must come before the single RETURN NEW, which sits in
			// the ELSE branch.
			assertTrue(ddl.indexOf("RETURN OLD;") < ddl.indexOf("RETURN NEW;"), ddl);
		}

		@Test
		void deleteTriggerFunctionsReturnOldForTheDelete() throws Exception {
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_BD BEFORE DELETE ON HR.EMP FOR EACH ROW
					BEGIN
					  INSERT INTO HR.EMP_LOG (ID) VALUES (:OLD.ID);
					END;""", "EMP_BD", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_BID BEFORE INSERT OR DELETE ON HR.EMP FOR EACH ROW
					BEGIN
					  INSERT INTO HR.EMP_LOG (ID) VALUES (1);
					END;""", "EMP_BID", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			// NEW is null on DELETE, and a before trigger returning null skips the row's delete.
			String deleteOnly = read("TRIGGER", "TRIG_FUN_EMP_BD_.sql").toUpperCase();
			assertTrue(deleteOnly.contains("RETURN OLD;") && !deleteOnly.contains("RETURN NEW;"), deleteOnly);
			String insertOrDelete = read("TRIGGER", "TRIG_FUN_EMP_BID_.sql").toUpperCase();
			// Checks the exact layout of the event test, including CRLF line ends and tab indents.
			assertTrue(insertOrDelete.contains("IF TG_OP = 'DELETE' THEN\r\n\tRETURN OLD;\r\n ELSE\r\n\tRETURN NEW;"), insertOrDelete);
		}

		@Test
		void packageMembersDeclareThePackageVariablesAndLoopRecordsBeforeTheirBegin() throws Exception {
			// G_RATE is declared only at package level, and the member bodies begin with "BEGIN "
			// followed by a trailing blank. Each member is written to
			// PACKAGE/EMP_PKG/<member>.sql.
			service.migratePackages(db("Oracle", "HR"), """
					CREATE OR REPLACE PACKAGE BODY HR.EMP_PKG AS
					  G_RATE NUMBER := 2;
					FUNCTION RAISE_DEPT (P_ID IN NUMBER) RETURN NUMBER IS
					BEGIN\s
					  FOR R IN (SELECT ID FROM EMP WHERE DEPT = P_ID) LOOP
					    UPDATE EMP SET SAL = SAL * G_RATE WHERE ID = R.ID;
					  END LOOP;
					  RETURN SQL%ROWCOUNT;
					END RAISE_DEPT;
					PROCEDURE RAISE_ALL (P_ID IN NUMBER) IS
					BEGIN\s
					  UPDATE EMP SET SAL = SAL * G_RATE WHERE DEPT = P_ID;
					END RAISE_ALL;
					END EMP_PKG;""", "EMP_PKG", new ArrayList<>(), ddlPath() + File.separator + "PACKAGE", out.toString(), "S_DDL");

			String function = read("PACKAGE", "EMP_PKG", "RAISE_DEPT.sql");
			// Everything before the first BEGIN counts as the declare section. It must hold the
			// package variable, with NUMBER converted to NUMERIC, and R, since a PL/pgSQL FOR loop
			// over a query needs its loop variable declared as a record.
			String declarations = function.substring(0, function.indexOf("BEGIN"));
			assertTrue(declarations.contains("DECLARE") && declarations.contains("G_RATE NUMERIC := 2;"), function);
			assertTrue(declarations.contains("R record;"), function);
			// SQL%ROWCOUNT used as a return value is replaced by v_RowCount too.
			assertTrue(function.contains("RETURN v_RowCount;"), function);
			String procedure = read("PACKAGE", "EMP_PKG", "RAISE_ALL.sql");
			declarations = procedure.substring(0, procedure.indexOf("BEGIN"));
			assertTrue(declarations.contains("DECLARE") && declarations.contains("G_RATE NUMERIC := 2;"), procedure);
		}

		@Test
		void packageMembersOpenTheirBodyAndDeclareTheirOwnAndThePackageVariables() throws Exception {
			service.migratePackages(db("Oracle", "HR"), """
					CREATE OR REPLACE PACKAGE BODY HR.EMP_PKG AS
					  G_RATE NUMBER := 2;
					  FUNCTION RAISE_DEPT (P_ID IN NUMBER) RETURN NUMBER IS
					    V_N NUMBER := 0;
					  BEGIN
					    UPDATE EMP SET SAL = SAL * G_RATE WHERE DEPT = P_ID;
					    RETURN V_N;
					  END RAISE_DEPT;
					  PROCEDURE RAISE_ONE (P_ID IN NUMBER) IS
					  BEGIN
					    UPDATE EMP SET SAL = SAL * G_RATE WHERE ID = P_ID;
					  END;
					END EMP_PKG;""", "EMP_PKG", new ArrayList<>(), ddlPath() + File.separator + "PACKAGE", out.toString(), "S_DDL");

			for (String member : List.of("RAISE_DEPT.sql", "RAISE_ONE.sql")) {
				String ddl = read("PACKAGE", "EMP_PKG", member);
				assertTrue(ddl.startsWith("CREATE OR REPLACE "), ddl);
				// Each member must open with DECLARE right after the $BODY$ quote. The member's
				// own V_N, if it has one, comes before the package's G_RATE, then BEGIN. The [^$]*
				// ensures no second dollar quote appears before END $BODY$. RAISE_ONE ends with a
				// bare END; and still gets its body.
				assertTrue(ddl.matches("(?s).*LANGUAGE 'plpgsql'\\s+AS \\$BODY\\$\\s*DECLARE\\s[^;]*(V_N NUMERIC := 0;)?"
						+ "\\s*G_RATE NUMERIC := 2;\\s*BEGIN[^$]*END \\$BODY\\$[\\s;]*"), ddl);
			}
		}

		@Test
		void triggerBodyTablesAlreadyQualifiedGetNoSecondSchema() throws Exception {
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_AU AFTER UPDATE ON HR.EMP FOR EACH ROW
					BEGIN
					  INSERT INTO HR.EMP_LOG (ID) VALUES (:NEW.ID);
					  UPDATE HR.DEPT SET CNT = CNT + 1;
					  DELETE FROM HR.EMP_TMP WHERE ID = :NEW.ID;
					  INSERT INTO AUDIT_LOG (ID) VALUES (:NEW.ID);
					END;""", "EMP_AU", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			assertTrue(ddl.contains("INSERT INTO HR.EMP_LOG (ID)"), ddl);
			assertTrue(ddl.contains("UPDATE HR.DEPT SET"), ddl);
			assertTrue(ddl.contains("DELETE FROM HR.EMP_TMP WHERE"), ddl);
			// Tables already qualified with HR keep one prefix. Only the unqualified AUDIT_LOG
			// gets the quoted schema "HR".
			assertTrue(ddl.contains("INSERT INTO \"HR\".AUDIT_LOG (ID)"), ddl);
		}

		@Test
		void foreignKeysGoToTheConstraintFilesWithTheirDrop() throws Exception {
			constraint(service, db("Oracle", "HR"), "EMP",
					"ALTER TABLE HR.EMP ADD CONSTRAINT EMP_DEPT_FK FOREIGN KEY (DEPT_ID) REFERENCES HR.DEPT (ID);");

			// A foreign key goes to Constraints/Constraints.sql, and its DROP ... IF EXISTS ...
			// CASCADE goes to DropConstraints.sql. PrimaryKeys.sql must exist, since readString
			// would throw otherwise, but it stays empty.
			assertTrue(read("Constraints", "Constraints.sql").contains(
					"ALTER TABLE HR.EMP ADD CONSTRAINT EMP_DEPT_FK FOREIGN KEY (DEPT_ID) REFERENCES HR.DEPT (ID);"));
			assertEquals("ALTER TABLE HR.EMP DROP CONSTRAINT IF EXISTS EMP_DEPT_FK CASCADE;",
					read("Constraints", "DropConstraints.sql").trim());
			assertEquals("", read("Constraints", "PrimaryKeys.sql"));
		}

		@Test
		void sysdateMinusAVariableOrFractionMultipliesOneDay() throws Exception {
			service.migrateProcedures(db("Oracle", "HR"), "PURGE_LOG", """
					CREATE OR REPLACE PROCEDURE HR.PURGE_LOG (P_DAYS IN NUMBER) AS
					BEGIN
					  delete from emp_log where created < sysdate - p_days;
					  delete from emp_tmp where created < sysdate - 0.5 and id > 0;
					END;""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// A variable or fractional day count multiplies a one-day interval, so sysdate - 0.5
			// means twelve hours. The rest of the condition after the number is kept.
			assertTrue(ddl.contains("created < NOW() - p_days * INTERVAL '1 DAY';"), ddl);
			assertTrue(ddl.contains("created < NOW() - 0.5 * INTERVAL '1 DAY' and id > 0;"), ddl);
		}

		@Test
		void functionBodyKeepsNamesContainingReturnAndItsReturnStatement() throws Exception {
			service.migrateFunctions(db("Oracle", "HR"), "CLOSE_LOAN", """
					CREATE OR REPLACE FUNCTION HR.CLOSE_LOAN (P_ID IN NUMBER) RETURN NUMBER IS
					  V NUMBER;
					BEGIN
					  UPDATE HR.LOAN SET RETURN_DATE = P_ID WHERE ID = P_ID RETURNING ID INTO V;
					  RETURN(V);
					END;""", new ArrayList<>(), ddlPath() + File.separator + "FUNCTION", out.toString(), "S_DDL");

			String ddl = flat();
			assertTrue(ddl.contains("RETURNS NUMERIC"), ddl);
			// Only the header's RETURN becomes RETURNS. The column RETURN_DATE, the RETURNING
			// clause and RETURN(V) in the body stay as written.
			assertTrue(ddl.contains("SET RETURN_DATE = P_ID WHERE ID = P_ID RETURNING ID INTO V;"), ddl);
			assertTrue(ddl.contains("RETURN(V);"), ddl);
		}

		@Test
		void triggerFunctionKeepsAKeywordWithoutTarget() throws Exception {
			service.migrateTriggers(db("Oracle", "HR"), """
					CREATE OR REPLACE TRIGGER HR.EMP_BU BEFORE UPDATE ON HR.EMP FOR EACH ROW
					BEGIN
					  :NEW.SAL := TO_NUMBER(:NEW.CODE);
					END;""", "EMP_BU", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			// TO_NUMBER is kept, and the colon is removed from :NEW even inside its argument.
			assertTrue(ddl.contains("NEW.SAL := TO_NUMBER(NEW.CODE);"), ddl);
		}

		@Test
		void packageDeclarationAndEachTypeAreMembersOfTheirOwn() throws Exception {
			EachDatabase db = db("Oracle", "HR");
			service.migratePackages(db, """
					CREATE OR REPLACE PACKAGE HR.EMP_PKG AS
					  TYPE T_IDS IS TABLE OF NUMBER;
					  TYPE T_NAMES IS TABLE OF VARCHAR2(20);
					  G_RATE NUMBER := 2;
					END EMP_PKG;
					CREATE OR REPLACE PACKAGE BODY HR.EMP_PKG AS
					  PROCEDURE RAISE_ALL (P_ID IN NUMBER) IS
					  BEGIN
					    UPDATE EMP SET SAL = SAL * G_RATE WHERE DEPT = P_ID;
					  END RAISE_ALL;
					END EMP_PKG;""", "EMP_PKG", new ArrayList<>(), ddlPath() + File.separator + "PACKAGE", out.toString(), "S_DDL");

			List<String> members = new ArrayList<>();
			// migratePackages records the members on the EachDatabase it was given, keyed by
			// package name. The specification becomes a PACKAGE DECLARATION member and each TYPE
			// becomes a PACKAGE TYPE member.
			db.getTargetPackageMembersMap().get("EMP_PKG").forEach(m -> members.add(m.getName() + " " + m.getType()));
			assertTrue(members.containsAll(List.of("EMP_PKG PACKAGE DECLARATION", "T_IDS PACKAGE TYPE",
					"T_NAMES PACKAGE TYPE")), members.toString());
		}

		@Test
		void schemaIsQuotedOnlyAsANameOfItsOwn() throws Exception {
			String ddl = table(service, db("Oracle", "HR"), """
					CREATE TABLE EMP (
					  CHR_ID NUMBER(10),
					  NAME VARCHAR2(20)
					);""", "EMP");

			// The unqualified table gets the quoted schema "HR". The CHR_ID column contains the
			// letters HR, yet it stays unquoted because only a standalone schema name is quoted.
			assertTrue(ddl.contains("CREATE TABLE \"HR\".EMP"), ddl);
			assertTrue(ddl.contains("CHR_ID BIGINT"), ddl);
		}
	}

	/** Oracle to SQL Server (the database replatforming's second target), called as DBMigrator calls it. */
	@Nested
	class OracleToSqlServer {
		private final DBMigrationService service = new OracleToMSSQLMigrationServiceImpl();

		/**
		 * Same source and schema as the PostgreSQL checks, with only the target type changed.
		 */
		private EachDatabase sqlServer() {
			EachDatabase db = db("Oracle", "HR");
			db.setTargetType("SQL Server");
			return db;
		}

		@Test
		void columnTypesKeepTheirNamesCommasAndSignedRange() throws Exception {
			String ddl = table(service, sqlServer(), """
					CREATE TABLE HR.T (
					  ID NUMBER(10) NOT NULL,
					  GRADE NUMBER(2),
					  NUMBER_OF_ITEMS NUMBER(5),
					  CREATED TIMESTAMP,
					  UPDATED TIMESTAMP
					);""", "HR.T");

			// NUMBER(2) holds -99..99, which TINYINT (0..255) does not
			assertTrue(ddl.contains("GRADE SMALLINT,"), ddl);
			// NUMBER(5) reaches 99999, past SMALLINT's 32767, so it becomes INT. The column name
			// NUMBER_OF_ITEMS is not taken for a type, commas stay, TIMESTAMP becomes DATETIME2,
			// and the last column has no comma before the closing ");".
			assertTrue(ddl.contains("NUMBER_OF_ITEMS INT,"), ddl);
			assertTrue(ddl.contains("CREATED DATETIME2,"), ddl);
			assertTrue(ddl.matches("(?s).*UPDATED DATETIME2\\s*\\R\\);.*"), ddl);
		}

		@Test
		void triggerBodyKeepsItsOnKeywords() throws Exception {
			service.migrateTriggers(sqlServer(), """
					CREATE OR REPLACE TRIGGER HR.EMP_AU AFTER UPDATE ON HR.EMP FOR EACH ROW
					BEGIN
					  UPDATE HR.DEPT D SET CNT = (SELECT COUNT(*) FROM HR.EMP E JOIN HR.JOBS J ON E.JOB_ID = J.JOB_ID);
					END;""", "EMP_AU", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			// The ON of the JOIN inside the body is not taken for the trigger's ON table clause
			// and stays in place.
			assertTrue(ddl.contains("JOIN HR.JOBS J ON E.JOB_ID = J.JOB_ID);"), ddl);
		}
	}

	/** DB2 to Azure SQL Server, called as DBMigrator calls it. */
	@Nested
	class Db2ToAzureSql {
		private final DBMigrationService service = new DB2ToAzureSQLMigrationServiceImpl();

		@Test
		void procedureParametersGetTheirAtSignAndNoReturn() throws Exception {
			EachDatabase db = db("DB2", "SALES");
			db.setTargetType("Azure SQL Server");
			service.migrateProcedures(db, "DELETE_ORDER", """
					CREATE PROCEDURE SALES.DELETE_ORDER (IN P_ORDER INTEGER)
					LANGUAGE SQL
					BEGIN
					  DELETE FROM SALES.ORDERS WHERE ORDER_ID = P_ORDER;
					END""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// The DB2 IN parameter becomes @P_ORDER with INTEGER mapped to INT, and the name is
			// bracketed with the schema only once. No RETURN statement is added.
			assertTrue(ddl.contains("[SALES].[DELETE_ORDER] (@P_ORDER INT)"), ddl);
			assertFalse(ddl.contains("RETURN"), ddl);
			assertFalse(ddl.contains("[SALES].[[SALES]"), ddl);
		}
	}

	@Nested
	class Db2 {
		private final DBMigrationService service = new DB2ToPGMigrationServiceImpl();

		@Test
		void tablespaceClausesAreKeptAsTablespaceAndTheIndexClauseDropped() throws Exception {
			String ddl = table(service, db("DB2", "SALES"), """
					CREATE TABLE SALES.CUSTOMER (
					  CUST_ID INTEGER NOT NULL,
					  NOTE CLOB(1M),
					  PRIMARY KEY (CUST_ID)
					) IN USERSPACE1 INDEX IN IDXSPACE1;""", "CUSTOMER");

			// "IN USERSPACE1" becomes TABLESPACE USERSPACE1 after the closing bracket, "INDEX IN
			// IDXSPACE1" is dropped, and CLOB(1M) becomes TEXT.
			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS SALES.CUSTOMER CASCADE;"), ddl);
			assertTrue(ddl.contains(") TABLESPACE USERSPACE1"), ddl);
			assertFalse(ddl.contains("INDEX IN"), ddl);
			assertTrue(ddl.contains("NOTE TEXT"), ddl);
		}

		@Test
		void tableWithoutTablespaceConvertsAndAnUnqualifiedNameGetsTheSchema() throws Exception {
			String ddl = table(service, db("DB2", "SALES"), """
					CREATE TABLE ORDERS (
					  ORDER_ID INTEGER NOT NULL,
					  AMOUNT DECIMAL(10,2),
					  PRIMARY KEY (ORDER_ID)
					);""", "ORDERS");

			// The unqualified ORDERS gets SALES without quotes in both the drop and the create.
			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS SALES.ORDERS CASCADE;"), ddl);
			assertTrue(ddl.contains("CREATE TABLE SALES.ORDERS ("), ddl);
			assertTrue(ddl.contains("AMOUNT DECIMAL(10,2)"), ddl);
		}

		@Test
		void triggerFunctionIsClosedBeforeTheTrigger() throws Exception {
			service.migrateTriggers(db("DB2", "SALES"), """
					CREATE TRIGGER SALES.ORD_BI BEFORE INSERT ON SALES.ORDERS FOR EACH ROW
					BEGIN
					  SET ORDER_DATE = NULL;
					  SET POS = ASCII_STR(NAME);
					END;""", "ORD_BI", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			// The trigger function is closed with LANGUAGE 'plpgsql'; before CREATE TRIGGER, and
			// the body's statements stay inside that function.
			assertTrue(ddl.indexOf("LANGUAGE 'plpgsql';") < ddl.indexOf("CREATE TRIGGER"), ddl);
			assertTrue(ddl.substring(0, ddl.indexOf("CREATE TRIGGER")).contains("ASCII_STR(NAME)"), ddl);
		}

		@Test
		void currentDateBecomesCurrentDate() throws Exception {
			service.migrateViews(db("DB2", "SALES"), "TODAY_ORDERS",
					"CREATE VIEW SALES.TODAY_ORDERS AS SELECT ORDER_ID FROM SALES.ORDERS WHERE ORDER_DATE = CURRENT DATE;",
					ddlPath() + File.separator + "VIEW", out.toString(), "S_DDL");

			// DB2's two-word CURRENT DATE becomes CURRENT_DATE.
			assertTrue(flat().contains("WHERE ORDER_DATE = CURRENT_DATE;"), flat());
		}

		@Test
		void sequenceKeepsANameThatStartsWithOrder() throws Exception {
			service.migrateSequences(db("DB2", "SALES"), "CREATE SEQUENCE SALES.ORDER_SEQ AS INTEGER START WITH 1 INCREMENT BY 1 NO ORDER;",
					"ORDER_SEQ", ddlPath() + File.separator + "SEQUENCE", out.toString(), "S_DDL");

			String ddl = flat();
			// The trailing NO ORDER option is dropped, while ORDER_SEQ keeps the ORDER in its
			// name.
			assertTrue(ddl.contains("CREATE SEQUENCE SALES.ORDER_SEQ AS INTEGER START WITH 1 INCREMENT BY 1"), ddl);
			assertFalse(ddl.contains("ORDER;"), ddl);
		}

		@Test
		void foreignKeyKeepsItsUpdateRule() throws Exception {
			// An in-memory H2 database holds a SYSCAT.REFERENCES table with one row, which
			// generateForeignConstraintsDDL reads over this connection.
			try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:");
					Statement stmt = connection.createStatement()) {
				stmt.execute("CREATE SCHEMA SYSCAT");
				stmt.execute("CREATE TABLE SYSCAT.REFERENCES (CONSTNAME VARCHAR(30), TABSCHEMA VARCHAR(30), TABNAME VARCHAR(30), "
						+ "REFTABNAME VARCHAR(30), FK_COLNAMES VARCHAR(30), PK_COLNAMES VARCHAR(30), DELETERULE CHAR(1), UPDATERULE CHAR(1))");
				stmt.execute("INSERT INTO SYSCAT.REFERENCES VALUES ('ORD_CUST_FK', 'SALES', 'ORDERS', 'CUSTOMER', 'CUST_ID', 'CUST_ID', 'R', 'R')");

				List<String> fks = new DB2DatabaseScriptGeneratorImpl().generateForeignConstraintsDDL(connection, "ORDERS",
						db("DB2", "SALES"), false);
				// Rule code 'R' in both DELETERULE and UPDATERULE gives RESTRICT. Each rule sits
				// on its own line, separated by " \r\n".
				assertTrue(fks.get(0).endsWith("ON DELETE RESTRICT \r\nON UPDATE RESTRICT;"), fks.toString());
			}
		}
	}

	@Nested
	class SqlServer {
		private final DBMigrationService service = new MSSQLToPGMigrationServiceImpl();

		@Test
		void bracketedNamesBecomeCorrectedIdentifiersInTheCreateAndTheDrop() throws Exception {
			String ddl = table(service, db("SqlServer", "dbo"), """
					CREATE TABLE [dbo].[Order Details] (
					  [OrderID] INT NOT NULL,
					  CONSTRAINT [PK_Order_Details] PRIMARY KEY ([OrderID])
					)""", "[dbo].[Order Details]");

			// "[dbo].[Order Details]" becomes dbo.Order_Details in both the drop and the create,
			// and no bracket is left anywhere in the flat file.
			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS dbo.Order_Details CASCADE;"), ddl);
			assertTrue(ddl.contains("CREATE TABLE dbo.Order_Details ("), ddl);
			assertFalse(ddl.contains("["), ddl);
		}

		@Test
		void unqualifiedTableIsDroppedInTheSchemaWithoutBrackets() throws Exception {
			String ddl = table(service, db("SqlServer", "dbo"), "CREATE TABLE [Order Details] ([OrderID] INT NOT NULL)",
					"[Order Details]");

			// An unqualified bracketed name is dropped in the schema from the EachDatabase, dbo.
			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS dbo.Order_Details CASCADE;"), ddl);
		}

		@Test
		void goLineAfterATableIsRemovedWhateverItsIndent() throws Exception {
			// a GO separator line with a blank before it
			String ddl = table(service, db("SqlServer", "dbo"), "CREATE TABLE [dbo].[REGIONS] ([REGION_ID] [int] NOT NULL) ON [PRIMARY] \n GO\n",
					"REGIONS");

			// The ON [PRIMARY] clause goes, [int] loses its brackets, and ";" ends the create. The
			// (?m) flag makes ^ and $ match at each line, so no line may hold only GO.
			assertTrue(ddl.contains("CREATE TABLE dbo.REGIONS (REGION_ID int NOT NULL);"), ddl);
			assertFalse(ddl.matches("(?ms).*^\\s*GO\\s*$.*"), ddl);
		}

		@Test
		void typesAndSystemFunctionsBecomePostgres() throws Exception {
			String ddl = table(service, db("SqlServer", "dbo"), """
					CREATE TABLE [dbo].[Products] (
					  [ProductID] INT IDENTITY(1,1) NOT NULL,
					  [ProductName] NVARCHAR(40) NOT NULL,
					  [Discontinued] BIT NOT NULL,
					  [Added] DATETIME DEFAULT GETDATE()
					)""", "[dbo].[Products]");

			// IDENTITY(1,1) becomes a generated identity, NVARCHAR becomes VARCHAR, BIT becomes
			// BOOLEAN, and DATETIME becomes TIMESTAMP(3) with GETDATE() as NOW().
			assertTrue(ddl.contains("ProductID INT GENERATED ALWAYS AS IDENTITY(START WITH 1 INCREMENT BY 1) NOT NULL"), ddl);
			assertTrue(ddl.contains("ProductName VARCHAR(40) NOT NULL"), ddl);
			assertTrue(ddl.contains("Discontinued BOOLEAN NOT NULL"), ddl);
			assertTrue(ddl.contains("Added TIMESTAMP(3) DEFAULT NOW()"), ddl);
		}

		@Test
		void functionHeaderAndDeclarationsKeepTheirLines() throws Exception {
			service.migrateFunctions(db("SqlServer", "dbo"), "ProductCount", """
					CREATE FUNCTION [dbo].[ProductCount] (@MinPrice MONEY)
					RETURNS INT
					AS
					BEGIN
					  DECLARE @Cnt INT
					  RETURN @Cnt
					END""", new ArrayList<>(), ddlPath() + File.separator + "FUNCTION", out.toString(), "S_DDL");

			String ddl = flat();
			// \R+ allows any number of line breaks. LANGUAGE plpgsql sits between RETURNS and the
			// $$ body, and the DECLARE line keeps its own line, with the @ removed from Cnt.
			assertTrue(ddl.matches("(?s).*RETURNS INT\\R+LANGUAGE plpgsql\\R+AS \\$\\$.*"), ddl);
			assertTrue(ddl.matches("(?s).*DECLARE Cnt INT\\R+BEGIN.*"), ddl);
		}

		@Test
		void assignmentsLoseTheirSetButUpdatesKeepIt() throws Exception {
			service.migrateProcedures(db("SqlServer", "dbo"), "Discontinue", """
					CREATE PROCEDURE [dbo].[Discontinue] @Id INT
					AS
					BEGIN
					  SET @Id = @Id + 1
					  UPDATE dbo.Products SET Discontinued = 1 WHERE ProductID = @Id
					END""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// @Id becomes Id everywhere. The SET of UPDATE ... SET stays, while the leading SET of
			// a plain assignment is removed.
			assertTrue(ddl.contains("UPDATE dbo.Products SET Discontinued = 1 WHERE ProductID = Id"), ddl);
			assertTrue(ddl.contains("\n  Id = Id + 1"), ddl);
		}

		@Test
		void onlyTheGoBatchSeparatorIsRemovedFromProcedures() throws Exception {
			service.migrateProcedures(db("SqlServer", "dbo"), "SetCategory", """
					CREATE PROCEDURE [dbo].[SetCategory] @Id INT
					AS
					BEGIN
					  UPDATE dbo.Products SET CATEGORY = 'GOODS' WHERE ProductID = @Id
					END
					GO""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// 'GOODS' contains GO but is kept. Only a line holding GO alone is removed.
			assertTrue(ddl.contains("SET CATEGORY = 'GOODS' WHERE"), ddl);
			assertFalse(ddl.matches("(?ms).*^\\s*GO\\s*$.*"), ddl);
			// the dollar-quoted body ends the statement, so the next one in the script is not swallowed;
			// the last statement, without ";" in T-SQL, gets one before END
			assertTrue(ddl.trim().endsWith("WHERE ProductID = Id;\nEND $$;"), ddl);
		}

		@Test
		void constraintOfABracketedTableNamesTheCorrectedTable() throws Exception {
			EachDatabase db = db("SqlServer", "dbo");
			table(service, db, "CREATE TABLE [dbo].[Order Details] ([OrderID] INT NOT NULL)", "[Order Details]");
			constraint(service, db, "[Order Details]",
					"ALTER TABLE [dbo].[Order Details] ADD CONSTRAINT [FK_OD_Orders] FOREIGN KEY ([OrderID]) REFERENCES [dbo].[Orders] ([OrderID])");

			// The table file is named by the corrected name, Order_Details.sql, and the constraint
			// is appended there without brackets.
			String tableScript = read("Tables", "Order_Details.sql");
			assertTrue(tableScript.contains("ALTER TABLE dbo.Order_Details ADD CONSTRAINT FK_OD_Orders FOREIGN KEY (OrderID)"),
					tableScript);
		}

		@Test
		void aTypeEndingItsLineIsConvertedToo() throws Exception {
			String ddl = table(service, db("SqlServer", "dbo"), "CREATE TABLE [dbo].[Flags] (\n  [Id] INT NOT NULL,\n  [Active] BIT\n)",
					"[dbo].[Flags]");

			// BIT ends its line with no comma or blank after it, and is still converted.
			assertTrue(ddl.contains("Active BOOLEAN"), ddl);
		}

		@Test
		void aSequenceNamedWithOrderKeepsItsName() throws Exception {
			service.migrateSequences(db("SqlServer", "dbo"), "CREATE SEQUENCE [dbo].[ORDER_SEQ] START WITH 1 INCREMENT BY 1",
					"ORDER_SEQ", ddlPath() + File.separator + "SEQUENCE", out.toString(), "S_DDL");

			// The brackets are removed and the name ORDER_SEQ stays whole.
			assertTrue(flat().contains("CREATE SEQUENCE dbo.ORDER_SEQ START WITH 1"), flat());
		}
	}

	@Nested
	class Sybase {
		private final DBMigrationService service = new SybaseToPGMigrationServiceImpl();

		@Test
		void typesAndSystemFunctionsBecomePostgres() throws Exception {
			String ddl = table(service, db("Sybase", "dbo"), """
					CREATE TABLE dbo.titles (
					  title_id VARCHAR(6) NOT NULL,
					  price MONEY NULL,
					  contract BIT NOT NULL,
					  pubdate DATETIME DEFAULT GETDATE() NOT NULL,
					  PRIMARY KEY (title_id)
					);""", "dbo.titles");

			assertTrue(ddl.startsWith("DROP TABLE IF EXISTS dbo.titles CASCADE;"), ddl);
			// MONEY becomes NUMERIC(19,4), BIT becomes BOOLEAN, and DATETIME becomes TIMESTAMP
			// with no precision, unlike the SQL Server result TIMESTAMP(3).
			assertTrue(ddl.contains("price NUMERIC(19,4) NULL"), ddl);
			assertTrue(ddl.contains("contract BOOLEAN NOT NULL"), ddl);
			assertTrue(ddl.contains("pubdate TIMESTAMP DEFAULT NOW() NOT NULL"), ddl);
		}

		@Test
		void aTypeEndingItsLineIsConvertedToo() throws Exception {
			String ddl = table(service, db("Sybase", "dbo"), "CREATE TABLE dbo.sales (\n  sale_id INT NOT NULL,\n  price MONEY\n);",
					"sales");

			assertTrue(ddl.contains("price NUMERIC(19,4)"), ddl);
		}

		@Test
		void dateAndDoubleColumnsWithoutASizeKeepTheirType() throws Exception {
			String ddl = table(service, db("Sybase", "dbo"), "CREATE TABLE dbo.stock (\n  item_id INT NOT NULL,\n  counted DATE NULL,\n  weight FLOAT NULL\n);",
					"stock");

			// DATE without a size stays DATE, and FLOAT becomes DOUBLE PRECISION.
			assertTrue(ddl.contains("counted DATE NULL"), ddl);
			assertTrue(ddl.contains("weight DOUBLE PRECISION NULL"), ddl);
		}

		@Test
		void foreignKeysGoToTheConstraintFilesWithTheirDrop() throws Exception {
			EachDatabase db = db("Sybase", "dbo");
			table(service, db, "CREATE TABLE dbo.titles (title_id VARCHAR(6) NOT NULL, au_id VARCHAR(11) NULL);", "titles");
			constraint(service, db, "titles",
					"ALTER TABLE dbo.titles ADD CONSTRAINT titles_au_fk FOREIGN KEY (au_id) REFERENCES dbo.authors (au_id);");

			// Sybase foreign keys use the same constraint files and drop layout as Oracle.
			assertTrue(read("Constraints", "Constraints.sql").contains("ADD CONSTRAINT titles_au_fk FOREIGN KEY (au_id)"));
			assertEquals("ALTER TABLE dbo.titles DROP CONSTRAINT IF EXISTS titles_au_fk CASCADE;",
					read("Constraints", "DropConstraints.sql").trim());
		}

		@Test
		void functionWithSetAssignmentKeepsItsConversions() throws Exception {
			service.migrateFunctions(db("Sybase", "dbo"), "f_total", """
					create function dbo.f_total (@id int)
					returns int
					as
					begin
					  declare @t int
					  set nocount on
					  select @t = @id + 1
					  return @t
					end""", new ArrayList<>(), ddlPath() + File.separator + "FUNCTION", out.toString(), "S_DDL");

			String ddl = flat();
			assertTrue(ddl.contains("CREATE OR REPLACE FUNCTION"), ddl);
			// The parameter keeps its @ and int becomes integer. set nocount is removed from the
			// body.
			assertTrue(ddl.contains("(@id integer)"), ddl);
			assertFalse(ddl.contains("set nocount"), ddl);
		}

		@Test
		void rollbackStaysARollback() throws Exception {
			service.migrateProcedures(db("Sybase", "dbo"), "cancel_order", """
					CREATE PROCEDURE dbo.cancel_order @id INT
					AS
					BEGIN
					  DELETE FROM dbo.orders WHERE order_id = @id
					  IF @@error <> 0
					    ROLLBACK TRANSACTION
					  COMMIT TRAN
					END""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			String ddl = flat();
			// ROLLBACK TRANSACTION and COMMIT TRAN both become the bare statement with ";" and a
			// newline after it.
			assertTrue(ddl.contains("ROLLBACK;\n") && ddl.contains("COMMIT;\n"), ddl);
		}

		@Test
		void triggerEventsAfterAnUppercaseForAreJoinedByOr() throws Exception {
			service.migrateTriggers(db("Sybase", "dbo"), """
					CREATE TRIGGER dbo.forecast_ins ON dbo.forecast FOR INSERT, UPDATE
					AS
					BEGIN
					  UPDATE dbo.totals SET cnt = cnt + 1
					END""", "forecast_ins", ddlPath() + File.separator + "TRIGGER", out.toString(), "S_DDL");

			String ddl = flat();
			// The uppercase FOR list "INSERT, UPDATE" becomes "before INSERT OR UPDATE". The table
			// updated in the body loses its dbo. prefix.
			assertTrue(ddl.contains("CREATE TRIGGER forecast_ins before INSERT OR UPDATE"), ddl);
			assertTrue(ddl.contains("UPDATE totals SET cnt = cnt + 1"), ddl);
		}
	}

	/** Sybase to a SQL Server target: the routines are written in their converted form. */
	@Nested
	class SybaseToSqlServer {
		private final DBMigrationService service = new SybaseToMSSQLMigrationServiceImpl();

		@Test
		void procedureIsWrittenWithItsConversions() throws Exception {
			EachDatabase db = db("Sybase", "dbo");
			db.setTargetType("SQL Server");
			service.migrateProcedures(db, "title_len", """
					CREATE PROCEDURE dbo.title_len @id VARCHAR(6)
					AS
					BEGIN
					  SELECT CHAR_LENGTH(title) FROM dbo.titles WHERE title_id = @id
					END""", new ArrayList<>(), ddlPath() + File.separator + "PROCEDURE", out.toString(), "S_DDL");

			// For a SQL Server target, CHAR_LENGTH becomes LEN and the schema prefix stays.
			assertTrue(flat().contains("SELECT LEN(title) FROM dbo.titles"), flat());
		}
	}

	/** The data API's service step (GenerateDataService), called as DataAPIGenerator calls it. */
	@Nested
	class DataApi {

		/**
		 * A column carries only its name and its source data type, which the DTO field types are
		 * derived from.
		 */
		private Column column(String name, String type) {
			Column column = new Column();
			column.setColumnName(name);
			column.setDataType(type);
			return column;
		}

		@Test
		void aSelectWithWhereGetsItsQueryAndItsDtoAndOneWithoutReturnsTheEmptyList() throws Exception {
			DatabaseTable orders = new DatabaseTable();
			orders.setName("ORDERS");
			orders.setColumns(List.of(column("ORDER_ID", "NUMBER"), column("CUSTOMER_ID", "NUMBER"), column("ORDER_DATE", "DATE")));
			DatabaseTable customers = new DatabaseTable();
			customers.setName("CUSTOMERS");
			customers.setColumns(List.of(column("CUSTOMER_ID", "NUMBER"), column("CUST_NAME", "VARCHAR2")));
			HashMap<String, HashMap<String, ArrayList<String>>> services = new HashMap<>();
			// The services map goes from a view name to a statement kind to the SQL statements
			// behind it. This view's SELECT has a WHERE clause and the next one has none.
			services.put("CUST_ORDERS_VIEW", new HashMap<>(Map.of("SELECT", new ArrayList<>(List.of(
					"SELECT O.ORDER_ID, C.CUST_NAME, O.ORDER_DATE FROM ORDERS O, CUSTOMERS C WHERE O.CUSTOMER_ID = C.CUSTOMER_ID")))));
			services.put("ORDER_SUMMARY_V", new HashMap<>(Map.of("SELECT", new ArrayList<>(List.of(
					"SELECT O.ORDER_ID, C.CUST_NAME FROM ORDERS O JOIN CUSTOMERS C ON O.CUSTOMER_ID = C.CUSTOMER_ID")))));

			// Only the table set and the services map are filled. The output goes under the
			// working directory's output/DataServices/RulesApi, not the temporary folder, and both
			// DataApi checks use that same folder.
			new GenerateDataService().generateDataService(new File("RulesApi"), new HashMap<>(), new HashSet<>(List.of(orders, customers)),
					new HashSet<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), services);

			Path sources = Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DataServices", "RulesApi", "src", "main", "java", "com",
					"customer", "rulesapi");
			String service = Files.readString(sources.resolve("service").resolve("CustOrdersViewService.java"));
			// CUST_ORDERS_VIEW gives CustOrdersViewService, while the DTO is named CustOrdersDTO.
			// The query builds the DTO from camel-cased fields with lowercase aliases.
			assertTrue(service.contains("em.createQuery(\"select new CustOrdersDTO(o.orderId, c.custName, o.orderDate) from "), service);
			assertTrue(service.contains("return results;"), service);
			// the DTO's fields and constructor are the select's items, typed as the model types their columns
			String dto = Files.readString(sources.resolve("dto").resolve("CustOrdersDTO.java"));
			// NUMBER maps to Integer, VARCHAR2 to String and DATE to java.sql.Date, each looked up
			// through the table that owns the column.
			assertTrue(dto.contains("public java.sql.Date orderDate;"), dto);
			assertTrue(dto.contains("public CustOrdersDTO(Integer orderId, String custName, java.sql.Date orderDate)"), dto);
			assertTrue(dto.contains("this.custName = custName;"), dto);
			// no WHERE: getSQLCase builds no query, so none is written
			service = Files.readString(sources.resolve("service").resolve("OrderSummaryVService.java"));
			// A view with no WHERE returns a fresh empty list, and its DTO class has no
			// constructor.
			assertTrue(service.contains("return new ArrayList<>();"), service);
			assertFalse(service.contains("createQuery") || service.contains("results"), service);
			dto = Files.readString(sources.resolve("dto").resolve("OrderSummaryVDTO.java"));
			assertTrue(dto.contains("public class OrderSummaryVDTO") && !dto.contains("public OrderSummaryVDTO("), dto);
		}

		@Test
		void twoSelectsWithWhereFillOneResultListAndKeepTheirLiterals() throws Exception {
			DatabaseTable orders = new DatabaseTable();
			orders.setName("ORDERS");
			orders.setColumns(List.of(column("ORDER_ID", "NUMBER"), column("STATUS", "VARCHAR2"), column("CUSTOMER_ID", "NUMBER")));
			HashMap<String, HashMap<String, ArrayList<String>>> services = new HashMap<>();
			services.put("OPEN_ORDERS", new HashMap<>(Map.of("SELECT", new ArrayList<>(List.of(
					"SELECT ORDER_ID, STATUS FROM ORDERS WHERE STATUS = 'OPEN'",
					"SELECT ORDER_ID, STATUS FROM ORDERS WHERE CUSTOMER_ID = 7")))));

			new GenerateDataService().generateDataService(new File("RulesApi"), new HashMap<>(), new HashSet<>(List.of(orders)),
					new HashSet<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>(), services);

			String service = Files.readString(Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DataServices", "RulesApi", "src", "main",
					"java", "com", "customer", "rulesapi", "service", "OpenOrdersService.java"));
			// the list is declared once and each query adds its rows to it
			assertEquals(1, service.split("List<OpenOrdersDTO> results =").length - 1, service);
			assertEquals(2, service.split("results.addAll\\(em.createQuery\\(").length - 1, service);
			assertTrue(service.contains("return results;"), service);
			// a string literal is compared as the statement writes it
			assertTrue(service.contains(" where status = 'OPEN'\")"), service);
		}
	}

	@Test
	void theSqlServerTypeIsReadUnderItsOneSpelling() {
		EachDatabase db = new EachDatabase();
		db.setType("SQL Server");
		// setType("SQL Server") is read back as "SqlServer", while another type such as Oracle
		// comes back as given.
		assertEquals("SqlServer", db.getType());
		db.setType("Oracle");
		assertEquals("Oracle", db.getType());
	}
}
