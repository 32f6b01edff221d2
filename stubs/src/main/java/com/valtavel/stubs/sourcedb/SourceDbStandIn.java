package com.valtavel.stubs.sourcedb;

/*
 * Stand-in for a live SOURCE database server (Oracle, DB2, SQL Server, Sybase ASE), which cannot run
 * here. It is what DbReader/DBAnalyzer and DBWriter/DBMigrator reach through ConnectionUtils when
 * config/DB.xml has <source>DB</source> with a <host> of this machine and the <port> given here.
 *
 * How it answers:
 * - One in-memory H2 database per served port, in the vendor's H2 compatibility mode. The schema it
 *   stands for comes from a DDL script: tables, views, indexes, sequences and ALTER TABLE
 *   constraints are created in H2; the objects H2 cannot run (procedures, functions, triggers,
 *   packages, types, materialized views, synonyms, database links) are kept with their text in
 *   STANDIN.OBJECTS / STANDIN.SOURCE_LINES. Procedures and functions also get an H2 alias of the same
 *   name (bodies not executable), so they show in H2's DatabaseMetaData and INFORMATION_SCHEMA.
 *   Each table column's declared type is kept in STANDIN.COLUMN_TYPES, H2 keeping only its own.
 * - SourceDbCatalog then creates the vendor's catalog (Oracle ALL_* / DBA_* / DUAL and
 *   DBMS_METADATA.GET_DDL, DB2 SYSCAT / SYSIBM, SQL Server sys.*, Sybase sysobjects ...) as views
 *   over H2's own INFORMATION_SCHEMA and the STANDIN tables, and functions computing from them. No
 *   catalog row is written by hand: all come from the schema the script built.
 * - SourceDbDriver, a java.sql.Driver, accepts the URLs the code builds (jdbc:oracle:thin:@..,
 *   jdbc:db2://.., jdbc:sqlserver://.., jdbc:jtds:sybase://.., jdbc:sybase:Tds:..) but only for a
 *   local host and a port served here; it checks user and password through H2 and hands back the H2
 *   connection, which reports the vendor's product name and the version given here.
 * The real vendor drivers stay on the class path and are still the ones ConnectionUtils loads by
 * class name. Both they and SourceDbDriver accept such a URL, and DriverManager uses the first
 * registered driver that returns a connection; so start() registers SourceDbDriver and then moves
 * every driver registered before it behind it (deregister + register again). Any URL not served
 * here is declined (null) and goes on to the real driver. No network port is opened: the stand-in
 * lives in the program's JVM.
 *
 * Start: in a test, SourceDbStandIn.start(type, port, ddlFile, user, password, version); from the
 * README start, AMAZE_MAIN=com.valtavel.stubs.sourcedb.SourceDbStandIn bin/amaze TYPE PORT DDL USER
 * PASSWORD VERSION [...more groups of six], which serves each group and then runs the program
 * (Amaze3) in the same JVM.
 */

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SourceDbStandIn {

    private static final Logger logger = LogManager.getLogger(SourceDbStandIn.class);

    static final Map<Integer, SourceDbStandIn> SERVED = new ConcurrentHashMap<>();

    /** A name, bracketed, quoted or plain, with an optional schema before it: one group. */
    private static final String QUALIFIED_NAME = "((?:\\[[^\\]]+\\]|\"[^\"]+\"|[\\w$#@]+)(?:\\s*\\.\\s*(?:\\[[^\\]]+\\]|\"[^\"]+\"|[\\w$#@]+))?)";

    private static final Pattern OBJECT_HEAD = Pattern.compile(
            "^CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:EDITIONABLE\\s+|NONEDITIONABLE\\s+)?(?:PUBLIC\\s+)?"
                    + "(PACKAGE\\s+BODY|PACKAGE|TYPE\\s+BODY|TYPE|PROCEDURE|PROC|FUNCTION|TRIGGER|MATERIALIZED\\s+VIEW|SYNONYM|DATABASE\\s+LINK|VIEW|TABLE|UNIQUE\\s+INDEX|INDEX|SEQUENCE)\\s+"
                    + QUALIFIED_NAME,
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TRIGGER_TABLE = Pattern.compile(
            "\\bON\\s+" + QUALIFIED_NAME,
            Pattern.CASE_INSENSITIVE);
    private static final Pattern QUALIFIED = Pattern.compile(
            "(?:\\[([^\\]]+)\\]|\"([^\"]+)\"|([A-Za-z_][\\w$#@]*))\\s*\\.\\s*(?:\\[[^\\]]+\\]|\"[^\"]+\"|[A-Za-z_][\\w$#@]*)");

    private static final Pattern COLUMN_DEF = Pattern.compile(
            "^(?:\\[([^\\]]+)\\]|\"([^\"]+)\"|([\\w$#@]+))\\s+\\[?([A-Za-z_]\\w*)");
    private static final Pattern NAME_PART = Pattern.compile("\\[([^\\]]+)\\]|\"([^\"]+)\"|([\\w$#@]+)");
    private static final Pattern SOURCE_START = Pattern.compile("^CREATE\\s+(?:OR\\s+REPLACE\\s+)?(?:EDITIONABLE\\s+|NONEDITIONABLE\\s+)?",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern PACKAGE_MEMBER = Pattern.compile("^\\s*(PROCEDURE|FUNCTION)\\s+([\\w$#]+)", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);

    private final String type;
    private final int port;
    private final String user;
    private final String password;
    private final String version;
    private final String h2Url;
    /** Keeps the in-memory database open while the stand-in serves. */
    private Connection keeper;

    private SourceDbStandIn(String type, int port, String user, String password, String version) {
        this.type = type;
        this.port = port;
        this.user = user;
        this.password = password;
        this.version = version;
        this.h2Url = "jdbc:h2:mem:sourcedb_" + type.replace(" ", "") + "_" + port + ";DB_CLOSE_DELAY=-1;" + h2Mode(type);
    }

    /** Serves the schema of the DDL script as a database of the given type on the given local port. */
    public static synchronized SourceDbStandIn start(String type, int port, File ddl, String user, String password,
            String version) throws SQLException, IOException {
        stop(port);
        SourceDbStandIn standIn = new SourceDbStandIn(type, port, user, password, version);
        standIn.keeper = DriverManager.getConnection(standIn.h2Url, user, password);
        standIn.load(Files.readString(ddl.toPath(), StandardCharsets.UTF_8));
        SourceDbCatalog.create(standIn.keeper, type);
        SERVED.put(port, standIn);
        SourceDbDriver.registerFirst();
        logger.info("Source database stand-in: " + type + " on port " + port + " from " + ddl);
        return standIn;
    }

    public static synchronized void stop(int port) {
        SourceDbStandIn old = SERVED.remove(port);
        if (old != null) {
            try (Statement st = old.keeper.createStatement()) {
                st.execute("SHUTDOWN");
            } catch (SQLException e) {
                logger.debug("stop: " + e.getMessage());
            }
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0 || args.length % 6 != 0) {
            System.err.println("usage: SourceDbStandIn TYPE PORT DDL USER PASSWORD VERSION [TYPE PORT DDL USER PASSWORD VERSION ...]");
            System.exit(2);
        }
        for (int i = 0; i < args.length; i += 6) {
            start(args[i], Integer.parseInt(args[i + 1]), new File(args[i + 2]), args[i + 3], args[i + 4], args[i + 5]);
        }
        // The program runs in this JVM, so its DriverManager sees the stand-in's driver.
        Class.forName("com.valtavel.amaze.engine.core.Amaze3").getMethod("main", String[].class)
                .invoke(null, (Object) new String[0]);
    }

    String getType() {
        return type;
    }

    String getVersion() {
        return version;
    }

    /** Opens an H2 connection with the caller's credentials; H2 rejects wrong ones. */
    Connection open(Properties info) throws SQLException {
        Properties props = new Properties();
        props.setProperty("user", info.getProperty("user", ""));
        props.setProperty("password", info.getProperty("password", ""));
        Connection h2 = DriverManager.getDriver(h2Url).connect(h2Url, props);
        try (Statement st = h2.createStatement()) {
            st.execute("SET SCHEMA_SEARCH_PATH " + SourceDbCatalog.searchPath(type));
        }
        return h2;
    }

    /** SQL Server and Sybase (every type but Oracle and DB2): names kept as written, unqualified ones in dbo. */
    static boolean isTransactSql(String type) {
        return !"Oracle".equals(type) && !"DB2".equals(type);
    }

    static String h2Mode(String type) {
        switch (type) {
            case "Oracle":
                return "MODE=Oracle";
            case "DB2":
                return "MODE=DB2";
            default:
                // SQL Server and Sybase keep identifiers as written and find them in any case
                return "MODE=MSSQLServer;DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE";
        }
    }

    // ----------------------------------------------------------------------------------------------
    // loading the schema script

    private void load(String script) throws SQLException {
        try (Statement st = keeper.createStatement()) {
            st.execute("CREATE SCHEMA STANDIN");
            st.execute("CREATE TABLE STANDIN.OBJECTS (OWNER VARCHAR(128), NAME VARCHAR(128), OBJECT_TYPE VARCHAR(30), "
                    + "TABLE_OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), TEXT CLOB, OBJECT_ID INT GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY, "
                    + "CREATED TIMESTAMP DEFAULT CURRENT_TIMESTAMP)");
            st.execute("CREATE TABLE STANDIN.SOURCE_LINES (OWNER VARCHAR(128), NAME VARCHAR(128), OBJECT_TYPE VARCHAR(30), "
                    + "LINE INT, TEXT VARCHAR(4000))");
            st.execute("CREATE TABLE STANDIN.MEMBERS (OWNER VARCHAR(128), PACKAGE_NAME VARCHAR(128), OBJECT_TYPE VARCHAR(30), "
                    + "MEMBER_NAME VARCHAR(128), MEMBER_TYPE VARCHAR(30), POSITION INT)");
            // the column types as the script declares them (H2 keeps only its own type names)
            st.execute("CREATE TABLE STANDIN.COLUMN_TYPES (OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), COLUMN_NAME VARCHAR(128), "
                    + "TYPE_NAME VARCHAR(128))");
            if (isTransactSql(type)) {
                // unqualified names of a SQL Server / Sybase script belong to dbo
                st.execute("CREATE SCHEMA IF NOT EXISTS \"dbo\"");
                st.execute("SET SCHEMA \"dbo\"");
            }
        }
        for (String stmt : split(script)) {
            loadStatement(stmt);
        }
    }

    /** Splits at lines "/" and "GO", at ";" ending a plain statement, and for routines at ";" before a new statement. */
    static List<String> split(String script) {
        List<String> out = new ArrayList<>();
        String[] lines = script.replace("\r", "").split("\n");
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String t = line.trim();
            if (t.equals("/") || t.equalsIgnoreCase("GO")) {
                flush(out, cur);
                continue;
            }
            if (cur.length() == 0 && (t.isEmpty() || t.startsWith("--"))) {
                continue;
            }
            cur.append(line).append('\n');
            if (t.endsWith(";")) {
                boolean routine = isRoutine(cur.toString());
                if (!routine || nextStartsStatement(lines, i + 1)) {
                    flush(out, cur);
                }
            }
        }
        flush(out, cur);
        return out;
    }

    private static void flush(List<String> out, StringBuilder cur) {
        String s = cur.toString().trim();
        if (!s.isEmpty()) {
            out.add(s);
        }
        cur.setLength(0);
    }

    private static boolean isRoutine(String stmt) {
        Matcher m = OBJECT_HEAD.matcher(stmt.trim());
        if (!m.find()) {
            return false;
        }
        String kind = m.group(1).toUpperCase(Locale.ROOT);
        return kind.startsWith("PACKAGE") || kind.startsWith("TYPE") || kind.startsWith("PROC")
                || kind.equals("FUNCTION") || kind.equals("TRIGGER");
    }

    private static boolean nextStartsStatement(String[] lines, int from) {
        for (int i = from; i < lines.length; i++) {
            String t = lines[i].trim().toUpperCase(Locale.ROOT);
            if (t.isEmpty() || t.startsWith("--")) {
                continue;
            }
            return t.startsWith("CREATE ") || t.startsWith("ALTER ") || t.startsWith("GRANT ")
                    || t.startsWith("COMMENT ON") || t.equals("/") || t.equals("GO");
        }
        return true;
    }

    private void loadStatement(String stmt) throws SQLException {
        String sql = stmt.endsWith(";") && !isRoutine(stmt) ? stmt.substring(0, stmt.length() - 1) : stmt;
        Matcher head = OBJECT_HEAD.matcher(sql);
        String kind = head.find() ? head.group(1).toUpperCase(Locale.ROOT).replaceAll("\\s+", " ") : "";
        createSchemas(sql);
        switch (kind) {
            case "TABLE":
                execute(sql);
                keepColumnTypes(splitName(head.group(2)), sql.substring(head.end()));
                return;
            case "INDEX":
            case "UNIQUE INDEX":
            case "SEQUENCE":
                execute(sql);
                return;
            case "VIEW": {
                String[] name = splitName(head.group(2));
                execute(sql);
                int as = indexOfWord(sql, "AS");
                // Oracle and DB2 keep the query; SQL Server and Sybase the whole CREATE VIEW text
                boolean whole = isTransactSql(type);
                keep(name, "VIEW", null, as < 0 || whole ? sql : sql.substring(as + 2).trim());
                return;
            }
            case "":
                if (sql.toUpperCase(Locale.ROOT).startsWith("ALTER TABLE")) {
                    execute(sql);
                } else {
                    logger.debug("stand-in skips: " + sql);
                }
                return;
            default:
                keepRoutine(kind.equals("PROC") ? "PROCEDURE" : kind, head, sql);
        }
    }

    /** Each column of the CREATE TABLE body with the first word of its declared type. */
    private void keepColumnTypes(String[] table, String rest) throws SQLException {
        int open = rest.indexOf('(');
        if (open < 0) {
            return;
        }
        List<String> parts = new ArrayList<>();
        int depth = 0;
        int from = open + 1;
        for (int i = from; i < rest.length() && depth >= 0; i++) {
            char ch = rest.charAt(i);
            if (ch == '(') {
                depth++;
            } else if (ch == ')' && --depth < 0 || ch == ',' && depth == 0) {
                parts.add(rest.substring(from, i));
                from = i + 1;
            }
        }
        try (PreparedStatement ps = keeper.prepareStatement("INSERT INTO STANDIN.COLUMN_TYPES VALUES (?,?,?,?)")) {
            for (String part : parts) {
                Matcher m = COLUMN_DEF.matcher(part.trim());
                if (!m.find() || m.group(3) != null && m.group(3).matches("(?i)CONSTRAINT|PRIMARY|FOREIGN|UNIQUE|CHECK|INDEX|KEY")) {
                    continue;
                }
                ps.setString(1, table[0]);
                ps.setString(2, table[1]);
                ps.setString(3, m.group(3) != null ? fold(m.group(3)) : (m.group(1) != null ? m.group(1) : m.group(2)));
                ps.setString(4, m.group(4));
                ps.executeUpdate();
            }
        }
    }

    private void keepRoutine(String kind, Matcher head, String sql) throws SQLException {
        String[] name = splitName(head.group(2));
        String[] table = null;
        if (kind.equals("TRIGGER")) {
            Matcher on = TRIGGER_TABLE.matcher(sql);
            if (on.find(head.end())) {
                table = splitName(on.group(1));
            }
        }
        // as the vendors keep it: the text from the object keyword on (Oracle's ALL_SOURCE) or the
        // whole CREATE statement (SQL Server / Sybase / DB2 catalogs); the catalog picks
        keep(name, kind, table, sql);
        if (kind.equals("PROCEDURE") || kind.equals("FUNCTION")) {
            String target = SourceDbCatalog.class.getName() + (kind.equals("PROCEDURE") ? ".routineWithoutResult" : ".routineWithResult");
            execute("CREATE ALIAS " + quote(name[0]) + "." + quote(name[1]) + " FOR '" + target + "'");
        }
        if (kind.equals("PACKAGE") || kind.equals("PACKAGE BODY")) {
            Matcher m = PACKAGE_MEMBER.matcher(sql.substring(head.end()));
            int pos = 1;
            try (PreparedStatement ps = keeper.prepareStatement("INSERT INTO STANDIN.MEMBERS VALUES (?,?,?,?,?,?)")) {
                while (m.find()) {
                    ps.setString(1, name[0]);
                    ps.setString(2, name[1]);
                    ps.setString(3, kind);
                    ps.setString(4, m.group(2).toUpperCase(Locale.ROOT));
                    ps.setString(5, m.group(1).toUpperCase(Locale.ROOT));
                    ps.setInt(6, pos++);
                    ps.executeUpdate();
                }
            }
        }
    }

    private void keep(String[] name, String kind, String[] table, String text) throws SQLException {
        try (PreparedStatement ps = keeper.prepareStatement(
                "INSERT INTO STANDIN.OBJECTS (OWNER, NAME, OBJECT_TYPE, TABLE_OWNER, TABLE_NAME, TEXT) VALUES (?,?,?,?,?,?)")) {
            ps.setString(1, name[0]);
            ps.setString(2, name[1]);
            ps.setString(3, kind);
            ps.setString(4, table == null ? null : table[0]);
            ps.setString(5, table == null ? null : table[1]);
            ps.setString(6, text);
            ps.executeUpdate();
        }
        if (kind.equals("VIEW")) {
            return;
        }
        // Oracle's ALL_SOURCE: the text from the object keyword on, one row per line with its newline
        Matcher kw = SOURCE_START.matcher(text);
        String source = kw.find() ? text.substring(kw.end()) : text;
        String[] lines = source.split("\n", -1);
        try (PreparedStatement ps = keeper.prepareStatement("INSERT INTO STANDIN.SOURCE_LINES VALUES (?,?,?,?,?)")) {
            for (int i = 0; i < lines.length; i++) {
                ps.setString(1, name[0]);
                ps.setString(2, name[1]);
                ps.setString(3, kind);
                ps.setInt(4, i + 1);
                ps.setString(5, i < lines.length - 1 ? lines[i] + "\n" : lines[i]);
                ps.executeUpdate();
            }
        }
    }

    /** Schema and name as the database keeps them: quoted as written, unquoted folded as the mode folds. */
    private String[] splitName(String qualified) {
        List<String> parts = new ArrayList<>();
        Matcher m = NAME_PART.matcher(qualified);
        while (m.find()) {
            parts.add(m.group(3) != null ? fold(m.group(3)) : (m.group(1) != null ? m.group(1) : m.group(2)));
        }
        if (parts.size() == 1) {
            parts.add(0, currentSchema());
        }
        return new String[] {parts.get(0), parts.get(1)};
    }

    private String fold(String name) {
        return isTransactSql(type) ? name : name.toUpperCase(Locale.ROOT);
    }

    private String currentSchema() {
        return isTransactSql(type) ? "dbo" : "PUBLIC";
    }

    private void createSchemas(String sql) throws SQLException {
        Matcher m = QUALIFIED.matcher(sql.replaceAll("'[^']*'", "''"));
        while (m.find()) {
            String schema = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : fold(m.group(3));
            if (!schema.matches("(?i)[A-Z_][\\w$#@]*") || isAlias(sql, schema)) {
                continue;
            }
            try (Statement st = keeper.createStatement()) {
                st.execute("CREATE SCHEMA IF NOT EXISTS " + quote(schema));
            }
        }
    }

    /** A "X.col" where X is a table alias (FROM T X / JOIN T X) is no schema. */
    private static boolean isAlias(String sql, String word) {
        return Pattern.compile("[\\w\\]\"]\\s+(?:AS\\s+)?" + Pattern.quote(word) + "\\b(?!\\s*\\.)", Pattern.CASE_INSENSITIVE)
                .matcher(sql).find() && !Pattern.compile("\\b(TABLE|VIEW|INDEX|SEQUENCE|REFERENCES|ON|FROM|JOIN)\\s+\\[?\"?"
                        + Pattern.quote(word) + "\\]?\"?\\s*\\.", Pattern.CASE_INSENSITIVE).matcher(sql).find();
    }

    private void execute(String sql) {
        try (Statement st = keeper.createStatement()) {
            st.execute(sql);
        } catch (SQLException e) {
            logger.warn("stand-in could not create: " + sql.replace('\n', ' ') + " : " + e.getMessage());
        }
    }

    private static int indexOfWord(String sql, String word) {
        Matcher m = Pattern.compile("\\b" + word + "\\b", Pattern.CASE_INSENSITIVE).matcher(sql);
        return m.find() ? m.start() : -1;
    }

    static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
