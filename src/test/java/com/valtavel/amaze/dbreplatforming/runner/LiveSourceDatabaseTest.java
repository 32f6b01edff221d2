/*
 * Checks that reading a schema over a live connection finds the same objects as reading its script
 * from a folder, and converts them into the same scripts, for four source types served by
 * SourceDbStandIn. Each test starts SourceDbStandIn on its own port with a DDL script, a user and
 * a version, and then does its work. It stops that port in a finally block, so a failed assertion
 * still frees the port. The run helper fills one EachDatabase, passes it to DbReader.read and then
 * DBWriter.write under an output folder of the current directory, and returns that same object,
 * whose object sets the tests then inspect. The other helpers turn names, script folders, CREATE
 * TABLE column lists, workbook rows and constraint names into sorted sets or maps, so two outputs
 * compare with assertEquals whatever their order.
 */
package com.valtavel.amaze.dbreplatforming.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.stubs.sourcedb.SourceDbStandIn;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The database assessment and the database replatforming with a live source: DbReader and DBWriter
 * reach the source database stand-in through ConnectionUtils and the vendor URL, and find the same
 * objects as the File source of the same schema.
 */
class LiveSourceDatabaseTest {

    @Test
    void oracleLiveSourceMatchesFileSource() throws Exception {
        // Schema HR on port 15210; every test of this class uses a port no other test here uses.
        compare("Oracle", "HR", 15210, "19.3");
    }

    @Test
    void db2LiveSourceMatchesFileSource() throws Exception {
        compare("DB2", "SALES", 15000, "11.5");
    }

    @Test
    void sqlServerLiveSourceMatchesFileSource() throws Exception {
        compare("SqlServer", "dbo", 14330, "15.0");
    }

    @Test
    void sybaseLiveSourceMatchesFileSource() throws Exception {
        compare("Sybase", "amz_pubs", 15001, "16.0");
    }

    /** Database replatforming: a descending key column of a live SQL Server index stays a descending column of the converted index. */
    @Test
    void sqlServerDescendingIndexColumnKeepsItsOrder(@TempDir Path folder) throws Exception {
        // The extended script goes to a temp file, so the shared resource script stays unchanged
        // for the other tests.
        Path ddl = folder.resolve("SqlServer.sql");
        // The base script is read relative to the working directory. The appended index ends with
        // a GO line like the statements before it, and marks only UnitPrice as DESC, so the
        // converted index must carry DESC on that column alone.
        Files.writeString(ddl, Files.readString(Path.of("../src/test/resources/sourcedb/SqlServer/SqlServer.sql"))
                + "\nCREATE INDEX [IX_Products_Price] ON [dbo].[Products] ([UnitPrice] DESC, [ProductName])\nGO\n");
        SourceDbStandIn.start("SqlServer", 14331, ddl.toFile(), "tester", "secret", "15.0");
        try {
            // location is null because a DB source is read over the port, not from a folder; the
            // output goes under output/DB-live-desc of the current directory, not the temp folder.
            run("SqlServer", "dbo", "DB", null, 14331, "15.0", "output/DB-live-desc");
            // The index is looked for in the per-table script Products.sql under
            // SqlServerToPostgres/SVC_dbo/DDL/Tables, whose SVC part comes from the service name
            // that run sets.
            String products = Files.readString(Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DB-live-desc",
                    "SqlServerToPostgres", "SVC_dbo", "DDL", "Tables", "Products.sql"));
            assertTrue(products.contains("CREATE INDEX IX_Products_Price ON dbo.Products(UnitPrice DESC,ProductName);"), products);
        } finally {
            // Stopping in finally frees port 14331 even when the assertion above fails.
            SourceDbStandIn.stop(14331);
        }
    }

    /** Database assessment: a live Oracle package body line naming the package and holding "END" (in SEND_MAIL) stays in its procedure. */
    @Test
    void oraclePackageProcedureKeepsItsCallOfAPackageProcedure(@TempDir Path folder) throws Exception {
        Path ddl = folder.resolve("Oracle.sql");
        // The package spec and body are appended after the base script, each closed by a '/' line.
        // HIRE's body holds the call EMP_PKG.SEND_MAIL(P_ID);, the text asserted below.
        Files.writeString(ddl, Files.readString(Path.of("../src/test/resources/sourcedb/Oracle/Oracle.sql"))
                + "CREATE OR REPLACE PACKAGE HR.EMP_PKG AS\nPROCEDURE SEND_MAIL (P_ID IN NUMBER);\nPROCEDURE HIRE (P_ID IN NUMBER);\nEND EMP_PKG;\n/\n"
                + "CREATE OR REPLACE PACKAGE BODY HR.EMP_PKG AS\nPROCEDURE SEND_MAIL (P_ID IN NUMBER) IS\nBEGIN\n  NULL;\nEND SEND_MAIL;\n"
                + "PROCEDURE HIRE (P_ID IN NUMBER) IS\nBEGIN\n  EMP_PKG.SEND_MAIL(P_ID);\nEND HIRE;\nEND EMP_PKG;\n/\n");
        SourceDbStandIn.start("Oracle", 15211, ddl.toFile(), "tester", "secret", "19.3");
        try {
            // The EachDatabase is built by hand here because only DbReader is needed: the
            // assertion reads procedures from the object, not from converted files.
            EachDatabase db = new EachDatabase();
            db.setType("Oracle");
            db.setSource("DB");
            db.setSchema("HR");
            db.setService("SVC");
            db.setHost("localhost");
            db.setPort("15211");
            db.setUser("tester");
            db.setPassword("secret");
            db.setDbVersion("19.3");
            db.setTargetType("PostgreSQL");
            // Map.of gives an immutable map, so it is copied into a HashMap keyed 1; the null and
            // the empty map are the same arguments run passes.
            new DbReader().read(new HashMap<>(java.util.Map.of(1, db)), AmazeFileUtil.getCurrentDirectory() + "/output/DB-live-pkg", null, new HashMap<>());
            // endsWith accepts HIRE under any prefix; if no procedure matches, get() throws
            // NoSuchElementException and the test fails there.
            var hire = db.getProcedureSet().stream().filter(p -> p.getName().endsWith("HIRE")).findFirst().get();
            // Passes when any script text of HIRE still holds the call, so the line with END in
            // SEND_MAIL did not cut the procedure short.
            assertTrue(hire.getDbScriptTexts().stream().anyMatch(t -> t.getScriptText().contains("EMP_PKG.SEND_MAIL(P_ID);")));
        } finally {
            SourceDbStandIn.stop(15211);
        }
    }

    /** Database replatforming: live Oracle foreign keys keep their delete rule, every column and no update rule, which Oracle has not; a check keeps its condition. */
    @Test
    void oracleKeysAndChecksKeepTheSourceRules(@TempDir Path folder) throws Exception {
        Path ddl = folder.resolve("Oracle.sql");
        // SITES has a two-column primary key and a CHECK; ROOMS has a two-column foreign key to it
        // with ON DELETE CASCADE, so the asserts below cover column lists, delete rules and check
        // conditions together.
        Files.writeString(ddl, Files.readString(Path.of("../src/test/resources/sourcedb/Oracle/Oracle.sql"))
                + "CREATE TABLE HR.SITES (SITE_ID NUMBER(6) NOT NULL, DEPT_ID NUMBER(6) NOT NULL, SITE_NAME VARCHAR2(30) NOT NULL, "
                + "CONSTRAINT SITES_PK PRIMARY KEY (SITE_ID, DEPT_ID), CONSTRAINT SITES_NAME_CK CHECK (SITE_NAME <> 'X'));\n"
                + "CREATE TABLE HR.ROOMS (ROOM_ID NUMBER(6) NOT NULL, SITE_ID NUMBER(6), DEPT_ID NUMBER(6), CONSTRAINT ROOMS_PK PRIMARY KEY (ROOM_ID), "
                + "CONSTRAINT ROOMS_SITE_FK FOREIGN KEY (SITE_ID, DEPT_ID) REFERENCES HR.SITES (SITE_ID, DEPT_ID) ON DELETE CASCADE);\n");
        String flat = liveFlat("Oracle", "HR", 15212, "19.3", ddl, "OracleToPostgres/SVC_HR/HR_DDL.sql");
        // The reference to HR.DEPARTMENTS comes from the base script; it must carry ON DELETE NO
        // ACTION, while the new ROOMS key keeps CASCADE.
        assertTrue(flat.contains("REFERENCES HR.DEPARTMENTS (DEPARTMENT_ID) ON DELETE NO ACTION"), flat);
        // Two spaces before REFERENCES and no space after the commas are the exact converted
        // spelling this matches.
        assertTrue(flat.contains("FOREIGN KEY (SITE_ID,DEPT_ID)  REFERENCES HR.SITES (SITE_ID,DEPT_ID) ON DELETE CASCADE"), flat);
        assertTrue(flat.contains("CHECK(SITE_NAME <> 'X')"), flat);
        // No key anywhere in the flat script may carry ON UPDATE.
        assertFalse(flat.contains("ON UPDATE"), flat);
    }

    /** Database replatforming: live DB2 columns keep their nullability and decimal size; keys keep their column order, any name and their delete rule. */
    @Test
    void db2ColumnsAndKeysAsTheSourceDeclaresThem(@TempDir Path folder) throws Exception {
        Path ddl = folder.resolve("DB2.sql");
        // STOCK's primary key lists WH_ID before ITEM_ID; its foreign key is added by ALTER TABLE
        // with a name and no delete rule.
        Files.writeString(ddl, Files.readString(Path.of("../src/test/resources/sourcedb/DB2/DB2.sql"))
                + "\nCREATE TABLE SALES.STOCK (WH_ID INTEGER NOT NULL, ITEM_ID INTEGER NOT NULL, REGION_ID INTEGER, PRIMARY KEY (WH_ID, ITEM_ID));\n"
                + "ALTER TABLE SALES.STOCK ADD CONSTRAINT STOCK_REGION FOREIGN KEY (REGION_ID) REFERENCES SALES.REGION (REGION_ID);\n");
        String flat = liveFlat("DB2", "SALES", 15002, "11.5", ddl, "DB2ToPostgres/SVC_SALES/SALES_DDL.sql");
        // AMOUNT and ORDER_DATE come from the base script; nullable columns must be written with
        // an explicit NULL, and DECIMAL keeps (10,2).
        assertTrue(flat.contains("AMOUNT DECIMAL(10,2) NULL,ORDER_DATE DATE NULL"), flat);
        assertTrue(flat.contains("PRIMARY KEY (WH_ID,ITEM_ID);"), flat);
        // (?s) lets .* cross line breaks; the pattern fixes the space inside each opening
        // parenthesis and allows any whitespace before REFERENCES.
        assertTrue(flat.matches("(?s).*ADD CONSTRAINT STOCK_REGION FOREIGN KEY \\( REGION_ID\\) \\s*REFERENCES SALES.REGION \\( REGION_ID\\) ON DELETE NO ACTION.*"), flat);
    }

    /** Database replatforming: a live Sybase table with a primary key and a unique constraint gets one primary key, and a bit column no size. */
    @Test
    void sybasePrimaryKeyBesideAUniqueConstraint(@TempDir Path folder) throws Exception {
        Path ddl = folder.resolve("Sybase.sql");
        // stores gets a primary key and a UNIQUE constraint side by side.
        Files.writeString(ddl, Files.readString(Path.of("../src/test/resources/sourcedb/Sybase/Sybase.sql"))
                + "\nCREATE TABLE amz_pubs.stores (stor_id CHAR(4) NOT NULL, stor_name VARCHAR(40) NULL, "
                + "CONSTRAINT stores_pk PRIMARY KEY (stor_id), CONSTRAINT stores_name_uq UNIQUE (stor_name));\n");
        String flat = liveFlat("Sybase", "amz_pubs", 15003, "16.0", ddl, "SybaseToPostgres/SVC_amz_pubs/amz_pubs_DDL.sql");
        // stores_pk must come out as the PRIMARY KEY, ended by "; " and a line break.
        assertTrue(flat.contains("ADD CONSTRAINT stores_pk PRIMARY KEY (stor_id); \n"), flat);
        // contract is a column of the base script; its converted type must be BOOLEAN, with
        // nothing between the type and NOT NULL.
        assertTrue(flat.contains("contract BOOLEAN NOT NULL)"), flat);
    }

    /** Database replatforming: a live SQL Server foreign key to a table of another schema is kept; Unicode and decimal columns keep their size. */
    @Test
    void sqlServerForeignKeyToAnotherSchemaAndColumnSizes(@TempDir Path folder) throws Exception {
        Path ddl = folder.resolve("SqlServer.sql");
        // This script is written whole rather than appended. It creates schema sales with a table,
        // and a dbo table whose foreign key, added by ALTER TABLE, points into sales.
        Files.writeString(ddl, "CREATE SCHEMA [sales]\nGO\nCREATE TABLE [sales].[Regions] ([RegionID] INT NOT NULL, CONSTRAINT PK_Regions PRIMARY KEY ([RegionID]))\nGO\n"
                + "CREATE TABLE [dbo].[Items] ([ItemID] INT NOT NULL, [Name] NVARCHAR(40) NOT NULL, [Notes] NVARCHAR(MAX) NULL, [Price] DECIMAL(10,2) NULL, "
                + "[RegionID] INT NULL, CONSTRAINT PK_Items PRIMARY KEY ([ItemID]))\nGO\n"
                + "ALTER TABLE [dbo].[Items] ADD CONSTRAINT FK_Items_Regions FOREIGN KEY ([RegionID]) REFERENCES [sales].[Regions] ([RegionID])\nGO\n");
        SourceDbStandIn.start("SqlServer", 14332, ddl.toFile(), "tester", "secret", "15.0");
        try {
            // Only schema dbo is read, so sales.Regions is reached only through the foreign key of
            // Items.
            EachDatabase db = run("SqlServer", "dbo", "DB", null, 14332, "15.0", "output/DB-live-sizes");
            Path out = Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DB-live-sizes");
            String flat = Files.readString(out.resolve("SqlServerToPostgres/SVC_dbo/dbo_DDL.sql"));
            // The referenced table keeps its own schema prefix, sales, not dbo.
            assertTrue(flat.contains("FOREIGN KEY (RegionID) REFERENCES sales.Regions(RegionID);"), flat);
            // NVARCHAR(MAX) becomes TEXT for the PostgreSQL target.
            assertTrue(flat.contains("Notes TEXT NULL"), flat);
            // The object already read is given a new target and written again without a second
            // DbReader pass; the output lands beside the first one, under SqlServerToAzureSQL.
            db.setTargetType("Azure SQL Server");
            new DBWriter().write(new HashMap<>(java.util.Map.of(1, db)), out.toString(), new HashMap<>());
            String tsql = Files.readString(out.resolve("SqlServerToAzureSQL/SVC_dbo/dbo_DDL.sql"));
            // For this target the sizes survive in bracketed spelling: nvarchar(40), nvarchar(max)
            // and decimal (10, 2).
            assertTrue(tsql.contains("[Name] [nvarchar](40) NOT NULL, [Notes] [nvarchar](max) NULL, [Price] [decimal] (10, 2) NULL"), tsql);
        } finally {
            SourceDbStandIn.stop(14332);
        }
    }

    /** Serves the schema script on the port, runs the database assessment and replatforming on it and reads the converted flat script. */
    private String liveFlat(String type, String schema, int port, String version, Path ddl, String flat) throws Exception {
        // Same start, run and stop order as compare. The output folder is DB-live-keys-<type>, one
        // folder per type.
        SourceDbStandIn.start(type, port, ddl.toFile(), "tester", "secret", version);
        try {
            run(type, schema, "DB", null, port, version, "output/DB-live-keys-" + type);
            // flat is a path relative to that output folder, for example
            // OracleToPostgres/SVC_HR/HR_DDL.sql.
            return Files.readString(Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DB-live-keys-" + type).resolve(flat));
        } finally {
            SourceDbStandIn.stop(port);
        }
    }

    private void compare(String type, String schema, int port, String version) throws Exception {
        // The script is found by type: for DB2 it is ../src/test/resources/sourcedb/DB2/DB2.sql.
        // The same file feeds both the live server and the File source.
        File ddl = new File("../src/test/resources/sourcedb/" + type + File.separator + type + ".sql");
        SourceDbStandIn.start(type, port, ddl, "tester", "secret", version);
        try {
            // The File run gets the script's folder as location. Both runs share port and version
            // but write to separate folders, DB-file-<type> and DB-live-<type>.
            EachDatabase file = run(type, schema, "File", ddl.getParentFile(), port, version, "output/DB-file-" + type);
            EachDatabase live = run(type, schema, "DB", null, port, version, "output/DB-live-" + type);

            // Checked first, since two empty sets would pass the equality checks below.
            assertFalse(live.getTableSet().isEmpty());
            // names strips schema prefixes and upper-cases, so the sets compare by bare name
            // however each path qualifies or cases them.
            assertEquals(names(file.getTableSet()), names(live.getTableSet()));
            assertEquals(names(file.getViewSet()), names(live.getViewSet()));
            assertEquals(names(file.getProcedureSet()), names(live.getProcedureSet()));
            assertEquals(names(file.getFunctionSet()), names(live.getFunctionSet()));
            assertEquals(names(file.getTriggerSet()), names(live.getTriggerSet()));
            assertEquals(names(file.getSequenceSet()), names(live.getSequenceSet()));

            // the converted scripts: the same tables, views and procedures, and the same keys
            Path liveOut = Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DB-live-" + type);
            Path fileOut = Path.of(AmazeFileUtil.getCurrentDirectory(), "output", "DB-file-" + type);
            Set<String> triggers = names(live.getTriggerSet());
            // Each pair names the live output's folder and the file output's folder for the same
            // kind of script; the two paths use different folder names for views and procedures.
            for (String[] kind : new String[][] {{"Tables", "Tables"}, {"Views", "VIEW"}, {"Procedures", "PROCEDURE"}}) {
                Set<String> liveScripts = scripts(liveOut, kind[0]);
                // Names of live triggers are removed from the live set before the comparison; the
                // file-side set is used as it is.
                liveScripts.removeAll(triggers);
                assertEquals(scripts(fileOut, kind[1]), liveScripts, kind[0]);
            }
            if (type.equals("SqlServer") || type.equals("Sybase")) {
                // the live table scripts are built from the driver's column type names: the same types as the File path's
                assertEquals(columnTypes(fileOut), columnTypes(liveOut), "column types");
            }
            // every constraint the schema names is in the converted scripts
            java.util.regex.Matcher named = java.util.regex.Pattern.compile("CONSTRAINT\\s+(\\w+)").matcher(Files.readString(ddl.toPath()));
            // keys gathers every name after "CONSTRAINT " in any .sql file of the live output.
            // Each name the source script declares after CONSTRAINT must be among them: a
            // CONSTRAINT PK_Products in the source needs a CONSTRAINT PK_Products somewhere in the
            // output.
            Set<String> liveKeys = keys(liveOut);
            while (named.find()) {
                assertTrue(liveKeys.contains(named.group(1)), named.group(1));
            }
            // the live flat script as PostgreSQL loads it
            String flat = Files.readString(liveOut.resolve(type + "ToPostgres/SVC_" + schema + "/" + schema + "_DDL.sql"));
            // the workbook lists each source column once, though the assessment read the tables before
            assertEquals(1, workbookRows(liveOut.resolve(type + "ToPostgres/SVC_" + schema + "/DDL/" + schema + ".xls"))
                    .values().stream().mapToInt(Integer::intValue).max().getAsInt());
            // every primary key ahead of the foreign keys, which reference them
            assertTrue(flat.lastIndexOf("PRIMARY KEY") < flat.indexOf("FOREIGN KEY"), flat);
            // Only Oracle is also converted to a second target, reusing the object already read
            // and the same output folder; the SqlServer branch checks its source texts and flat
            // script instead.
            if (type.equals("Oracle")) {
                // the view without Oracle's options
                assertTrue(flat.contains("CREATE OR REPLACE VIEW HR.EMP_DETAILS_VIEW AS"), flat);
                // converted to SQL Server as well: the trigger without Oracle's EDITIONABLE
                live.setTargetType("SQL Server");
                // Writing again with the changed target adds OracleToMSSQL next to
                // OracleToPostgres in liveOut, without reading the source a second time.
                new DBWriter().write(new HashMap<>(java.util.Map.of(1, live)), liveOut.toString(), new HashMap<>());
                String mssql = Files.readString(liveOut.resolve("OracleToMSSQL/SVC_HR/HR_DDL.sql"));
                // The trigger's ON [HR].[EMPLOYEES] clause must start on the line right after the
                // trigger name.
                assertTrue(mssql.contains("CREATE TRIGGER HR.EMP_BI_TRG\nON [HR].[EMPLOYEES] FOR INSERT"), mssql);
                assertFalse(mssql.contains("EDITIONABLE"), mssql);
            } else if (type.equals("SqlServer")) {
                // the source tables end with SQL Server's GO line, which is not left in the script;
                // the keys ended by ";"; the procedure's last statement ended by ";" before END
                assertTrue(live.getSourceTableSet().stream().allMatch(t -> t.getDbScriptTexts().get(t.getDbScriptTexts().size() - 1)
                        .getScriptText().equals("GO")));
                // With (?ms), ^ and $ match at every line, so this fails if any line holds only GO
                // with optional spaces.
                assertFalse(flat.matches("(?ms).*^\\s*GO\\s*$.*"), flat);
                assertTrue(flat.contains("ADD CONSTRAINT PK_Products PRIMARY KEY (ProductID);"), flat);
                // The last statement must end with ";" directly before END $$;, which closes the
                // converted body.
                assertTrue(flat.contains("WHERE ProductID = ProductID;\nEND $$;"), flat);
            }
        } finally {
            // One stop covers both runs and the second Oracle write.
            SourceDbStandIn.stop(port);
        }
    }

    private EachDatabase run(String type, String schema, String source, File location, int port, String version, String out) {
        EachDatabase db = new EachDatabase();
        db.setType(type);
        db.setSource(source);
        // A DB source passes null and leaves location unset; a File source passes the folder that
        // holds the script.
        db.setLocation(location == null ? null : location.getPath());
        db.setSchema(schema);
        db.setService("SVC");
        db.setHost("localhost");
        db.setPort(String.valueOf(port));
        db.setUser("tester");
        db.setPassword("secret");
        db.setDbVersion(version);
        db.setTargetType("PostgreSQL");
        HashMap<Integer, EachDatabase> map = new HashMap<>();
        // One entry keyed 1; DbReader fills db itself, which is why callers read its sets after
        // run returns.
        map.put(1, db);
        // The output goes under the current directory, not under the test's temp folder.
        String path = AmazeFileUtil.getCurrentDirectory() + File.separator + out;
        new DbReader().read(map, path, null, new HashMap<>());
        // write runs on the same map after read and converts what read stored in db for the
        // PostgreSQL target.
        new DBWriter().write(map, path, new HashMap<>());
        return db;
    }

    /** Object names without schema prefix, upper case. */
    private static Set<String> names(Collection<?> objects) {
        // Each object is asked for getName, then getTableName, then toString, so one helper serves
        // tables, views, procedures and the rest; the TreeSet sorts the bare names and drops
        // duplicates.
        return objects.stream().map(o -> {
            try {
                return (String) o.getClass().getMethod("getName").invoke(o);
            } catch (ReflectiveOperationException e) {
                try {
                    return (String) o.getClass().getMethod("getTableName").invoke(o);
                } catch (ReflectiveOperationException e2) {
                    return String.valueOf(o);
                }
            }
        }).map(LiveSourceDatabaseTest::bare).collect(Collectors.toCollection(TreeSet::new));
    }

    private static String bare(String name) {
        String n = name.replace(".sql", "");
        // Drops ".sql", keeps the text after the last dot and upper-cases it: HR.EMPLOYEES.sql
        // becomes HR.EMPLOYEES, then EMPLOYEES. A name with no dot is kept whole, since
        // lastIndexOf gives -1 and substring starts at 0.
        return n.substring(n.lastIndexOf('.') + 1).toUpperCase();
    }

    private static Set<String> scripts(Path root, String folder) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            // Files.walk visits every depth under root, and a file counts when its direct parent
            // folder has the given name. Names starting with TRIG_FUN_ are left out, and so is any
            // bare name with a character other than A-Z or _, such as ORDERS2.
            return files.filter(p -> p.getParent().getFileName().toString().equals(folder))
                    .map(p -> bare(p.getFileName().toString()))
                    .filter(n -> !n.startsWith("TRIG_FUN_") && n.matches("[A-Z_]+"))
                    .collect(Collectors.toCollection(TreeSet::new));
        }
    }

    /** Per table script, the column types of its CREATE TABLE in order, without size, upper case. */
    private static java.util.Map<String, java.util.List<String>> columnTypes(Path root) throws IOException {
        java.util.Map<String, java.util.List<String>> types = new java.util.TreeMap<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Every file directly inside a folder named Tables, at any depth, is parsed; its
            // column list is stored under its bare file name.
            for (Path p : files.filter(f -> f.getParent().getFileName().toString().equals("Tables")).collect(Collectors.toList())) {
                String text = Files.readString(p);
                // The first '(' after CREATE TABLE, found case-insensitively, opens the column
                // list.
                int open = text.indexOf('(', text.toUpperCase().indexOf("CREATE TABLE"));
                java.util.List<String> columns = new java.util.ArrayList<>();
                int depth = 0;
                int from = open + 1;
                // depth counts nested parentheses; the loop stops once the list's own closing ')'
                // takes depth below 0.
                for (int i = from; i < text.length() && depth >= 0; i++) {
                    char ch = text.charAt(i);
                    if (ch == '(') {
                        depth++;
                    } else if (ch == ')' && --depth < 0 || ch == ',' && depth == 0) {
                        String[] words = text.substring(from, i).trim().split("\\s+");
                        // A part starting with one of these words is a table constraint, not a
                        // column.
                        if (!words[0].matches("(?i)CONSTRAINT|PRIMARY|FOREIGN|UNIQUE|CHECK")) {
                            // The second word is the type; everything from its first non-word
                            // character on is cut, so DECIMAL(10,2) gives DECIMAL.
                            columns.add(words[1].replaceAll("\\W.*", "").toUpperCase());
                        }
                        from = i + 1;
                    }
                }
                types.put(bare(p.getFileName().toString()), columns);
            }
        }
        return types;
    }

    /** How many rows of the workbook's Tables sheet name each source "table.column". */
    private static java.util.Map<String, Integer> workbookRows(Path xls) throws IOException {
        java.util.Map<String, Integer> rows = new java.util.TreeMap<>();
        // HSSFWorkbook reads the binary .xls format; the workbook is closed when the try block
        // ends.
        try (var workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook(Files.newInputStream(xls))) {
            for (var row : workbook.getSheet("Tables")) {
                // Rows 0 and 1 are skipped. From row 2 on, each row adds 1 under the key
                // cell0.cell1, so two rows holding ORDERS and NOTE give ORDERS.NOTE = 2. A missing
                // cell joins in as "null". On a sheet with no rows past 1 the map stays empty, and
                // the caller's max().getAsInt() throws.
                if (row.getRowNum() > 1) {
                    rows.merge(row.getCell(0) + "." + row.getCell(1), 1, Integer::sum);
                }
            }
        }
        return rows;
    }

    /** Every "ADD CONSTRAINT name" of the key scripts. */
    private static Set<String> keys(Path root) throws IOException {
        Set<String> keys = new TreeSet<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Every .sql file at any depth of the output is scanned, flat and per-object scripts
            // alike.
            for (Path p : files.filter(f -> f.getFileName().toString().matches(".*\\.sql")).collect(Collectors.toList())) {
                // Exactly one space after CONSTRAINT is matched here, whereas compare allows any
                // whitespace when it reads the source script.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("CONSTRAINT (\\w+)").matcher(Files.readString(p));
                while (m.find()) {
                    keys.add(m.group(1));
                }
            }
        }
        return keys;
    }
}
