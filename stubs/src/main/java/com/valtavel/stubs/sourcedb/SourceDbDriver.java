/*
 * Stands in for a vendor JDBC driver without opening any socket: connect hands back proxies over
 * an in-process H2 connection. The proxies pass SQL text through SourceDbCatalog.translate and
 * answer some metadata calls themselves, so nothing reaches a real vendor server.
 */
package com.valtavel.stubs.sourcedb;

/*
 * Part of the source database stand-in (see SourceDbStandIn): the JDBC driver that answers the
 * vendor URLs (jdbc:oracle:thin:@host:port..., jdbc:db2://host:port/..., jdbc:sqlserver://host:port;...,
 * jdbc:jtds:sybase://host:port;..., jdbc:sybase:Tds:host:port/...) when the host is this machine and
 * the port is served by a stand-in; every other URL is declined (null) and goes to the vendor's real
 * driver. The connection it returns is the stand-in's H2 connection; its DatabaseMetaData reports
 * the vendor's product name and the version the stand-in was started with, and for SQL Server and
 * Sybase its statements' result sets name the column types as those vendors' drivers do.
 */

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SourceDbDriver implements Driver {

    private static final Pattern VENDOR_URL = Pattern.compile(
            "^jdbc:(?:oracle:thin:@(?://)?|db2://|sqlserver://|jtds:sybase://|sybase:Tds:)([^:/;?]+):(\\d+).*", Pattern.CASE_INSENSITIVE);

    private static final SourceDbDriver INSTANCE = new SourceDbDriver();
    private static boolean registered;

    /** Registers this driver and moves the drivers registered before it behind it. */
    static synchronized void registerFirst() throws SQLException {
        if (registered) {
            return;
        }
        // loads the drivers found on the class path (the vendors' among them) before reordering
        List<Driver> before = Collections.list(DriverManager.getDrivers());
        DriverManager.registerDriver(INSTANCE);
        for (Driver d : before) {
            DriverManager.deregisterDriver(d);
            DriverManager.registerDriver(d);
        }
        registered = true;
    }

    private static SourceDbStandIn served(String url) {
        if (url == null) {
            return null;
        }
        Matcher m = VENDOR_URL.matcher(url);
        if (!m.matches() || !isLocal(m.group(1))) {
            return null;
        }
        return SourceDbStandIn.SERVED.get(Integer.parseInt(m.group(2)));
    }

    private static boolean isLocal(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || address.equals(InetAddress.getLocalHost());
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        SourceDbStandIn standIn = served(url);
        if (standIn == null) {
            return null;
        }
        return vendorConnection(standIn.open(info == null ? new Properties() : info), standIn);
    }

    /** The H2 connection with the vendor's SQL spellings the catalog cannot cover, and its product name. */
    private static Connection vendorConnection(Connection h2, SourceDbStandIn standIn) {
        return (Connection) Proxy.newProxyInstance(SourceDbDriver.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("getMetaData")) {
                        return vendorMetaData(h2.getMetaData(), standIn, (Connection) proxy);
                    }
                    if (args != null && args.length > 0 && args[0] instanceof String
                            && (name.equals("prepareStatement") || name.equals("prepareCall") || name.equals("nativeSQL"))) {
                        args[0] = SourceDbCatalog.translate((String) args[0], standIn.getType());
                    }
                    Object result = invoke(method, h2, args);
                    // Only plain Statements are wrapped. Prepared and callable statements come
                    // back as H2's own objects, so their getConnection gives the H2 connection and
                    // not this proxy, and their result sets keep H2's column type names. A vendor
                    // driver would give its own connection and type names for these too.
                    if (result instanceof Statement && !(result instanceof java.sql.PreparedStatement)) {
                        return vendorStatement((Statement) result, standIn, (Connection) proxy);
                    }
                    return result;
                });
    }

    private static Statement vendorStatement(Statement st, SourceDbStandIn standIn, Connection connection) {
        return (Statement) Proxy.newProxyInstance(SourceDbDriver.class.getClassLoader(), new Class<?>[] {Statement.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getConnection")) {
                        return connection;
                    }
                    if (args != null && args.length > 0 && args[0] instanceof String) {
                        args[0] = SourceDbCatalog.translate((String) args[0], standIn.getType());
                    }
                    Object result = invoke(method, st, args);
                    if (result instanceof ResultSet && SourceDbStandIn.isTransactSql(standIn.getType())) {
                        return vendorResultSet((ResultSet) result, standIn, (Statement) proxy);
                    }
                    return result;
                });
    }

    /** A result set whose metadata names the column types as the SQL Server / Sybase drivers do. */
    private static ResultSet vendorResultSet(ResultSet rs, SourceDbStandIn standIn, Statement statement) {
        return (ResultSet) Proxy.newProxyInstance(SourceDbDriver.class.getClassLoader(), new Class<?>[] {ResultSet.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getStatement")) {
                        return statement;
                    }
                    if (!method.getName().equals("getMetaData")) {
                        return invoke(method, rs, args);
                    }
                    ResultSetMetaData md = rs.getMetaData();
                    Connection h2 = rs.getStatement().getConnection();
                    return Proxy.newProxyInstance(SourceDbDriver.class.getClassLoader(), new Class<?>[] {ResultSetMetaData.class},
                            (mdProxy, mdMethod, mdArgs) -> mdMethod.getName().equals("getColumnTypeName")
                                    ? SourceDbCatalog.columnTypeName(h2, standIn.getType(), md, (Integer) mdArgs[0])
                                    // SQL Server's driver names no table for a result-set column
                                    : mdMethod.getName().equals("getTableName") && "SqlServer".equals(standIn.getType()) ? ""
                                    : invoke(mdMethod, md, mdArgs));
                });
    }

    private static DatabaseMetaData vendorMetaData(DatabaseMetaData md, SourceDbStandIn standIn, Connection connection) {
        String version = standIn.getVersion();
        String[] parts = version.split("\\.");
        return (DatabaseMetaData) Proxy.newProxyInstance(SourceDbDriver.class.getClassLoader(), new Class<?>[] {DatabaseMetaData.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getDatabaseProductName":
                            return SourceDbCatalog.productName(standIn.getType());
                        case "getDatabaseProductVersion":
                            return version;
                        case "getDatabaseMajorVersion":
                            return Integer.parseInt(parts[0]);
                        case "getDatabaseMinorVersion":
                            return parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                        case "getConnection":
                            return connection;
                        case "getProcedures":
                        case "getFunctions":
                            if ("DB2".equals(standIn.getType()) && method.getName().equals("getFunctions")) {
                                return db2Functions(md.getConnection(), (String) args[1], (String) args[2]);
                            }
                            if (SourceDbStandIn.isTransactSql(standIn.getType())) {
                                // The catalog and procedure-name arguments are ignored here, so
                                // every procedure and function of the matching schemas is listed.
                                // The DatabaseMetaData contract narrows the list by
                                // procedureNamePattern or functionNamePattern, and a vendor driver
                                // would apply that filter.
                                return sqlServerRoutines(md.getConnection(), (String) args[1], method.getName().equals("getProcedures") ? "PROCEDURE" : "FUNCTION");
                            }
                            return invoke(method, md, args);
                        default:
                            return invoke(method, md, args);
                    }
                });
    }

    /**
     * SQL Server lists procedures and functions together, named "name;1" (procedure) and "name;0"
     * (function), in both getProcedures and getFunctions.
     */
    private static java.sql.ResultSet sqlServerRoutines(Connection h2, String schemaPattern, String kind) throws SQLException {
        java.sql.PreparedStatement ps = h2.prepareStatement("SELECT DATABASE() AS " + kind + "_CAT, O.OWNER AS " + kind + "_SCHEM, "
                + "O.NAME || CASE WHEN O.OBJECT_TYPE = 'PROCEDURE' THEN ';1' ELSE ';0' END AS " + kind + "_NAME, "
                + "CAST(NULL AS VARCHAR) AS REMARKS, 2 AS " + kind + "_TYPE, O.NAME AS SPECIFIC_NAME FROM STANDIN.OBJECTS O "
                + "WHERE O.OBJECT_TYPE IN ('PROCEDURE','FUNCTION') AND O.OWNER LIKE ? ORDER BY 2, 3");
        ps.setString(1, schemaPattern == null ? "%" : schemaPattern);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    /**
     * H2's getFunctions lists nothing; DB2's driver lists the schema's user functions, FUNCTION_TYPE
     * telling a table function (functionReturnsTable) from a scalar one (functionNoTable).
     */
    private static java.sql.ResultSet db2Functions(Connection h2, String schemaPattern, String namePattern) throws SQLException {
        java.sql.PreparedStatement ps = h2.prepareStatement("SELECT CAST(NULL AS VARCHAR) AS FUNCTION_CAT, O.OWNER AS FUNCTION_SCHEM, "
                + "O.NAME AS FUNCTION_NAME, CAST(NULL AS VARCHAR) AS REMARKS, CASE WHEN REGEXP_LIKE(O.TEXT, 'RETURNS\\s+TABLE', 'i') THEN "
                + DatabaseMetaData.functionReturnsTable + " ELSE " + DatabaseMetaData.functionNoTable + " END AS FUNCTION_TYPE, "
                + "O.NAME AS SPECIFIC_NAME FROM STANDIN.OBJECTS O WHERE O.OBJECT_TYPE = 'FUNCTION' AND O.OWNER LIKE ? AND O.NAME LIKE ? ORDER BY 2, 3");
        ps.setString(1, schemaPattern == null ? "%" : schemaPattern);
        ps.setString(2, namePattern == null ? "%" : namePattern);
        ps.closeOnCompletion();
        return ps.executeQuery();
    }

    private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @Override
    public boolean acceptsURL(String url) {
        return served(url) != null;
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
