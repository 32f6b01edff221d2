package com.valtavel.amaze.dbreplatforming.core.util;

import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.EachDatabase;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Text helpers shared by the database assessment and replatforming code: object-name extraction
 * from DDL, name correction, source-to-PostgreSQL function rewrites, and the writers of the
 * migrated scripts. Every script file is "<name>.sql"; the per-schema flat file "<ddlFile>.sql"
 * in the schema folder collects every migrated script in the order written.
 */
public class FunctionalUtils
{
    private static final String SQL_EXT = ".sql";

    /** SQL Server date-part names and abbreviations mapped to PostgreSQL field names. */
    private static final Map<String, String> DATE_PARTS = new HashMap<>();

    static {
        String[][] parts = { { "year", "yy", "yyyy" }, { "quarter", "qq", "q" }, { "month", "mm", "m" },
                { "doy", "dayofyear", "dy", "y" }, { "day", "dd", "d" }, { "week", "wk", "ww" },
                { "dow", "weekday", "dw", "w" }, { "hour", "hh" }, { "minute", "mi", "n" },
                { "second", "ss", "s" }, { "milliseconds", "millisecond", "ms" } };
        for (String[] part : parts)
            for (String name : part)
                DATE_PARTS.put(name, part[0]);
    }

    /**
     * Returns the whole stack trace of the throwable, causes included, as the logs print it.
     */
    public static String getExceptionStackTrace(Throwable throwable)
    {
        StringWriter stackTrace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stackTrace));
        return stackTrace.toString();
    }

    /**
     * Turns an object name into one usable as a target identifier and file name: quoting ([ ], " ,
     * `) is dropped and every run of other characters than letters, digits, '_', '$' and '.' becomes
     * one '_'. "[Order Details]" gives "Order_Details"; already corrected names come back unchanged.
     */
    public static String getNamesCorrected(String name) {
        if (name == null)
            return null;
        return name.trim().replaceAll("[\\[\\]\"`]", "").replaceAll("[^\\p{L}\\p{N}_$.]+", "_");
    }

    /**
     * The text between the first case-insensitive occurrence of start and the next occurrence of
     * end, trimmed. A space in start or end matches any run of whitespace (line breaks included).
     * A blank end stops the name at whitespace, "(" or ";". "" when start is not found; the rest
     * of the text when end is not found. getName("CREATE TABLE HR.EMP (ID INT)", "CREATE TABLE",
     * "(") gives "HR.EMP".
     */
    public static String getName(String text, String start, String end) {
        String rest = textAfter(text, start);
        Matcher endMatcher = (StringUtils.isBlank(end) ? Pattern.compile("[\\s(;]") : keywordPattern(end)).matcher(rest);
        return (endMatcher.find() ? rest.substring(0, endMatcher.start()) : rest).trim();
    }

    /**
     * Name of a SQL Server object after start: a qualified name whose parts may be bracketed or
     * quoted and may then hold spaces. The last part is returned without brackets, so "CREATE VIEW
     * [dbo].[Sales View] AS" gives "Sales View" and "CREATE PROCEDURE dbo.usp_Get @id INT" gives
     * "usp_Get". A non-blank end also ends the name.
     */
    public static String getNameForMSSQL(String script, String start, String end) {
        String rest = textAfter(script, start);
        if (!StringUtils.isBlank(end)) {
            Matcher endMatcher = keywordPattern(end).matcher(rest);
            if (endMatcher.find())
                rest = rest.substring(0, endMatcher.start());
        }
        Matcher part = Pattern.compile("\\[([^\\]]*)\\]|\"([^\"]*)\"|([^.\\s(;\\[\"]+)").matcher(rest);
        String name = "";
        int pos = 0;
        while (part.region(pos, rest.length()).lookingAt()) {
            name = part.group(1) != null ? part.group(1) : part.group(2) != null ? part.group(2) : part.group(3);
            pos = part.end();
            if (pos >= rest.length() || rest.charAt(pos) != '.')
                break;
            pos++;
        }
        return name.trim();
    }

    /**
     * First word after keyword (ends at whitespace, "(" or ";"), skipping a "BODY" word, so both
     * "CREATE OR REPLACE PACKAGE BODY PKG_A AS" and "CREATE OR REPLACE PACKAGE PKG_A AS" give
     * "PKG_A" for the keyword "CREATE OR REPLACE PACKAGE ".
     */
    public static String getDBObjName(String script, String keyword) {
        String name = getName(script, keyword, " ");
        return "BODY".equalsIgnoreCase(name) ? getName(script, keyword.trim() + " BODY ", " ") : name;
    }

    /**
     * Puts snippet before the character at index, so ("AB", "x", 1) gives "AxB". An index below 0
     * or at or past the length returns the text unchanged; callers rely on this when a lookup
     * fails.
     */
    public static String insertStmt(String target, String snippet, int index) {
        return AmazeFileUtilRpt.insertStmt(target, snippet, index);
    }

    /**
     * Same as insertStmt; used by the script generators, e.g. to turn "CREATE INDEX" into "CREATE
     * UNIQUE INDEX" at index 7.
     */
    public static String insertString(String target, String snippet, int index) {
        return insertStmt(target, snippet, index);
    }

    /**
     * Index of the ")" that closes the first "(" of the text, -1 when there is none or it is never
     * closed. Brackets inside single-quoted literals do not count.
     */
    public static int findMatchingCloseBracket(String text) {
        int open = text.indexOf('(');
        int depth = 0;
        boolean inQuote = false;
        for (int i = open; open >= 0 && i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'')
                inQuote = !inQuote;
            else if (!inQuote && c == '(')
                depth++;
            else if (!inQuote && c == ')' && --depth == 0)
                return i;
        }
        return -1;
    }

    /**
     * Rewrites every call of the named source system function into PostgreSQL, calls nested in its
     * arguments included: LOCATE/CHARINDEX(s, str) to POSITION(s IN str); DATEPART(p, d) to
     * DATE_PART('p', d); DATEADD(p, n, d) to (d + (n) * INTERVAL '1 p'); DATEDIFF(p, a, b) to the
     * count of p boundaries between a and b (year, quarter, month, day, hour, minute, second);
     * IIF(c, a, b) to CASE WHEN c THEN a ELSE b END; IDENTITY(seed, step) to GENERATED ALWAYS AS
     * IDENTITY(START WITH seed INCREMENT BY step); CONVERT(type, e[, style]) to CAST(e AS type).
     * A call with other arguments, an unknown part, or no closing bracket is left as written.
     */
    public static String convertDBSystemFunctions(String text, String function) {
        if (text == null)
            return null;
        Matcher call = Pattern.compile("(?i)\\b" + Pattern.quote(function) + "\\s*\\(").matcher(text);
        StringBuilder converted = new StringBuilder();
        int from = 0;
        while (from < text.length() && call.find(from)) {
            int open = call.end() - 1;
            int close = findMatchingCloseBracket(text.substring(open));
            if (close < 0)
                break;
            close += open;
            List<String> args = splitArguments(text.substring(open + 1, close)).stream()
                    .map(arg -> convertDBSystemFunctions(arg, function)).collect(Collectors.toList());
            String pgCall = toPostgresCall(function.toUpperCase(), args);
            converted.append(text, from, pgCall == null ? close + 1 : call.start());
            if (pgCall != null)
                converted.append(pgCall);
            from = close + 1;
        }
        return converted.append(text.substring(from)).toString();
    }

    /**
     * CONVERT(type, expression[, style]) becomes CAST(expression AS type); the style is dropped.
     */
    public static String transformDBFunctionConvert(String text) {
        return convertDBSystemFunctions(text, "CONVERT");
    }

    /**
     * Drops the bracketed length or precision after the data type, ignoring case: "BYTEA(100)"
     * gives "BYTEA" and "timestamp(6)" gives "timestamp". Names that only end with the type, such
     * as CURRENT_TIMESTAMP(6), are kept.
     */
    public static String removePrecisionInDatatype(String text, String dataType) {
        return text.replaceAll("(?i)\\b(" + Pattern.quote(dataType) + ")\\s*\\([^()]*\\)", "$1");
    }

    /**
     * Replaces the whitespace character on each side of a standalone keyword by a space, so a
     * search for " AS " finds "\nAS\t". Positions of all other characters stay the same.
     */
    public static String formatTextForSearching(String text, String keyword) {
        return text.replaceAll("(?i)\\s(" + Pattern.quote(keyword) + ")\\s", " $1 ");
    }

    /**
     * SQL Server/Sybase "CREATE TABLE #t" (or ##t) becomes PostgreSQL "CREATE TEMP TABLE t".
     */
    public static String handleCreateTempTable(String script) {
        return script.replaceAll("(?i)CREATE\\s+TABLE\\s+#+", "CREATE TEMP TABLE ");
    }

    /**
     * Cuts the storage clauses that follow the column list of a CREATE TABLE (TABLESPACE, PCTFREE,
     * SEGMENT CREATION, ...) up to the statement's ";". The statement then ends ");" and any text
     * after that ";" is kept. Text without a closed "(" comes back unchanged.
     */
    public static String removeTextAtEndOfTableDef(String script) {
        int close = findMatchingCloseBracket(script);
        if (close < 0)
            return script;
        int semicolon = script.indexOf(';', close);
        return script.substring(0, close + 1) + (semicolon < 0 ? ";" : script.substring(semicolon));
    }

    /**
     * PostgreSQL takes no single-quoted alias: "AS 'Total'" becomes "AS Total".
     */
    public static String removeSingleQuoteInAlias(String script) {
        return script.replaceAll("(?i)(\\bAS\\s+)'(\\w+)'", "$1$2");
    }

    /**
     * Reads the column list of a CREATE TABLE script into Columns: name without quotes or brackets,
     * type word, size (first type argument), precision (second argument, the scale), nullability,
     * default and inline or table-level primary key. When db already holds a source table of that
     * name, its columns are replaced by these.
     */
    public static List<Column> getSourceTableColumnsFromScript(EachDatabase db, String script, String tableName) {
        List<Column> columns = new ArrayList<>();
        int open = script.indexOf('(');
        int close = findMatchingCloseBracket(script);
        if (close < 0)
            return columns;
        List<String> primaryKeys = new ArrayList<>();
        Pattern columnDef = Pattern.compile("(?is)(\\S+)\\s+([\\w$]+)\\s*(?:\\(\\s*(\\d+)?[^,)]*(?:,\\s*(\\d+))?\\s*\\))?(.*)");
        for (String piece : splitArguments(script.substring(open + 1, close))) {
            Matcher tableKey = Pattern.compile("(?is).*PRIMARY\\s+KEY\\s*\\(([^)]*)\\).*").matcher(piece);
            if (piece.matches("(?is)(CONSTRAINT|PRIMARY|FOREIGN|UNIQUE|CHECK|KEY|INDEX)\\b.*")) {
                if (tableKey.matches())
                    Arrays.stream(tableKey.group(1).split(",")).forEach(key -> primaryKeys.add(getNamesCorrected(key).toUpperCase()));
                continue;
            }
            Matcher def = columnDef.matcher(piece);
            if (!def.matches())
                continue;
            Column column = new Column();
            column.setColumnName(getNamesCorrected(def.group(1)));
            column.setDataType(def.group(2).toUpperCase());
            column.setSize(def.group(3) == null ? 0 : Integer.parseInt(def.group(3)));
            column.setPrecision(def.group(4) == null ? 0 : Integer.parseInt(def.group(4)));
            String constraints = def.group(5);
            column.setNullable(!constraints.matches("(?is).*\\bNOT\\s+NULL\\b.*") && !constraints.matches("(?is).*\\bPRIMARY\\s+KEY\\b.*"));
            column.setPrimary(constraints.matches("(?is).*\\bPRIMARY\\s+KEY\\b.*"));
            Matcher defaultValue = Pattern.compile("(?is)\\bDEFAULT\\s+('[^']*'|\\([^)]*\\)|\\S+)").matcher(constraints);
            if (defaultValue.find()) {
                int end = defaultValue.group(1).startsWith("(") ? findMatchingCloseBracket(constraints.substring(defaultValue.start(1))) : -1;
                column.setDefaultValue(end < 0 ? defaultValue.group(1)
                        : constraints.substring(defaultValue.start(1), defaultValue.start(1) + end + 1));
            }
            columns.add(column);
        }
        columns.stream().filter(column -> primaryKeys.contains(column.getColumnName().toUpperCase())).forEach(column -> {
            column.setPrimary(true);
            column.setNullable(false);
        });
        db.getSourceTableSet().stream().filter(table -> table.getName() != null && tableName != null
                && getNamesCorrected(table.getName()).equalsIgnoreCase(getNamesCorrected(tableName)))
                .forEach(table -> table.setColumns(new ArrayList<>(columns)));
        return columns;
    }

    /**
     * Creates the folder if needed and writes content to "<folder>/<fileName>.sql", replacing any
     * earlier file.
     */
    public void createAndWriteFile(String folder, String fileName, String content) throws IOException {
        writeToFile(folder, fileName, content, false);
    }

    /**
     * Writes content to "<folder>/<fileName>.sql", appending when append is true.
     */
    public void writeToFile(String folder, String fileName, String content, boolean append) throws IOException {
        write(new File(folder, fileName + SQL_EXT), content, append);
    }

    /**
     * Writes a migrated object, followed by a line break, to "<folder>/<name>.sql" (replacing it)
     * and appends it to the flat "<schemaFolder>/<ddlFile>.sql".
     */
    public void writeMigratedDBObjects(String folder, String schemaFolder, String ddlFile, String content, String name)
            throws IOException {
        createAndWriteFile(folder, name, content + System.lineSeparator());
        if (ddlFile != null)
            writeToFile(schemaFolder, ddlFile, content + System.lineSeparator(), true);
    }

    /**
     * Appends each script, followed by a line break, to the file at filePath (a table's script or a
     * Constraints/Indexes file) and, when ddlFile is given, to "<schemaFolder>/<ddlFile>.sql".
     */
    public void writeMigratedConstraints(List<String> scripts, String filePath, String schemaFolder, String ddlFile)
            throws IOException {
        String content = scripts.stream().map(script -> script + System.lineSeparator()).collect(Collectors.joining());
        write(new File(filePath), content, true);
        if (ddlFile != null)
            writeToFile(schemaFolder, ddlFile, content, true);
    }

    private static void write(File file, String content, boolean append) throws IOException {
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, append))) {
            writer.write(content);
        }
    }

    /** The text after the first case-insensitive match of start, leading whitespace dropped; "" if absent. */
    private static String textAfter(String text, String start) {
        Matcher startMatcher = keywordPattern(start).matcher(text == null ? "" : text);
        return startMatcher.find() ? StringUtils.stripStart(text.substring(startMatcher.end()), null) : "";
    }

    /** Case-insensitive pattern for the words of keyword; each space run matches any whitespace run. */
    private static Pattern keywordPattern(String keyword) {
        String words = Arrays.stream(keyword.trim().split("\\s+")).map(Pattern::quote).collect(Collectors.joining("\\s+"));
        return Pattern.compile((keyword.startsWith(" ") ? "\\s+" : "") + words + (keyword.endsWith(" ") ? "\\s+" : ""),
                Pattern.CASE_INSENSITIVE);
    }

    /** Splits an argument list at the commas outside brackets and single-quoted literals. */
    private static List<String> splitArguments(String args) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean inQuote = false;
        int start = 0;
        for (int i = 0; i < args.length(); i++) {
            char c = args.charAt(i);
            if (c == '\'')
                inQuote = !inQuote;
            else if (!inQuote && c == '(')
                depth++;
            else if (!inQuote && c == ')')
                depth--;
            else if (!inQuote && depth == 0 && c == ',') {
                parts.add(args.substring(start, i).trim());
                start = i + 1;
            }
        }
        parts.add(args.substring(start).trim());
        return parts;
    }

    /** The PostgreSQL form of one call, or null when it is left as written. */
    private static String toPostgresCall(String function, List<String> args) {
        int count = args.size();
        String part = count > 0 ? DATE_PARTS.get(args.get(0).replace("'", "").trim().toLowerCase()) : null;
        switch (function) {
        case "LOCATE":
        case "CHARINDEX":
            return count == 2 ? "POSITION(" + args.get(0) + " IN " + args.get(1) + ")" : null;
        case "DATEPART":
            return count == 2 && part != null ? "DATE_PART('" + part + "', " + args.get(1) + ")" : null;
        case "DATEADD":
            if (count != 3 || part == null || part.startsWith("do"))
                return null;
            String unit = "quarter".equals(part) ? "3 month" : "1 " + part;
            return "(" + args.get(2) + " + (" + args.get(1) + ") * INTERVAL '" + unit + "')";
        case "DATEDIFF":
            return count == 3 && part != null ? dateDiff(part, args.get(1), args.get(2)) : null;
        case "IIF":
            return count == 3 ? "CASE WHEN " + args.get(0) + " THEN " + args.get(1) + " ELSE " + args.get(2) + " END" : null;
        case "IDENTITY":
            return count == 2 ? "GENERATED ALWAYS AS IDENTITY(START WITH " + args.get(0) + " INCREMENT BY " + args.get(1) + ")" : null;
        case "CONVERT":
            return count == 2 || count == 3 ? "CAST(" + args.get(1) + " AS " + args.get(0) + ")" : null;
        default:
            return null;
        }
    }

    /** DATEDIFF counts the part boundaries crossed from start to end, as SQL Server does. */
    private static String dateDiff(String part, String start, String end) {
        String years = "(DATE_PART('year', " + end + ") - DATE_PART('year', " + start + "))";
        switch (part) {
        case "year":
            return years;
        case "quarter":
            return "(" + years + " * 4 + DATE_PART('quarter', " + end + ") - DATE_PART('quarter', " + start + "))";
        case "month":
            return "(" + years + " * 12 + DATE_PART('month', " + end + ") - DATE_PART('month', " + start + "))";
        case "day":
            return "(CAST(" + end + " AS DATE) - CAST(" + start + " AS DATE))";
        case "hour":
        case "minute":
        case "second":
            int seconds = "hour".equals(part) ? 3600 : "minute".equals(part) ? 60 : 1;
            return "(EXTRACT(EPOCH FROM DATE_TRUNC('" + part + "', CAST(" + end + " AS TIMESTAMP)) - DATE_TRUNC('" + part
                    + "', CAST(" + start + " AS TIMESTAMP))) / " + seconds + ")";
        default:
            return null;
        }
    }
}
