/*
 * Unit checks of FunctionalUtils' static string rewrites and of its script writers. Each check
 * passes literal SQL and compares the exact text that comes back, so a changed rule shows up as a
 * string mismatch. The last check works in a JUnit temporary folder. It writes an object's script,
 * then its constraint, then a grant, and expects the object's file and the flat schema file to
 * hold them in call order.
 */
package com.valtavel.amaze.dbreplatforming.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The conversion rules the replatforming jobs rest on: object-name extraction from DDL, name
 * correction, system-function rewrites to PostgreSQL, bracket matching, data-type cleanup, and the
 * layout of the written scripts.
 */
class FunctionalUtilsTest {

	@Test
	void namesAreExtractedFromEachKindOfStatement() {
		// getName returns the text between the start marker and the end marker with surrounding
		// blanks removed, and keeps any schema prefix: "CREATE TABLE HR.EMP (ID INT)" gives
		// "HR.EMP".
		assertEquals("HR.EMP", FunctionalUtils.getName("CREATE TABLE HR.EMP (ID INT)", "CREATE TABLE", "("));
		// With a blank as the end marker, a line break also ends the name, so "EMP\n(ID INT)"
		// gives "EMP" rather than running on into the column list.
		assertEquals("EMP", FunctionalUtils.getName("CREATE TABLE EMP\n(ID INT)", "CREATE TABLE", " "));
		assertEquals("PK_EMP", FunctionalUtils.getName("CONSTRAINT PK_EMP PRIMARY KEY(ID)", "CONSTRAINT", "PRIMARY KEY"));
		// The end marker " ADD" really follows a newline here, yet the name still stops at the
		// line break.
		assertEquals("EMP", FunctionalUtils.getName("ALTER TABLE EMP\nADD CONSTRAINT FK1 FOREIGN KEY (D) REFERENCES DEPT (ID);",
				"ALTER TABLE ", " ADD"));
		assertEquals("IX_EMP", FunctionalUtils.getName("CREATE UNIQUE INDEX IX_EMP ON EMP (NAME)", "INDEX", " ON "));
		// The name between " ON " and "(" is followed by a blank, so the expected value is
		// compared only after trimming.
		assertEquals("EMP", FunctionalUtils.getName("CREATE INDEX IX_EMP ON EMP (NAME)", " ON ", "(").trim());
		assertEquals("P_RAISE", FunctionalUtils.getName("CREATE OR REPLACE PROCEDURE P_RAISE(P IN NUMBER) IS", "CREATE OR REPLACE PROCEDURE ", " "));
		// When the start marker is absent, the result is an empty string, not null.
		assertEquals("", FunctionalUtils.getName("DROP TABLE EMP", "CREATE TABLE", "("));

		// getDBObjName needs only the start marker. The name ends at "(" for F_TAX and at ";" for
		// S_EMP, and the next check shows that a BODY word after the marker is skipped.
		assertEquals("F_TAX", FunctionalUtils.getDBObjName("CREATE FUNCTION F_TAX(A NUMBER) RETURN NUMBER", "CREATE FUNCTION "));
		assertEquals("S_EMP", FunctionalUtils.getDBObjName("CREATE SEQUENCE S_EMP;", "CREATE SEQUENCE "));
		assertEquals("PKG_PAY", FunctionalUtils.getDBObjName("CREATE OR REPLACE PACKAGE BODY PKG_PAY AS", "CREATE OR REPLACE PACKAGE "));

		// For SQL Server the schema and the brackets are dropped, but a blank inside the brackets
		// is kept ("Sales View"). The next check drops an unbracketed "dbo." as well.
		assertEquals("Sales View", FunctionalUtils.getNameForMSSQL("CREATE VIEW [dbo].[Sales View] AS SELECT 1", "CREATE VIEW", " "));
		assertEquals("usp_Get", FunctionalUtils.getNameForMSSQL("CREATE PROCEDURE dbo.usp_Get @id INT AS", "CREATE PROCEDURE ", " "));
	}

	@Test
	void correctedNamesAreBareIdentifiers() {
		// Corrections made here: blanks are trimmed, brackets and double quotes removed, an inner
		// blank and "#" become "_", and "$" and "." stay. A name that is already corrected comes
		// back unchanged.
		assertEquals("Order_Details", FunctionalUtils.getNamesCorrected(" [Order Details] "));
		assertEquals("HR.EMP", FunctionalUtils.getNamesCorrected("\"HR\".\"EMP\""));
		assertEquals("PAY$RATE_2", FunctionalUtils.getNamesCorrected("PAY$RATE#2"));
		assertEquals("Order_Details", FunctionalUtils.getNamesCorrected("Order_Details"));
	}

	@Test
	void systemFunctionsBecomePostgres() {
		// Only the function named in the second argument is rewritten. CHARINDEX(a, b) becomes
		// POSITION(a IN b), with the argument text kept as written.
		assertEquals("SELECT POSITION('a' IN name) FROM t",
				FunctionalUtils.convertDBSystemFunctions("SELECT CHARINDEX('a', name) FROM t", "CHARINDEX"));
		// Both nested LOCATE calls are rewritten, and the "(" inside the quoted literal is not
		// counted as a bracket.
		assertEquals("POSITION('(' IN POSITION(x IN y))",
				FunctionalUtils.convertDBSystemFunctions("LOCATE('(', LOCATE(x, y))", "LOCATE"));
		// The unit abbreviation yy maps to 'year'. An unknown unit such as xx leaves the whole
		// call as written, as a later check shows.
		assertEquals("DATE_PART('year', d)", FunctionalUtils.convertDBSystemFunctions("DATEPART(yy, d)", "DATEPART"));
		// The month count goes in brackets and multiplies the interval, so -2 stays a signed
		// factor: DATEADD(mm, -2, d) gives d + (-2) * INTERVAL '1 month'.
		assertEquals("(d + (-2) * INTERVAL '1 month')", FunctionalUtils.convertDBSystemFunctions("DATEADD(mm, -2, d)", "DATEADD"));
		// The operands swap: DATEDIFF(day, a, b) becomes b minus a, each cast to DATE.
		assertEquals("(CAST(b AS DATE) - CAST(a AS DATE))", FunctionalUtils.convertDBSystemFunctions("DATEDIFF(day, a, b)", "DATEDIFF"));
		// IIF splits its arguments only on top-level commas, so the comma inside f(a, b) stays
		// part of the ELSE branch.
		assertEquals("CASE WHEN a > 1 THEN 'x' ELSE f(a, b) END",
				FunctionalUtils.convertDBSystemFunctions("IIF(a > 1, 'x', f(a, b))", "IIF"));
		// A blank before the bracket is allowed. The two numbers become START WITH and INCREMENT
		// BY, and the rest of the column line is kept.
		assertEquals("ID INT GENERATED ALWAYS AS IDENTITY(START WITH 1 INCREMENT BY 1) NOT NULL,",
				FunctionalUtils.convertDBSystemFunctions("ID INT IDENTITY (1, 1) NOT NULL,", "IDENTITY"));
		// The style argument (103) is dropped and the target type becomes the CAST type.
		assertEquals("CAST(d AS VARCHAR(10))", FunctionalUtils.transformDBFunctionConvert("CONVERT(VARCHAR(10), d, 103)"));
		// Unknown forms and calls closed on a later line stay as written.
		assertEquals("DATEPART(xx, d)", FunctionalUtils.convertDBSystemFunctions("DATEPART(xx, d)", "DATEPART"));
		// A call whose closing bracket is not on the same text is returned untouched rather than
		// cut short.
		assertEquals("x = CHARINDEX('a',", FunctionalUtils.convertDBSystemFunctions("x = CHARINDEX('a',", "CHARINDEX"));
	}

	@Test
	void bracketsMatchPastNestingAndLiterals() {
		// The result is the index of the bracket that closes the first "(". In "T (A NUMBER(5), B
		// ')')", the ")" at 13 closes NUMBER(5) and the one at 19 is inside quotes, so the answer
		// is 21, the last character.
		assertEquals(21, FunctionalUtils.findMatchingCloseBracket("T (A NUMBER(5), B ')')"));
		// An unbalanced text and a text with no "(" both give -1.
		assertEquals(-1, FunctionalUtils.findMatchingCloseBracket("T (A NUMBER(5)"));
		assertEquals(-1, FunctionalUtils.findMatchingCloseBracket("no bracket"));
	}

	@Test
	void tableDefinitionsAndTypesAreCleaned() {
		// Everything after the table's closing bracket up to ";" is cut, and the ";" is kept. The
		// statement on the next line is left as it is.
		assertEquals("CREATE TABLE T (A NUMBER(5));\nALTER TABLE T ALTER COLUMN A SET DEFAULT 1;",
				FunctionalUtils.removeTextAtEndOfTableDef(
						"CREATE TABLE T (A NUMBER(5)) SEGMENT CREATION IMMEDIATE TABLESPACE USERS;\nALTER TABLE T ALTER COLUMN A SET DEFAULT 1;"));
		// A trailing clause with no ";" is cut too, and a ";" is added.
		assertEquals("CREATE TABLE T (A INT);", FunctionalUtils.removeTextAtEndOfTableDef("CREATE TABLE T (A INT) TABLESPACE USERS"));
		// The "(n)" size is removed after the named type, whether or not a blank comes before it.
		// Each call handles one type name, so two calls are chained. CURRENT_TIMESTAMP(6) keeps
		// its precision.
		assertEquals("B BYTEA, C timestamp NOT NULL, D CURRENT_TIMESTAMP(6)",
				FunctionalUtils.removePrecisionInDatatype(
						FunctionalUtils.removePrecisionInDatatype("B BYTEA (100), C timestamp(6) NOT NULL, D CURRENT_TIMESTAMP(6)", "BYTEA"),
						"timestamp"));
		// A lowercase create of a "#" table becomes CREATE TEMP TABLE, with the "#" removed from
		// the name.
		assertEquals("CREATE TEMP TABLE tmp (a INT)", FunctionalUtils.handleCreateTempTable("create table #tmp (a INT)"));
		// Quotes are stripped only from the alias after AS. The 'x' literal in the select list
		// stays quoted.
		assertEquals("SELECT a AS Total, 'x' FROM t", FunctionalUtils.removeSingleQuoteInAlias("SELECT a AS 'Total', 'x' FROM t"));
		// Line breaks around the keyword are turned into blanks, so "V\nAS\r\n" becomes "V AS \n"
		// and a search for " AS " can find it.
		assertEquals("CREATE VIEW V AS \nSELECT", FunctionalUtils.formatTextForSearching("CREATE VIEW V\nAS\r\nSELECT", "AS"));
		// insertStmt puts the text at the given index. A negative index returns the input
		// unchanged instead of failing.
		assertEquals("aXbc", FunctionalUtils.insertStmt("abc", "X", 1));
		assertEquals("abc", FunctionalUtils.insertStmt("abc", "X", -1));
	}

	@Test
	void migratedScriptsGoToTheirFileAndTheFlatDdl(@TempDir File dir) throws Exception {
		FunctionalUtils utils = new FunctionalUtils();
		String schemaFolder = dir.getPath();
		String tables = new File(dir, "HR_DDL/Tables").getPath();
		// Creates the empty flat file HR_DDL.sql in the schema folder, which the later writes add
		// to.
		utils.createAndWriteFile(schemaFolder, "HR_DDL", "");
		// Writes the table to Tables/EMP.sql and appends it to the flat HR_DDL.sql. The expected
		// contents show both copies.
		utils.writeMigratedDBObjects(tables, schemaFolder, "HR_DDL", "CREATE TABLE HR.EMP (ID INT);", "EMP");
		// The constraint is appended to the table's own file, named by the path given, and to the
		// flat file, after the CREATE.
		utils.writeMigratedConstraints(Arrays.asList("ALTER TABLE HR.EMP ADD PRIMARY KEY (ID);"),
				new File(tables, "EMP.sql").getPath(), schemaFolder, "HR_DDL");
		// Passing true appends the grant to the flat file. The expected text shows that this write
		// adds no line separator after it.
		utils.writeToFile(schemaFolder, "HR_DDL", "GRANT SELECT ON HR.EMP TO APP;", true);

		// The expected text uses the platform line separator, because each migrated write ends
		// with it.
		String nl = System.lineSeparator();
		assertEquals("CREATE TABLE HR.EMP (ID INT);" + nl + "ALTER TABLE HR.EMP ADD PRIMARY KEY (ID);" + nl,
				new String(Files.readAllBytes(new File(tables, "EMP.sql").toPath()), StandardCharsets.UTF_8));
		assertEquals("CREATE TABLE HR.EMP (ID INT);" + nl + "ALTER TABLE HR.EMP ADD PRIMARY KEY (ID);" + nl
				+ "GRANT SELECT ON HR.EMP TO APP;",
				new String(Files.readAllBytes(new File(dir, "HR_DDL.sql").toPath()), StandardCharsets.UTF_8));
	}
}
