/*
 * Four DDL scripts held as Java text blocks, one per dialect, each with the same nine statements
 * in the same order, and one factory that writes a script to disk and returns an EachDatabase
 * aimed at its folder. The scripts share object kinds but not terminators. Oracle uses semicolons
 * plus a lone slash after each routine, DB2 and Sybase end every statement with a semicolon, and
 * SQL Server ends each statement with a GO line. Text blocks strip the common leading tabs, so
 * each line starts at column zero and each script ends with a newline.
 */
package com.valtavel.amaze.dbreplatforming;

import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * One schema per source type, as DDL files of a File source: two tables with primary keys, a
 * foreign key added by ALTER TABLE, an index, a sequence, a view, a function, a procedure and a
 * trigger. Schema names are the test's own, so loading the converted scripts touches nothing else.
 */
public final class DdlSamples {

	/**
	 * The function, procedure and trigger bodies hold their own semicolons, so each ends with END;
	 * and then a line with only a slash, the SQL*Plus block terminator. Other Oracle forms here
	 * are NUMBER(p,s), VARCHAR2, CLOB, a SYSDATE default, NVL and the :NEW row reference.
	 */
	public static final String ORACLE = """
			CREATE TABLE AMZ_HR.DEPARTMENTS (
			  DEPARTMENT_ID NUMBER(4) NOT NULL,
			  DEPARTMENT_NAME VARCHAR2(30) NOT NULL,
			  CONSTRAINT DEPT_PK PRIMARY KEY (DEPARTMENT_ID)
			);
			CREATE TABLE AMZ_HR.EMPLOYEES (
			  EMPLOYEE_ID NUMBER(10) NOT NULL,
			  LAST_NAME VARCHAR2(25) NOT NULL,
			  HIRE_DATE DATE DEFAULT SYSDATE,
			  SALARY NUMBER(8,2),
			  NOTES CLOB,
			  DEPARTMENT_ID NUMBER(4),
			  CONSTRAINT EMP_PK PRIMARY KEY (EMPLOYEE_ID)
			);
			ALTER TABLE AMZ_HR.EMPLOYEES ADD CONSTRAINT EMP_DEPT_FK FOREIGN KEY (DEPARTMENT_ID) REFERENCES AMZ_HR.DEPARTMENTS (DEPARTMENT_ID);
			CREATE INDEX EMP_NAME_IX ON AMZ_HR.EMPLOYEES (LAST_NAME);
			CREATE SEQUENCE AMZ_HR.EMP_SEQ START WITH 1 INCREMENT BY 1;
			CREATE OR REPLACE VIEW AMZ_HR.EMP_DETAILS_VIEW AS
			SELECT E.EMPLOYEE_ID, E.LAST_NAME, D.DEPARTMENT_NAME
			FROM AMZ_HR.EMPLOYEES E JOIN AMZ_HR.DEPARTMENTS D ON E.DEPARTMENT_ID = D.DEPARTMENT_ID;
			CREATE OR REPLACE FUNCTION AMZ_HR.GET_SALARY (P_EMP_ID IN NUMBER) RETURN NUMBER IS
			  V_SALARY NUMBER;
			BEGIN
			  SELECT NVL(SALARY, 0) INTO V_SALARY FROM AMZ_HR.EMPLOYEES WHERE EMPLOYEE_ID = P_EMP_ID;
			  RETURN V_SALARY;
			END;
			/
			CREATE OR REPLACE PROCEDURE AMZ_HR.RAISE_SALARY (P_EMP_ID IN NUMBER, P_AMOUNT IN NUMBER) AS
			BEGIN
			  UPDATE AMZ_HR.EMPLOYEES SET SALARY = SALARY + P_AMOUNT WHERE EMPLOYEE_ID = P_EMP_ID;
			END;
			/
			CREATE OR REPLACE TRIGGER AMZ_HR.EMP_BI_TRG BEFORE INSERT ON AMZ_HR.EMPLOYEES FOR EACH ROW
			BEGIN
			  :NEW.HIRE_DATE := SYSDATE;
			END;
			/
			""";

	/**
	 * Routine bodies contain semicolons, yet each routine ends only with END; and no separate
	 * terminator, so splitting this text at every semicolon would cut the function, procedure and
	 * trigger apart. DB2 forms here are LANGUAGE SQL, RETURNS, a typed sequence (AS INTEGER),
	 * BEGIN ATOMIC, REFERENCING NEW AS N and CURRENT DATE.
	 */
	public static final String DB2 = """
			CREATE TABLE AMZ_SALES.CUSTOMER (
			  CUST_ID INTEGER NOT NULL,
			  CUST_NAME VARCHAR(50) NOT NULL,
			  PRIMARY KEY (CUST_ID)
			);
			CREATE TABLE AMZ_SALES.ORDERS (
			  ORDER_ID INTEGER NOT NULL,
			  CUST_ID INTEGER NOT NULL,
			  AMOUNT DECIMAL(10,2),
			  ORDER_DATE DATE,
			  PRIMARY KEY (ORDER_ID)
			);
			ALTER TABLE AMZ_SALES.ORDERS ADD CONSTRAINT ORD_CUST_FK FOREIGN KEY (CUST_ID) REFERENCES AMZ_SALES.CUSTOMER (CUST_ID);
			CREATE INDEX ORD_CUST_IX ON AMZ_SALES.ORDERS (CUST_ID);
			CREATE SEQUENCE AMZ_SALES.INVOICE_SEQ AS INTEGER START WITH 1 INCREMENT BY 1;
			CREATE VIEW AMZ_SALES.CUSTOMER_ORDERS AS
			SELECT C.CUST_NAME, O.ORDER_ID, O.AMOUNT FROM AMZ_SALES.CUSTOMER C JOIN AMZ_SALES.ORDERS O ON C.CUST_ID = O.CUST_ID;
			CREATE FUNCTION AMZ_SALES.ORDER_TOTAL (P_CUST INTEGER) RETURNS DECIMAL(12,2)
			LANGUAGE SQL
			BEGIN
			  DECLARE V_TOTAL DECIMAL(12,2);
			  SELECT SUM(AMOUNT) INTO V_TOTAL FROM AMZ_SALES.ORDERS WHERE CUST_ID = P_CUST;
			  RETURN V_TOTAL;
			END;
			CREATE PROCEDURE AMZ_SALES.DELETE_ORDER (IN P_ORDER INTEGER)
			LANGUAGE SQL
			BEGIN
			  DELETE FROM AMZ_SALES.ORDERS WHERE ORDER_ID = P_ORDER;
			END;
			CREATE TRIGGER AMZ_SALES.ORD_BI BEFORE INSERT ON AMZ_SALES.ORDERS REFERENCING NEW AS N FOR EACH ROW
			BEGIN ATOMIC
			  SET N.ORDER_DATE = CURRENT DATE;
			END;
			""";

	/**
	 * No statement ends with a semicolon; a GO line follows each one. Identifiers are bracketed,
	 * and one table name contains a space. The Order Details primary key spans two columns, and
	 * ProductID is an IDENTITY column. Bodies use @ variables, and the trigger reads the inserted
	 * pseudo-table.
	 */
	public static final String SQLSERVER = """
			CREATE TABLE [amz_shop].[Products] (
			  [ProductID] INT IDENTITY(1,1) NOT NULL,
			  [ProductName] NVARCHAR(40) NOT NULL,
			  [UnitPrice] MONEY NULL,
			  [Discontinued] BIT NOT NULL,
			  [Added] DATETIME DEFAULT GETDATE(),
			  CONSTRAINT [PK_Products] PRIMARY KEY ([ProductID])
			)
			GO
			CREATE TABLE [amz_shop].[Order Details] (
			  [OrderID] INT NOT NULL,
			  [ProductID] INT NOT NULL,
			  [Quantity] SMALLINT NOT NULL,
			  CONSTRAINT [PK_Order_Details] PRIMARY KEY ([OrderID], [ProductID])
			)
			GO
			ALTER TABLE [amz_shop].[Order Details] ADD CONSTRAINT [FK_Order_Details_Products] FOREIGN KEY ([ProductID]) REFERENCES [amz_shop].[Products] ([ProductID])
			GO
			CREATE INDEX [IX_Products_Name] ON [amz_shop].[Products] ([ProductName])
			GO
			CREATE SEQUENCE [amz_shop].[OrderSeq] START WITH 1 INCREMENT BY 1
			GO
			CREATE VIEW [amz_shop].[ProductList] AS
			SELECT ProductID, ProductName, UnitPrice FROM amz_shop.Products
			GO
			CREATE FUNCTION [amz_shop].[ProductCount] (@MinPrice MONEY)
			RETURNS INT
			AS
			BEGIN
			  DECLARE @Cnt INT
			  SELECT @Cnt = COUNT(*) FROM amz_shop.Products WHERE UnitPrice >= @MinPrice
			  RETURN @Cnt
			END
			GO
			CREATE PROCEDURE [amz_shop].[DiscontinueProduct] @ProductID INT
			AS
			BEGIN
			  UPDATE amz_shop.Products SET Discontinued = 1 WHERE ProductID = @ProductID
			END
			GO
			CREATE TRIGGER [amz_shop].[trg_Products_Ins] ON [amz_shop].[Products] AFTER INSERT
			AS
			BEGIN
			  UPDATE amz_shop.Products SET Added = GETDATE() WHERE ProductID IN (SELECT ProductID FROM inserted)
			END
			GO
			""";

	/**
	 * T-SQL bodies much like the SQL Server script, with @ variables and the inserted table. The
	 * differences are lowercase unbracketed names, FOR INSERT in the trigger, and a semicolon
	 * after every top-level statement, after each END too, in place of GO.
	 */
	public static final String SYBASE = """
			CREATE TABLE amz_pubs.authors (
			  au_id VARCHAR(11) NOT NULL,
			  au_lname VARCHAR(40) NOT NULL,
			  contract BIT NOT NULL,
			  PRIMARY KEY (au_id)
			);
			CREATE TABLE amz_pubs.titles (
			  title_id VARCHAR(6) NOT NULL,
			  title VARCHAR(80) NOT NULL,
			  au_id VARCHAR(11) NULL,
			  price MONEY NULL,
			  pubdate DATETIME DEFAULT GETDATE() NOT NULL,
			  PRIMARY KEY (title_id)
			);
			ALTER TABLE amz_pubs.titles ADD CONSTRAINT titles_au_fk FOREIGN KEY (au_id) REFERENCES amz_pubs.authors (au_id);
			CREATE INDEX titles_au_ix ON amz_pubs.titles (au_id);
			CREATE SEQUENCE amz_pubs.title_seq START WITH 1 INCREMENT BY 1;
			CREATE VIEW amz_pubs.titleview AS
			SELECT t.title, a.au_lname, t.price FROM amz_pubs.titles t JOIN amz_pubs.authors a ON t.au_id = a.au_id;
			CREATE FUNCTION amz_pubs.title_count (@au VARCHAR(11))
			RETURNS INT
			AS
			BEGIN
			  DECLARE @cnt INT
			  SELECT @cnt = COUNT(*) FROM amz_pubs.titles WHERE au_id = @au
			  RETURN @cnt
			END;
			CREATE PROCEDURE amz_pubs.update_price @title_id VARCHAR(6), @price MONEY
			AS
			BEGIN
			  UPDATE amz_pubs.titles SET price = @price WHERE title_id = @title_id
			END;
			CREATE TRIGGER amz_pubs.titles_ins ON amz_pubs.titles FOR INSERT
			AS
			BEGIN
			  UPDATE amz_pubs.titles SET pubdate = GETDATE() WHERE title_id IN (SELECT title_id FROM inserted)
			END;
			""";

	/**
	 * Not instantiable; every member is static.
	 */
	private DdlSamples() {
	}

	/**
	 * Writes the DDL as "<folder>/<file>" and returns a File-source database of that type reading
	 * the folder, as DB.xml describes one.
	 */
	public static EachDatabase fileSource(Path folder, String file, String ddl, String type, String schema,
			String targetType) throws IOException {
		// createDirectories succeeds when the folder already exists. writeString with no options
		// writes UTF-8, creating the file or truncating an existing one, so a repeated call with
		// the same name overwrites it.
		Files.createDirectories(folder);
		Files.writeString(folder.resolve(file), ddl);
		// Only type, location, schema and targetType come from the arguments. The source is always
		// File, and service, host, port, user, password and version are fixed strings.
		EachDatabase db = new EachDatabase();
		db.setType(type);
		db.setSource("File");
		db.setLocation(folder.toString());
		db.setSchema(schema);
		db.setService("TEST");
		db.setHost("localhost");
		db.setPort("1");
		db.setUser("user");
		db.setPassword("password");
		db.setDbVersion("1.0");
		db.setTargetType(targetType);
		return db;
	}
}
