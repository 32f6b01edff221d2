/*
 * Pulls SQL and parameter details out of the stored source lines of Oracle procedures, views and
 * functions by plain text matching, and writes them into maps the caller supplies. getSQLDetails
 * first indexes the given tables into tableMap, because parameters typed with %TYPE are resolved
 * later against those tables' columns. Each object's lines are then scanned in order by a small
 * state machine whose flags record whether the scan is in the header, collecting parameter text,
 * or rebuilding a statement that spans lines until one ends with ";". After the scan the collected
 * parameter text is split into typed entries through DataTypeUtil, and the object's inner maps are
 * stored under its name.
 */
package com.valtavel.amaze.dbreplatforming.jpa.oracle;

import com.valtavel.amaze.dbreplatforming.jpa.DatabaseParserForJPA;
import com.valtavel.amaze.dbreplatforming.jpa.util.DataTypeUtil;
import com.valtavel.amaze.engine.core.util.Column;
import com.valtavel.amaze.engine.core.util.DatabaseObject;
import com.valtavel.amaze.engine.core.util.DatabaseTable;
import com.valtavel.amaze.engine.core.util.EachDatabaseScriptText;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Oracle implementation of DatabaseParserForJPA. It reads the stored script lines of each
 * procedure, view and function one by one and records the cursors, statements, a multi-table
 * select split and the parameter list it finds. All recognition is plain text matching on
 * upper-cased lines.
 */
public class OracleDatabaseParserForJPA implements DatabaseParserForJPA {

    /**
     * The class holds no fields, so each call depends only on its arguments and on the maps it is
     * handed; all scan state lives in local variables of getSQLDetails.
     */
    public OracleDatabaseParserForJPA() {
    }

    /**
     * Fills tableMap from tables, then puts one entry per object into procedureDetailsMap,
     * viewDetailsMap and functionDetailsMap, keyed by the object's name as given. Inner keys are
     * CURSORS, SELECTS, RELATION and PARAMS, plus INSERTS, UPDATES and DELETES for procedures and
     * functions. projectFile and modelFiles are not read. Results exist only in the maps passed
     * in.
     */
    @Override
    public void getSQLDetails(File projectFile, HashSet<DatabaseTable> tables, HashSet<DatabaseObject> procedures,
            HashSet<DatabaseObject> views, HashSet<DatabaseObject> functions, HashMap<String, File> modelFiles,
            HashMap<String, HashMap<String, HashMap<String, String>>> procedureDetailsMap,
            HashMap<String, HashMap<String, HashMap<String, String>>> viewDetailsMap,
            HashMap<String, HashMap<String, HashMap<String, String>>> functionDetailsMap,
            HashMap<String, DatabaseTable> tableMap) {

        // A single try covers the whole method. A runtime exception anywhere stops all remaining
        // work: entries already put stay in the maps, and every later object is left out,
        // including all views and functions after a failing procedure.
        try {

            // tables must not be null. Otherwise the iterator call throws and the catch ends the
            // method with every detail map still untouched.
            Iterator tableIterator = tables.iterator();

            // Tables are indexed before any object is scanned, because every %TYPE lookup below
            // reads tableMap. The map is not cleared first, so entries the caller already placed
            // in it stay unless a table with the same name replaces them.
            while(tableIterator.hasNext()) {
                // Null table entries are skipped.
                DatabaseTable tableData = (DatabaseTable)tableIterator.next();
                if (tableData != null) {
                    // The table is stored under its name exactly as returned. The %TYPE lookups
                    // below query with an upper-cased table name, so only tables already named in
                    // upper case can be found. A later table with the same name replaces the
                    // earlier one.
                    tableMap.put(tableData.getName(), tableData);
                }
            }

            // A null or empty set leaves procedureDetailsMap unchanged.
            if (procedures != null && !procedures.isEmpty()) {

                // Procedures come out in the set's iteration order, which a HashSet does not
                // define. That order decides which of two procedures with the same name keeps its
                // entry, and which procedures are already done when an exception stops the run.
                Iterator procIter = procedures.iterator();

                while(procIter.hasNext()) {

                    // The map is built fresh for each procedure.
                    HashMap<String, HashMap<String, String>> procedureSQLMap = new HashMap<String, HashMap<String, String>>();

                    // A null entry makes the getDbScriptTexts call throw, which ends the whole
                    // method through the catch.
                    DatabaseObject procedure = (DatabaseObject)procIter.next();

                    // The scan relies entirely on this list's order. A statement that spans lines
                    // is rebuilt by appending each following line to the first, so lines out of
                    // order would merge unrelated text.
                    List<EachDatabaseScriptText> procedureLinesList = procedure.getDbScriptTexts();

                    // These maps become the values under the inner keys. They are put into
                    // procedureSQLMap only after the whole scan and the parameter split, so a
                    // runtime exception partway through leaves this procedure with no entry at
                    // all, not a partial one.
                    HashMap<String, String> cursorSQLMap = new HashMap<String, String>();
                    HashMap<String, String> selectSQLMap = new HashMap<String, String>();
                    HashMap<String, String> insertSQLMap = new HashMap<String, String>();
                    HashMap<String, String> updateSQLMap = new HashMap<String, String>();
                    HashMap<String, String> deleteSQLMap = new HashMap<String, String>();
                    // Holds at most one select split, under the keys SELECT, FROM, WHERE, GROUP_BY
                    // and ORDER_BY. It stays empty unless a multi-line select with a WHERE clause
                    // and a comma in its FROM part is seen.
                    HashMap<String, String> entityRelationMap = new HashMap<String, String>();
                    // Filled only after every line has been read, from the parameter text gathered
                    // during the scan; each entry maps the converted parameter name to its type
                    // followed by that name.
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    HashMap<String, HashSet<String>> bodyMap = new HashMap<String, HashSet<String>>();

                    HashMap<String, Column> tableColumns = new HashMap<String, Column>();

                    HashSet<String> bodyStr = new HashSet<String>();

                    int lineNo = 0;

                    if (procedureLinesList != null) {

                        // Each buffer holds the statement currently being rebuilt. A new statement
                        // of the same kind replaces the buffer rather than appending to it, so
                        // text from an earlier statement never leaks into the next one.
                        String cursorSQL = "";
                        String readSQL = "";
                        String insertSQL = "";
                        String updateSQL = "";
                        String deleteSQL = "";

                        cursorSQLMap = new HashMap<String, String>();
                        selectSQLMap = new HashMap<String, String>();
                        insertSQLMap = new HashMap<String, String>();
                        updateSQLMap = new HashMap<String, String>();
                        deleteSQLMap = new HashMap<String, String>();

                        // A flag set here stays true across lines until a closing line arrives. A
                        // statement that never gets one keeps absorbing every later line that
                        // reaches the statement branches, and its text is never stored in any map.
                        boolean continueCursor = false;
                        boolean continueSelect = false;
                        boolean continueInsert = false;
                        boolean continueUpdate = false;
                        boolean continueDelete = false;
                        boolean continueProcedureDeclaration = false;

                        // While this is true, each line is added to the parameter text instead of
                        // being checked for SQL. It is cleared by an unindented BEGIN line, by a
                        // header whose parameter list closes on the same line, or by a header that
                        // lacks the object's name.
                        boolean paramBegin = false;
                        boolean paramEnd = false;

                        // Collects raw upper-case parameter text across the header and following
                        // lines. Only a header line containing "(" assigns it afresh; a header
                        // without "(" leaves whatever text was already collected in place.
                        String procedureParamsStr = "";
                        String procedureBodyStr = "";

                        Iterator<EachDatabaseScriptText> procedureLinesIter = procedureLinesList.iterator();

                        while(procedureLinesIter.hasNext()) {

                            ++lineNo;

                            EachDatabaseScriptText eachLineText = procedureLinesIter.next();

                            // Null line objects are passed over without touching any state, so
                            // they neither close nor extend an open statement.
                            if (eachLineText != null) {

                                // getScriptText may return null; the test below treats that like a
                                // blank line and skips it.
                                String line = eachLineText.getScriptText();

                                // Blank lines and lines whose trimmed text starts with a single
                                // quote or "--" are skipped. They change no state, so they can
                                // neither end a statement nor be appended to one.
                                if (line != null && line.trim().length() > 0 &&
                                        !line.trim().startsWith("'") &&
                                        !line.trim().startsWith("--")) {

                                    // Upper-casing makes every keyword test below
                                    // case-insensitive, and all SQL text stored in the maps is
                                    // upper case. The line is not trimmed, so leading spaces stay
                                    // in the stored text and count in the startsWith, endsWith and
                                    // index checks. The tests use contains, so a keyword also
                                    // matches inside a longer word such as a column name.
                                    line = line.toUpperCase();
                                    
                                    // This chain is checked in a fixed order: header recognition,
                                    // then BEGIN, then the two parameter-collecting states, then
                                    // continuation of an open statement, and only then the start
                                    // of a new statement. A line that meets an earlier test is
                                    // never classified as SQL. At most one of the five statement
                                    // flags (cursor, select, insert, update, delete) is set at a
                                    // time, because only the final branches set one, and those are
                                    // reached only when none is set.
                                    if (line.contains("CREATE") && line.contains("PROCEDURE")) {

                                        // If the object's name is not on the header line,
                                        // parameters are picked up only after a bare AS or IS
                                        // line.
                                        if (line.contains(procedure.getName().toUpperCase())) {

                                            // The first occurrence wins. A short name that also
                                            // appears inside an earlier word on the line yields
                                            // that earlier position.
                                            int procedureParamsIndex = line.indexOf(procedure.getName().toUpperCase());

                                            // A name at index 0 is handled like a name without
                                            // parentheses: parameters are collected from the
                                            // following lines. The length test always holds once
                                            // the name has been found.
                                            if (procedureParamsIndex > 0 && line.length() >= procedureParamsIndex + procedure.getName().length()) {

                                                // Both parentheses only need to appear somewhere on
                                                // the line, in any order; nothing checks that "("
                                                // directly follows the name.
                                                if (line.contains("(") && line.contains(")")) {

                                                    // Worked example: for "CREATE PROCEDURE P1(A IN
                                                    // NUMBER, B IN DATE)" the name starts at index 17
                                                    // and is 2 long. The text runs from 20, just past
                                                    // "(", up to and including the last ")", which gives
                                                    // "A IN NUMBER, B IN DATE)"; that ")" is removed
                                                    // after the scan. Only one character is skipped
                                                    // after the name, so "P1 (" keeps its "(". Anything
                                                    // after the last ")", such as IS or AS, is left
                                                    // out.
                                                    procedureParamsStr = line.substring(procedureParamsIndex + procedure.getName().length() + 1, line.lastIndexOf(")") + 1);

                                                    // Clearing paramBegin here sends the declaration
                                                    // lines after IS or AS straight to statement
                                                    // detection, so a cursor declared there is recorded.
                                                    continueProcedureDeclaration = false;
                                                    paramBegin = false;
                                                    // With the whole list on one line, collection is
                                                    // done and later lines go straight to statement
                                                    // detection.
                                                    paramEnd = true;
                                                    
                                                } else if (line.contains("(")) {

                                                    // The list continues on later lines. This keeps
                                                    // everything after "(" on the header line, which may
                                                    // be empty.
                                                    procedureParamsStr = line.substring(procedureParamsIndex + procedure.getName().length() + 1, line.length());

                                                    // Collection goes on with the next line and ends
                                                    // only at an unindented BEGIN or a later header
                                                    // line; bare AS or IS lines in between are not
                                                    // added.
                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;

                                                } else {
                                                    // Name found but no "(" on this line, as in "CREATE
                                                    // OR REPLACE PROCEDURE P1" with "(A IN NUMBER)" on
                                                    // the next line. Nothing is taken from this line,
                                                    // and each later line except a bare AS or IS is
                                                    // appended to the parameter text until an unindented
                                                    // BEGIN. That includes declarations written after
                                                    // IS, which are then not checked for cursors or
                                                    // statements.
                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;
                                                }

                                            } else {
                                                paramBegin = true;
                                                paramEnd = false;
                                                continueProcedureDeclaration = false;
                                            }

                                        } else {
                                            continueProcedureDeclaration = true;
                                            paramBegin = false;
                                            paramEnd = false;
                                        }

                                    } else if (line.startsWith("BEGIN")) {
                                        // BEGIN is tested on the untrimmed line, so an indented
                                        // BEGIN does not count. Any unindented line starting with
                                        // those five letters, such as "BEGIN_DT := SYSDATE;",
                                        // counts as BEGIN, and because this test comes before the
                                        // statement branches, such a line is not checked for SQL.
                                        paramBegin = false;
                                        paramEnd = true;
                                        continueProcedureDeclaration = false;

                                    } else if (paramBegin) {
                                        // A bare AS or IS keeps collection going rather than
                                        // ending it.
                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            // The flags are set to the values they already hold,
                                            // so a bare AS or IS line only has the effect of
                                            // staying out of the parameter text.
                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else {

                                            if (line.startsWith("BEGIN")) {
                                                paramBegin = false;
                                                paramEnd = true;
                                                continueProcedureDeclaration = false;
                                            } else {

                                                // Lines are appended with no separator. Only the
                                                // untrimmed leading spaces of the next line keep two
                                                // lines' words apart.
                                                procedureParamsStr += line;

                                            }

                                        }

                                    } else if (continueProcedureDeclaration) {

                                        // Any other line in this state, a statement line included,
                                        // is dropped: it neither joins the parameter text nor
                                        // reaches the SQL checks.
                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else if (line.startsWith("BEGIN")) {

                                            paramBegin = false;
                                            paramEnd = true;
                                            continueProcedureDeclaration = false;
                                        }

                                    } else if (continueCursor) {
                                        // Continuation lines are trimmed and joined with one
                                        // space, but the first line keeps its leading indentation.
                                        // The name extraction below depends on that, since CURSOR
                                        // or OPEN has to sit past column 0 of the joined text.
                                        cursorSQL += " " + line.trim();

                                        // The end test looks at the untrimmed, upper-cased line,
                                        // so ";" must be its very last character. A trailing space
                                        // or a "-- note" after the ";" keeps the cursor open, and
                                        // the next line is appended as well.
                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            // The collected text keeps its final ";". The full
                                            // text is stored under the extracted name, and a later
                                            // cursor with the same name replaces it. If no name
                                            // can be found, nothing is stored.
                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                // The test is > 0, so CURSOR must not sit at column
                                                // 0 of the first collected line. An unindented
                                                // "CURSOR C1 IS" therefore falls to the OPEN branch
                                                // below.
                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    // Worked example for "  CURSOR C1 IS SELECT ...":
                                                    // CURSOR is at 2, the search for IS starts at 8 and
                                                    // finds it at 12. Since 12 > 10, the name is the
                                                    // text from 8 to 12, " C1 ", trimmed to "C1". The +8
                                                    // rule demands at least three characters between
                                                    // CURSOR and IS. The first IS after CURSOR is used
                                                    // even when it is part of a longer word.
                                                    int indexOfCursor11 = cursorSQL.indexOf("IS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        // The name is all text between CURSOR and IS. For "
                                                        // CURSOR C1(P NUMBER) IS SELECT ...", CURSOR is at 2
                                                        // and IS at 22, so the key is "C1(P NUMBER)",
                                                        // parameter list included.
                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }

                                                } else {

                                                    // With no CURSOR past column 0, the text is tried as
                                                    // "OPEN name FOR ...". Example "  OPEN RC FOR SELECT
                                                    // ...": OPEN is at 2, FOR is found at 10 > 9, and
                                                    // the name is " RC ", trimmed to "RC". OPEN must
                                                    // also be past column 0.
                                                    int indexOfCursor4 = cursorSQL.indexOf("OPEN");

                                                    cursorName = "";

                                                    if (indexOfCursor4 > 0) {
                                                        int indexOfCursor41 = cursorSQL.indexOf("FOR", indexOfCursor4
                                                                + 4);

                                                        // The +7 rule demands at least four characters
                                                        // between the end of OPEN and FOR. "  OPEN C FOR"
                                                        // has OPEN at 2 and FOR at 9, and 9 is not above 9,
                                                        // so nothing is stored; "  OPEN RC FOR" puts FOR at
                                                        // 10 and stores RC.
                                                        if (indexOfCursor41 > indexOfCursor4 + 7) {
                                                            cursorName = cursorSQL.substring(
                                                                    indexOfCursor4 + 4, indexOfCursor41);
                                                            if (cursorName != null && cursorName.trim().length() > 0) {
                                                                cursorName = cursorName.trim();

                                                                cursorSQLMap.put(cursorName, cursorSQL);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    } else if (continueSelect) {
                                        // Joined the same way as cursor lines. The FROM and WHERE
                                        // split below runs only once the closing line arrives, on
                                        // the whole joined text.
                                        readSQL += " " + line.trim();
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;                                         
                                        } else {
                                            continueSelect = false;

                                            // Only multi-line selects containing both FROM and
                                            // WHERE are split into parts; a select finished on one
                                            // line never reaches here. The first FROM is used,
                                            // even when it is inside a column name or a subquery.
                                            if (readSQL.contains("FROM")) {
                                                // Worked example for " SELECT A.X, B.Y FROM T1 A, T2
                                                // B WHERE A.ID = B.ID GROUP BY A.X ORDER BY A.X;":
                                                // SELECT is " SELECT A.X, B.Y " and FROM is "FROM T1
                                                // A, T2 B ", keyword kept. WHERE is " A.ID = B.ID
                                                // GROUP BY A.X ORDER BY A.X;", keyword dropped but
                                                // later clauses and ";" kept. GROUP_BY is " A.X "
                                                // and ORDER_BY is " A.X;".
                                                String tempSQL = readSQL.substring(readSQL.indexOf("FROM"), readSQL.length());
                                                String selectSQL = readSQL.substring(0, readSQL.indexOf("FROM"));

                                                // A select with FROM but no WHERE is stored as a
                                                // whole and not split, so its tables never reach the
                                                // relation map.
                                                if (tempSQL.contains("WHERE")) {

                                                    // fromSQL starts with the word FROM itself, while
                                                    // whereSQL starts right after the five letters of
                                                    // WHERE, so only the FROM keyword survives in its
                                                    // part.
                                                    String fromSQL = tempSQL.substring(0, tempSQL.indexOf("WHERE"));
                                                    String whereSQL = tempSQL.substring(tempSQL.indexOf("WHERE") + 5, tempSQL.length());
                                                    String groupBySQL = "";
                                                    String orderBySQL = "";

                                                    // GROUP BY and ORDER BY match only with exactly one
                                                    // space between the words. ORDER BY is looked for
                                                    // only after GROUP BY. Without GROUP BY it stays
                                                    // inside WHERE and ORDER_BY is "".
                                                    if (whereSQL.contains("GROUP BY")) {
                                                        // The +8 skips the eight characters of "GROUP BY".
                                                        // The group part then runs to the end of the joined
                                                        // text, ";" included, unless ORDER BY follows.
                                                        groupBySQL = whereSQL.substring(whereSQL.indexOf("GROUP BY") + 8, whereSQL.length());

                                                        if (groupBySQL.contains("ORDER BY")) {
                                                            orderBySQL = groupBySQL.substring(groupBySQL.indexOf("ORDER BY") + 8, groupBySQL.length());

                                                            groupBySQL = groupBySQL.substring(0, groupBySQL.indexOf("ORDER BY"));

                                                        }
                                                    }
                                                    // The split is recorded only when the FROM part
                                                    // lists more than one table by comma. There is one
                                                    // relation map per object, so each later multi-table
                                                    // select overwrites the earlier one and only the
                                                    // last survives.
                                                    if (fromSQL.contains(",")) {

                                                        entityRelationMap.put("SELECT", selectSQL);
                                                        entityRelationMap.put("FROM", fromSQL);
                                                        entityRelationMap.put("WHERE", whereSQL);
                                                        entityRelationMap.put("GROUP_BY", groupBySQL);
                                                        entityRelationMap.put("ORDER_BY", orderBySQL);
                                                    }
                                                }
                                            }

                                            // Key and value are the same text, so the map works as
                                            // a set and an identical statement is stored once.
                                            // Multi-line texts keep their ";" and begin with the
                                            // raw first line, while one-line texts are cut before
                                            // the ";". The same SQL written both ways therefore
                                            // gives two entries.
                                            selectSQLMap.put(readSQL, readSQL);
                                        }

                                       
                                    } else if (continueInsert) {
                                        // As with selects, a multi-line insert is stored with its
                                        // final ";" and a one-line insert without it. Inserts are
                                        // never split into parts.
                                        insertSQL += " " + line.trim();
                                        if (!line.endsWith(";")) {
                                            continueInsert = true;

                                        } else {
                                            continueInsert = false;
                                            insertSQLMap.put(insertSQL, insertSQL);
                                        }

                                    } else if (continueUpdate) {
                                        // Same joining and end rules as for inserts.
                                        updateSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueUpdate = true;

                                        } else {
                                            continueUpdate = false;
                                            updateSQLMap.put(updateSQL, updateSQL);
                                        }

                                    } else if (continueDelete) {
                                        // Same joining and end rules as for inserts and updates.
                                        deleteSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueDelete = true;

                                        } else {
                                            continueDelete = false;                                          

                                            deleteSQLMap.put(deleteSQL, deleteSQL);

                                        }

                                    } else if (line != null && line.contains("CURSOR") && !line.contains(" REF ")) {
                                        // CURSOR is tested before OPEN, SELECT, INSERT, UPDATE and
                                        // DELETE, so a declaration carrying its SELECT on the same
                                        // line is filed only as a cursor. The spaces in " REF "
                                        // keep "TYPE RC IS REF CURSOR;" out of this branch, and
                                        // since that line matches no later test either, it is
                                        // ignored.
                                        paramBegin = false;

                                        // The raw, untrimmed first line starts the buffer, keeping
                                        // the indentation that the index checks need.
                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                // A line like "  RC SYS_REFCURSOR;" also reaches
                                                // this point, since it contains CURSOR but not " REF
                                                // ". CURSOR is found at 12, no IS follows it, and
                                                // nothing is stored.
                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    // On this one-line path, as on the continuation
                                                    // path, the name ends at the first IS after CURSOR.
                                                    // There is no OPEN fallback here, and when no name
                                                    // is found nothing is stored.
                                                    int indexOfCursor11 = cursorSQL.indexOf("IS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("OPEN") && line.contains("FOR") && line.contains("SELECT")) {
                                        // All three keywords must be on this line. An "  OPEN RC
                                        // FOR" line whose SELECT starts on the next line matches
                                        // no test and is dropped, and that next line is then
                                        // stored as a plain select rather than a cursor.
                                        paramBegin = false;
                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                // Here the name comes straight from OPEN, with no
                                                // CURSOR check first. For "    OPEN CUR1 FOR SELECT
                                                // * FROM T;", OPEN is at 4 and FOR at 14, which is
                                                // above 11, so the text from 8 to 14, " CUR1 ", is
                                                // trimmed to "CUR1".
                                                int indexOfCursor1 = cursorSQL.indexOf("OPEN");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    int indexOfCursor11 = cursorSQL.indexOf("FOR", indexOfCursor1
                                                            + 4);

                                                    if (indexOfCursor11 > indexOfCursor1 + 7) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 4, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("SELECT")) {

                                        // SELECT is tested before INSERT, UPDATE and DELETE, so a
                                        // line with both is filed here only. "INSERT INTO T SELECT
                                        // * FROM S;" becomes the SELECTS entry "INSERT INTO T
                                        // SELECT * FROM S".
                                        paramBegin = false;
                                        readSQL = line;
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;

                                        } else {
                                            continueSelect = false;

                                            // The text is cut at the first ";" on the line,
                                            // dropping it and anything after it.
                                            readSQL = readSQL.substring(0, line.indexOf(";"));
                                            selectSQLMap.put(readSQL, readSQL);
                                        }

                                    } else if (line.contains("INSERT")) {

                                        paramBegin = false;
                                        insertSQL = line;
                                        if (!line.endsWith(";")) {
                                            continueInsert = true;

                                        } else {
                                            continueInsert = false;                                           

                                            // insertSQL equals line at this point, so cutting at
                                            // line.indexOf(";") gives the same result. "  INSERT
                                            // INTO T VALUES (1);" is stored as "  INSERT INTO T
                                            // VALUES (1)", indentation kept.
                                            insertSQL = insertSQL.substring(0, line.indexOf(";"));
                                            insertSQLMap.put(insertSQL, insertSQL);

                                        }

                                    } else if (line.contains("UPDATE")) {
                                        // A line such as "  SELECT A FROM T WHERE B = 1 FOR
                                        // UPDATE;" never gets here, because the SELECT test comes
                                        // first; it is stored as a select.
                                        paramBegin = false;
                                        updateSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueUpdate = true;

                                        } else {
                                            continueUpdate = false;
                                           
                                            updateSQL = updateSQL.substring(0, line.indexOf(";"));
                                            updateSQLMap.put(updateSQL, updateSQL);

                                        }

                                    } else if (line.contains("DELETE")) {

                                        // DELETE is tested last, so a line that also contains
                                        // SELECT, INSERT or UPDATE is filed elsewhere; "UPDATE T
                                        // SET DELETED = 1;" counts as an update.
                                        paramBegin = false;
                                        deleteSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueDelete = true;

                                        } else {

                                            continueDelete = false;

                                            // The cut is at the first ";", so "DELETE FROM T;
                                            // COMMIT;" written on one line keeps only "DELETE FROM
                                            // T".
                                            deleteSQL = deleteSQL.substring(0, line.indexOf(";"));
                                            deleteSQLMap.put(deleteSQL, deleteSQL);
                                        }

                                    }

                                }
                            }

                        }

                        // Leading and trailing whitespace and a leading "(" are removed before
                        // splitting.
                        if (procedureParamsStr != null && !procedureParamsStr.isEmpty()) {
                            procedureParamsStr = procedureParamsStr.trim();

                            // Worked example for a list spread over lines: "CREATE PROCEDURE P1 ("
                            // keeps "(", then "  A IN NUMBER," and "  B IN DATE)" are appended,
                            // the bare IS adds nothing, and BEGIN stops collection. The text "(  A
                            // IN NUMBER,  B IN DATE)" loses its "(" here and its ")" just below,
                            // leaving "  A IN NUMBER,  B IN DATE".
                            if (procedureParamsStr.startsWith("(")) {
                                procedureParamsStr = procedureParamsStr.substring(procedureParamsStr.indexOf("(") + 1, procedureParamsStr.length());
                            }

                            if (procedureParamsStr.endsWith(")")) {
                                procedureParamsStr = procedureParamsStr.substring(0, procedureParamsStr.lastIndexOf(")"));
                            }

                        }

                        // Parameters are split on commas. With none, PARAMS stays empty.
                        if (!procedureParamsStr.trim().isEmpty()) {
                            // StringTokenizer skips empty pieces, so a trailing comma or ",," adds
                            // no parameter.
                            StringTokenizer paramTokens = new StringTokenizer(procedureParamsStr, ",");

                            // Declared once for the whole list but reset before each %TYPE lookup,
                            // so no table or column name carries over from one parameter to the
                            // next.
                            String tableName = "";
                            String columnName = "";

                            while (paramTokens.hasMoreTokens()) {

                                // Each comma piece is one declaration, split on whitespace into
                                // name, optional mode and type.
                                String eachParamFull = paramTokens.nextToken();

                                // Reset for each comma piece; a piece holding only a name gets no
                                // type.
                                String paramName = "";
                                String paramType = "";

                                if (eachParamFull != null) {

                                    StringTokenizer eachParamTokens = new StringTokenizer(eachParamFull);

                                    int tokenCount = 0;
                                    // The token count decides where the type comes from: with
                                    // three or more tokens it is the third, with exactly two it is
                                    // the second, and with one there is none. "A IN NUMBER" yields
                                    // NUMBER from the third token, and "B DATE" yields DATE from
                                    // the second.
                                    int maxTokens = eachParamTokens.countTokens();

                                    while (eachParamTokens.hasMoreTokens()) {

                                        tokenCount++;
                                        String eachParamTokenTemp = eachParamTokens.nextToken();

                                        // The first token is always taken as the name;
                                        // getSentenceCase decides its final form.
                                        if (tokenCount == 1) {
                                            paramName = new DataTypeUtil().getSentenceCase(eachParamTokenTemp, false);

                                        } else if (maxTokens > 2) {
                                            // With three or more tokens there is no %TYPE lookup:
                                            // "A IN EMP.ID%TYPE" passes "EMP.ID%TYPE" to
                                            // returnDataType as it stands.
                                            if (tokenCount == 3) {

                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);

                                            }

                                        } else if (maxTokens == 2 && tokenCount == 2) {

                                            // Only the two-token form, a name followed by a type,
                                            // resolves %TYPE, as in "A EMP.EMP_ID%TYPE".
                                            if (eachParamTokenTemp.contains("%TYPE")) {

                                                int indexOfTypeDef = eachParamTokenTemp.indexOf("%TYPE");

                                                // A %TYPE at index 0 gives no type.
                                                if (indexOfTypeDef > 0) {
                                                    // For "EMP.EMP_ID%TYPE", %TYPE sits at 10, so
                                                    // tempParamToken is "EMP.EMP_ID".
                                                    String tempParamToken = eachParamTokenTemp.substring(0, indexOfTypeDef);

                                                    // A %TYPE on a name without a dot, such as
                                                    // "V_X%TYPE", does not pass this test and leaves the
                                                    // type "".
                                                    if (tempParamToken != null && !tempParamToken.isEmpty() && tempParamToken.contains(".")) {
                                                        StringTokenizer paramTypeToken = new StringTokenizer(tempParamToken, ".");

                                                        int maxTypeTokens = paramTypeToken.countTokens();

                                                        int countTypeTokens = 0;

                                                        tableName = "";
                                                        columnName = "";

                                                        // Only a reference with exactly two dot parts is
                                                        // resolved. A schema-qualified S.EMP.EMP_ID leaves
                                                        // the type "".
                                                        if (maxTypeTokens == 2) {

                                                            while (paramTypeToken.hasMoreTokens()) {
                                                                // With exactly two parts the loop runs twice: the
                                                                // first part names the table and the second the
                                                                // column.
                                                                countTypeTokens++;

                                                                if (countTypeTokens == 1) {
                                                                    tableName = paramTypeToken.nextToken();

                                                                } else if (countTypeTokens == 2) {
                                                                    columnName = paramTypeToken.nextToken();
                                                                }
                                                            }

                                                            // An unknown table leaves paramType "".
                                                            DatabaseTable currentTable = tableMap.get(tableName.toUpperCase());

                                                            if (currentTable != null) {

                                                                // getColumns must not return null, and every
                                                                // column's name, plus the data type of any matching
                                                                // column, must be non-null; otherwise the resulting
                                                                // exception ends the whole method through the catch.
                                                                Iterator tableColumnListItertor = currentTable.getColumns().iterator();

                                                                while (tableColumnListItertor.hasNext()) {
                                                                    Column tableColumn = (Column)tableColumnListItertor.next();

                                                                    // Column names compare case-insensitively. If
                                                                    // several columns match, the last one sets the type;
                                                                    // with no match the type stays "".
                                                                    if (tableColumn.getColumnName().toUpperCase().equals(columnName.toUpperCase())) {

                                                                        // The column's data type is upper-cased and passed
                                                                        // to the same returnDataType call that a literal
                                                                        // type token gets.
                                                                        String tempDateType = tableColumn.getDataType().toUpperCase();

                                                                        paramType = new DataTypeUtil().returnDataType(tempDateType, 0);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } else {
                                                // Two tokens without %TYPE: the second token is the
                                                // declared type itself, so "B DATE" passes "DATE".
                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);
                                            }
                                        }
                                    }
                                }

                                // The value is the type, a space, then the name; when no type was
                                // found it is " " followed by the name. The key is the converted
                                // name, so two parameters that convert to the same name keep only
                                // the last.
                                String temp = paramType + " " + paramName;

                                paramMap.put(paramName, temp);

                            }
                        }

                        bodyMap.put(procedure.getName(), bodyStr);

                        // These are the same map objects filled above; callers read them through
                        // these keys.
                        procedureSQLMap.put("CURSORS", cursorSQLMap);
                        procedureSQLMap.put("SELECTS", selectSQLMap);
                        procedureSQLMap.put("INSERTS", insertSQLMap);
                        procedureSQLMap.put("UPDATES", updateSQLMap);
                        procedureSQLMap.put("DELETES", deleteSQLMap);
                        procedureSQLMap.put("RELATION", entityRelationMap);
                        procedureSQLMap.put("PARAMS", paramMap);

                    }

                    // The entry is put even when the script list was null, in which case the inner
                    // map has no keys. A later object with the same name replaces it.
                    procedureDetailsMap.put(procedure.getName(), procedureSQLMap);
                }
            }

            // Views go through the same line scanner, with the same header test on CREATE and
            // PROCEDURE, but only cursors and selects are collected; INSERT, UPDATE and DELETE
            // lines are passed over. A null or empty set leaves viewDetailsMap unchanged.
            if (views != null && !views.isEmpty()) {

                // Views are written to their own result map, so a view and a procedure with the
                // same name do not overwrite each other.
                Iterator viewsIter = views.iterator();

                while(viewsIter.hasNext()) {

                    HashMap<String, HashMap<String, String>> viewSQLMap = new HashMap<String, HashMap<String, String>>();

                    // As with procedures, a null element makes the getDbScriptTexts call throw,
                    // and the catch then ends the whole method.
                    DatabaseObject view = (DatabaseObject)viewsIter.next();

                    List<EachDatabaseScriptText> viewLinesList = view.getDbScriptTexts();

                    // Views get only these two statement maps; the relation and parameter maps
                    // below are filled by the same rules as for procedures.
                    HashMap<String, String> cursorSQLMap = new HashMap<String, String>();
                    HashMap<String, String> selectSQLMap = new HashMap<String, String>();

                    HashMap<String, String> entityRelationMap = new HashMap<String, String>();
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    HashMap<String, HashSet<String>> bodyMap = new HashMap<String, HashSet<String>>();

                    HashMap<String, Column> tableColumns = new HashMap<String, Column>();

                    HashSet<String> bodyStr = new HashSet<String>();

                    int lineNo = 0;

                    if (viewLinesList != null) {

                        String cursorSQL = "";
                        String readSQL = "";
                        String insertSQL = "";
                        String updateSQL = "";
                        String deleteSQL = "";

                        cursorSQLMap = new HashMap<String, String>();
                        selectSQLMap = new HashMap<String, String>();

                        boolean continueCursor = false;
                        boolean continueSelect = false;
                        boolean continueInsert = false;
                        boolean continueUpdate = false;
                        boolean continueDelete = false;
                        boolean continueProcedureDeclaration = false;

                        boolean paramBegin = false;
                        boolean paramEnd = false;

                        String procedureParamsStr = "";
                        String procedureBodyStr = "";

                        // Each view's lines are walked in list order, with a fresh set of flags
                        // and buffers per view.
                        Iterator<EachDatabaseScriptText> procedureLinesIter = viewLinesList.iterator();

                        while(procedureLinesIter.hasNext()) {

                            ++lineNo;

                            EachDatabaseScriptText eachLineText = procedureLinesIter.next();

                            if (eachLineText != null) {

                                String line = eachLineText.getScriptText();

                                // Only lines whose trimmed text starts with "'" or "--" are
                                // skipped. A "--" comment after code on the same line stays in the
                                // text and is upper-cased with it, which also keeps that line from
                                // ending with ";".
                                if (line != null && line.trim().length() > 0 &&
                                        !line.trim().startsWith("'") &&
                                        !line.trim().startsWith("--")) {

                                    // Case and filtering rules are the same as for procedures.
                                    line = line.toUpperCase();

                                    // A CREATE VIEW line has no PROCEDURE and fails this test.
                                    // Written on one line with its query, as in "CREATE OR REPLACE
                                    // VIEW V AS SELECT A, B", it reaches the SELECT branch
                                    // instead; written alone as "CREATE VIEW V AS", it matches
                                    // nothing and is dropped.
                                    if (line.contains("CREATE") && line.contains("PROCEDURE")) {

                                        if (line.contains(view.getName().toUpperCase())) {

                                            int procedureParamsIndex = line.indexOf(view.getName().toUpperCase());

                                            if (procedureParamsIndex > 0 && line.length() >= procedureParamsIndex + view.getName().length()) {

                                                if (line.contains("(") && line.contains(")")) {

                                                    // Unlike the procedure and function cuts, this one
                                                    // ends by dropping the line's last character,
                                                    // whatever it is. For "CREATE PROCEDURE V1(A NUMBER,
                                                    // B DATE)", the name is at 17, the cut runs from 20
                                                    // to 36, and the result is "A NUMBER, B DATE".
                                                    procedureParamsStr = line.substring(procedureParamsIndex + view.getName().length() + 1, line.length() - 1);
                                                    

                                                    continueProcedureDeclaration = false;
                                                    paramBegin = false;
                                                    paramEnd = true;

                                                   
                                                } else if (line.contains("(")) {

                                                    // The kept text starts one character past the name,
                                                    // so for "CREATE PROCEDURE V1(" the cut begins just
                                                    // after "(" and keeps "", and all parameters come
                                                    // from later lines.
                                                    procedureParamsStr = line.substring(procedureParamsIndex + view.getName().length() + 1, line.length());

                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;

                                                } else {
                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;
                                                }

                                            } else {
                                                paramBegin = true;
                                                paramEnd = false;
                                                continueProcedureDeclaration = false;
                                            }

                                        } else {
                                            continueProcedureDeclaration = true;
                                            paramBegin = false;
                                            paramEnd = false;
                                        }

                                    } else if (line.startsWith("BEGIN")) {
                                        // An unindented BEGIN changes only the header flags. An
                                        // open statement flag stays set, so the BEGIN line is not
                                        // added to that statement, and the statement goes on
                                        // collecting from the next line.
                                        paramBegin = false;
                                        paramEnd = true;
                                        continueProcedureDeclaration = false;

                                    } else if (paramBegin) {
                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else {

                                            if (line.startsWith("BEGIN")) {
                                                paramBegin = false;
                                                paramEnd = true;
                                                continueProcedureDeclaration = false;
                                            } else {

                                                // Worked example: "CREATE PROCEDURE V1", then "(A
                                                // NUMBER,", " B DATE)", "AS" and "BEGIN". The two
                                                // middle lines join as "(A NUMBER, B DATE)", AS is
                                                // left out, BEGIN stops collection, and the cleanup
                                                // below yields "A NUMBER, B DATE", which the comma
                                                // test lets through as two two-token parameters.
                                                procedureParamsStr += line;

                                            }

                                        }

                                    } else if (continueProcedureDeclaration) {

                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else if (line.startsWith("BEGIN")) {

                                            paramBegin = false;
                                            paramEnd = true;
                                            continueProcedureDeclaration = false;
                                        }

                                    } else if (continueCursor) {
                                        // Continuation of a multi-line cursor, with the same name
                                        // rules as for procedures: IS after CURSOR, or FOR after
                                        // OPEN when CURSOR is absent or at column 0.
                                        cursorSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    // On this multi-line path a view cursor's name ends
                                                    // at IS, as for procedures; only the one-line view
                                                    // path further down looks for AS instead.
                                                    int indexOfCursor11 = cursorSQL.indexOf("IS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }

                                                } else {

                                                    int indexOfCursor4 = cursorSQL.indexOf("OPEN");

                                                    cursorName = "";

                                                    if (indexOfCursor4 > 0) {
                                                        int indexOfCursor41 = cursorSQL.indexOf("FOR", indexOfCursor4
                                                                + 4);

                                                        if (indexOfCursor41 > indexOfCursor4 + 7) {
                                                            cursorName = cursorSQL.substring(
                                                                    indexOfCursor4 + 4, indexOfCursor41);
                                                            if (cursorName != null && cursorName.trim().length() > 0) {
                                                                cursorName = cursorName.trim();

                                                                cursorSQLMap.put(cursorName, cursorSQL);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    } else if (continueSelect) {
                                        readSQL += " " + line.trim();
                                        // A view query must end with ";" as the last character of
                                        // a line. Without one the select stays open to the end of
                                        // the script and is never stored.
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;

                                        } else {
                                            continueSelect = false;

                                            // Worked example for a view body "  SELECT E.ID,
                                            // D.NAME", "  FROM EMP E, DEPT D", "  WHERE E.DEPT =
                                            // D.ID;": the joined text is split into SELECT "
                                            // SELECT E.ID, D.NAME ", FROM "FROM EMP E, DEPT D "
                                            // and WHERE " E.DEPT = D.ID;". GROUP_BY and ORDER_BY
                                            // are "", and the comma in FROM lets the split be
                                            // recorded.
                                            if (readSQL.contains("FROM")) {
                                                String tempSQL = readSQL.substring(readSQL.indexOf("FROM"), readSQL.length());
                                                String selectSQL = readSQL.substring(0, readSQL.indexOf("FROM"));

                                                if (tempSQL.contains("WHERE")) {

                                                    String fromSQL = tempSQL.substring(0, tempSQL.indexOf("WHERE"));
                                                    String whereSQL = tempSQL.substring(tempSQL.indexOf("WHERE") + 5, tempSQL.length());
                                                    String groupBySQL = "";
                                                    String orderBySQL = "";

                                                    if (whereSQL.contains("GROUP BY")) {
                                                        groupBySQL = whereSQL.substring(whereSQL.indexOf("GROUP BY") + 8, whereSQL.length());

                                                        if (groupBySQL.contains("ORDER BY")) {
                                                            orderBySQL = groupBySQL.substring(groupBySQL.indexOf("ORDER BY") + 8, groupBySQL.length());

                                                            groupBySQL = groupBySQL.substring(0, groupBySQL.indexOf("ORDER BY"));

                                                        }
                                                    }
                                                    if (fromSQL.contains(",")) {

                                                        entityRelationMap.put("SELECT", selectSQL);
                                                        entityRelationMap.put("FROM", fromSQL);
                                                        entityRelationMap.put("WHERE", whereSQL);
                                                        entityRelationMap.put("GROUP_BY", groupBySQL);
                                                        entityRelationMap.put("ORDER_BY", orderBySQL);
                                                    }
                                                }
                                            }

                                            selectSQLMap.put(readSQL, readSQL);

                                        }


                                    } else if (line != null && line.contains("CURSOR") && !line.contains(" REF ")) {
                                        paramBegin = false;

                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    // On a one-line view cursor the name ends at the
                                                    // first AS after CURSOR. For "  CURSOR C1 AS SELECT
                                                    // X FROM T;", CURSOR is at 2 and AS at 12, which is
                                                    // above 10, so the key is "C1". "  CURSOR C1 IS
                                                    // SELECT X FROM T;" has no AS after CURSOR and
                                                    // stores nothing.
                                                    int indexOfCursor11 = cursorSQL.indexOf("AS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("OPEN") && line.contains("FOR") && line.contains("SELECT")) {
                                        paramBegin = false;
                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("OPEN");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    int indexOfCursor11 = cursorSQL.indexOf("FOR", indexOfCursor1
                                                            + 4);

                                                    if (indexOfCursor11 > indexOfCursor1 + 7) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 4, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("SELECT")) {

                                        // SELECT is the last test for views, so any line with
                                        // SELECT that no earlier branch took is stored here, while
                                        // lines without it, INSERT, UPDATE and DELETE lines
                                        // included, match nothing.
                                        paramBegin = false;
                                        readSQL = line;
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;

                                        } else {
                                            continueSelect = false;

                                            // For "CREATE OR REPLACE VIEW V AS SELECT A FROM T;"
                                            // on one line, the stored text is everything before
                                            // the ";", the view header included.
                                            readSQL = readSQL.substring(0, line.indexOf(";"));
                                            selectSQLMap.put(readSQL, readSQL);
                                        }
                                    }
                                }
                            }

                        }

                        if (procedureParamsStr != null && !procedureParamsStr.isEmpty()) {
                            procedureParamsStr = procedureParamsStr.trim();

                            if (procedureParamsStr.startsWith("(")) {
                                procedureParamsStr = procedureParamsStr.substring(procedureParamsStr.indexOf("(") + 1, procedureParamsStr.length());
                            }

                            if (procedureParamsStr.endsWith(")")) {
                                procedureParamsStr = procedureParamsStr.substring(0, procedureParamsStr.lastIndexOf(")"));
                            }

                        }
                        
                        // Views parse parameters only when the text contains a comma, so a single
                        // parameter such as "A NUMBER" leaves PARAMS empty, while procedures and
                        // functions parse any non-blank text.
                        if (procedureParamsStr.contains(",")) {
                            StringTokenizer paramTokens = new StringTokenizer(procedureParamsStr, ",");

                            String tableName = "";
                            String columnName = "";

                            while (paramTokens.hasMoreTokens()) {

                                String eachParamFull = paramTokens.nextToken();

                                String paramName = "";
                                String paramType = "";

                                if (eachParamFull != null) {

                                    StringTokenizer eachParamTokens = new StringTokenizer(eachParamFull);

                                    int tokenCount = 0;
                                    int maxTokens = eachParamTokens.countTokens();

                                    while (eachParamTokens.hasMoreTokens()) {

                                        tokenCount++;
                                        String eachParamTokenTemp = eachParamTokens.nextToken();

                                        if (tokenCount == 1) {
                                            paramName = new DataTypeUtil().getSentenceCase(eachParamTokenTemp, false);

                                        } else if (maxTokens > 2) {
                                            if (tokenCount == 3) {

                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);

                                            }

                                        } else if (maxTokens == 2 && tokenCount == 2) {

                                            if (eachParamTokenTemp.contains("%TYPE")) {

                                                int indexOfTypeDef = eachParamTokenTemp.indexOf("%TYPE");

                                                if (indexOfTypeDef > 0) {
                                                    String tempParamToken = eachParamTokenTemp.substring(0, indexOfTypeDef);

                                                    if (tempParamToken != null && !tempParamToken.isEmpty() && tempParamToken.contains(".")) {
                                                        StringTokenizer paramTypeToken = new StringTokenizer(tempParamToken, ".");

                                                        int maxTypeTokens = paramTypeToken.countTokens();

                                                        int countTypeTokens = 0;

                                                        tableName = "";
                                                        columnName = "";

                                                        if (maxTypeTokens == 2) {

                                                            while (paramTypeToken.hasMoreTokens()) {
                                                                countTypeTokens++;

                                                                if (countTypeTokens == 1) {
                                                                    tableName = paramTypeToken.nextToken();

                                                                } else if (countTypeTokens == 2) {
                                                                    columnName = paramTypeToken.nextToken();
                                                                }
                                                            }

                                                            // This is the same tableMap filled at the start of
                                                            // the call, shared by procedures, views and
                                                            // functions alike.
                                                            DatabaseTable currentTable = tableMap.get(tableName.toUpperCase());

                                                            if (currentTable != null) {

                                                                Iterator tableColumnListItertor = currentTable.getColumns().iterator();

                                                                while (tableColumnListItertor.hasNext()) {
                                                                    Column tableColumn = (Column)tableColumnListItertor.next();

                                                                    if (tableColumn.getColumnName().toUpperCase().equals(columnName.toUpperCase())) {

                                                                        String tempDateType = tableColumn.getDataType().toUpperCase();

                                                                        paramType = new DataTypeUtil().returnDataType(tempDateType, 0);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } else {
                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);
                                            }
                                        }
                                    }
                                }

                                String temp = paramType + " " + paramName;

                                paramMap.put(paramName, temp);

                            }
                        }

                        bodyMap.put(view.getName(), bodyStr);

                        // View entries carry only CURSORS, SELECTS, RELATION and PARAMS.
                        viewSQLMap.put("CURSORS", cursorSQLMap);
                        viewSQLMap.put("SELECTS", selectSQLMap);
                        viewSQLMap.put("RELATION", entityRelationMap);
                        viewSQLMap.put("PARAMS", paramMap);

                    }

                    // As for procedures, a view with a null script list is still put, with an
                    // empty inner map.
                    viewDetailsMap.put(view.getName(), viewSQLMap);
                    
                }

            }

            // Functions use the same scanner and output keys as procedures. A null or empty set
            // leaves functionDetailsMap unchanged.
            if (functions != null && !functions.isEmpty()) {

                // Functions run after views and keep their own result map, while sharing tableMap
                // and the DataTypeUtil conversions with the other two kinds.
                Iterator functionIter = functions.iterator();

                while(functionIter.hasNext()) {

                    HashMap<String, HashMap<String, String>> functionSQLMap = new HashMap<String, HashMap<String, String>>();

                    DatabaseObject function = (DatabaseObject)functionIter.next();

                    // Apart from the header keyword, the scan below follows the procedure scan
                    // branch for branch.
                    List<EachDatabaseScriptText> functionLinesList = function.getDbScriptTexts();

                    HashMap<String, String> cursorSQLMap = new HashMap<String, String>();
                    HashMap<String, String> selectSQLMap = new HashMap<String, String>();
                    HashMap<String, String> insertSQLMap = new HashMap<String, String>();
                    HashMap<String, String> updateSQLMap = new HashMap<String, String>();
                    HashMap<String, String> deleteSQLMap = new HashMap<String, String>();
                    HashMap<String, String> entityRelationMap = new HashMap<String, String>();
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    HashMap<String, HashSet<String>> bodyMap = new HashMap<String, HashSet<String>>();

                    HashMap<String, Column> tableColumns = new HashMap<String, Column>();

                    HashSet<String> bodyStr = new HashSet<String>();

                    int lineNo = 0;

                    if (functionLinesList != null) {

                        String cursorSQL = "";
                        String readSQL = "";
                        String insertSQL = "";
                        String updateSQL = "";
                        String deleteSQL = "";

                        cursorSQLMap = new HashMap<String, String>();
                        selectSQLMap = new HashMap<String, String>();
                        insertSQLMap = new HashMap<String, String>();
                        updateSQLMap = new HashMap<String, String>();
                        deleteSQLMap = new HashMap<String, String>();

                        boolean continueCursor = false;
                        boolean continueSelect = false;
                        boolean continueInsert = false;
                        boolean continueUpdate = false;
                        boolean continueDelete = false;
                        boolean continueProcedureDeclaration = false;

                        boolean paramBegin = false;
                        boolean paramEnd = false;

                        String procedureParamsStr = "";
                        String procedureBodyStr = "";

                        Iterator<EachDatabaseScriptText> functionLinesIter = functionLinesList.iterator();

                        while(functionLinesIter.hasNext()) {

                            ++lineNo;

                            EachDatabaseScriptText eachLineText = functionLinesIter.next();

                            if (eachLineText != null) {

                                String line = eachLineText.getScriptText();

                                if (line != null && line.trim().length() > 0 &&
                                        !line.trim().startsWith("'") &&
                                        !line.trim().startsWith("--")) {

                                    line = line.toUpperCase();

                                    // The header is a line with both CREATE and FUNCTION. The
                                    // parameter text is cut as for procedures, from one character
                                    // past the name to the last ")" on the line.
                                    if (line.contains("CREATE") && line.contains("FUNCTION")) {

                                        // The function's own name must be on the header line, or
                                        // collection waits for a bare AS or IS line as for
                                        // procedures.
                                        if (line.contains(function.getName().toUpperCase())) {

                                            int procedureParamsIndex = line.indexOf(function.getName().toUpperCase());

                                            if (procedureParamsIndex > 0 && line.length() >= procedureParamsIndex + function.getName().length()) {

                                                if (line.contains("(") && line.contains(")")) {

                                                    // For "CREATE FUNCTION F1(A NUMBER) RETURN NUMBER
                                                    // IS", the name starts at 16 and is 2 long. The cut
                                                    // runs from 19 to just past the last ")" at 27,
                                                    // giving "A NUMBER)", so the RETURN clause after it
                                                    // is left out.
                                                    procedureParamsStr = line.substring(procedureParamsIndex + function.getName().length() + 1, line.lastIndexOf(")") + 1);

                                                    continueProcedureDeclaration = false;
                                                    paramBegin = false;
                                                    paramEnd = true;

                                                } else if (line.contains("(")) {

                                                    procedureParamsStr = line.substring(procedureParamsIndex + function.getName().length() + 1, line.length());

                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;

                                                } else {
                                                    // A header with the name but no "(", such as "CREATE
                                                    // FUNCTION F2 RETURN NUMBER IS" followed by "BEGIN",
                                                    // adds nothing, and the text stays "", so PARAMS
                                                    // ends up empty. Declarations placed between the two
                                                    // lines would be appended instead.
                                                    paramBegin = true;
                                                    paramEnd = false;
                                                    continueProcedureDeclaration = false;
                                                }

                                            } else {
                                                paramBegin = true;
                                                paramEnd = false;
                                                continueProcedureDeclaration = false;
                                            }

                                        } else {
                                            continueProcedureDeclaration = true;
                                            paramBegin = false;
                                            paramEnd = false;
                                        }

                                    } else if (line.startsWith("BEGIN")) {
                                        // If no unindented BEGIN line comes, a header that started
                                        // collection keeps appending each remaining line, the
                                        // whole body included, until another header line, and no
                                        // statement in that stretch is recorded.
                                        paramBegin = false;
                                        paramEnd = true;
                                        continueProcedureDeclaration = false;

                                    } else if (paramBegin) {
                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else {

                                            if (line.startsWith("BEGIN")) {
                                                paramBegin = false;
                                                paramEnd = true;
                                                continueProcedureDeclaration = false;
                                            } else {

                                                procedureParamsStr += line;

                                            }

                                        }

                                    } else if (continueProcedureDeclaration) {

                                        if (line.trim().equals("AS") || line.trim().equals("IS")) {

                                            paramBegin = true;
                                            paramEnd = false;
                                            continueProcedureDeclaration = false;

                                        } else if (line.startsWith("BEGIN")) {

                                            paramBegin = false;
                                            paramEnd = true;
                                            continueProcedureDeclaration = false;
                                        }

                                    } else if (continueCursor) {
                                        // A cursor split over lines is rebuilt here: "  CURSOR C2"
                                        // followed by "  IS SELECT X FROM T;" joins into "  CURSOR
                                        // C2 IS SELECT X FROM T;", where CURSOR is at 2 and IS at
                                        // 12, so the key is "C2".
                                        cursorSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    int indexOfCursor11 = cursorSQL.indexOf("IS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }

                                                } else {

                                                    int indexOfCursor4 = cursorSQL.indexOf("OPEN");

                                                    cursorName = "";

                                                    if (indexOfCursor4 > 0) {
                                                        int indexOfCursor41 = cursorSQL.indexOf("FOR", indexOfCursor4
                                                                + 4);

                                                        if (indexOfCursor41 > indexOfCursor4 + 7) {
                                                            cursorName = cursorSQL.substring(
                                                                    indexOfCursor4 + 4, indexOfCursor41);
                                                            if (cursorName != null && cursorName.trim().length() > 0) {
                                                                cursorName = cursorName.trim();

                                                                cursorSQLMap.put(cursorName, cursorSQL);
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }

                                    } else if (continueSelect) {
                                        // A grouped select with no WHERE, such as "  SELECT D,
                                        // COUNT(*)" and "  FROM T GROUP BY D;", is stored but not
                                        // split, since GROUP BY is looked for only inside the
                                        // WHERE part.
                                        readSQL += " " + line.trim();
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;

                                        } else {
                                            continueSelect = false;

                                            if (readSQL.contains("FROM")) {
                                                String tempSQL = readSQL.substring(readSQL.indexOf("FROM"), readSQL.length());
                                                String selectSQL = readSQL.substring(0, readSQL.indexOf("FROM"));

                                                if (tempSQL.contains("WHERE")) {

                                                    String fromSQL = tempSQL.substring(0, tempSQL.indexOf("WHERE"));
                                                    String whereSQL = tempSQL.substring(tempSQL.indexOf("WHERE") + 5, tempSQL.length());
                                                    String groupBySQL = "";
                                                    String orderBySQL = "";

                                                    if (whereSQL.contains("GROUP BY")) {
                                                        groupBySQL = whereSQL.substring(whereSQL.indexOf("GROUP BY") + 8, whereSQL.length());

                                                        if (groupBySQL.contains("ORDER BY")) {
                                                            orderBySQL = groupBySQL.substring(groupBySQL.indexOf("ORDER BY") + 8, groupBySQL.length());

                                                            groupBySQL = groupBySQL.substring(0, groupBySQL.indexOf("ORDER BY"));

                                                        }
                                                    }
                                                    if (fromSQL.contains(",")) {

                                                        entityRelationMap.put("SELECT", selectSQL);
                                                        entityRelationMap.put("FROM", fromSQL);
                                                        entityRelationMap.put("WHERE", whereSQL);
                                                        entityRelationMap.put("GROUP_BY", groupBySQL);
                                                        entityRelationMap.put("ORDER_BY", orderBySQL);
                                                    }
                                                }
                                            }

                                            selectSQLMap.put(readSQL, readSQL);
                                        }


                                    } else if (continueInsert) {
                                        // Multi-line insert text keeps its final ";", as in
                                        // procedures.
                                        insertSQL += " " + line.trim();
                                        if (!line.endsWith(";")) {
                                            continueInsert = true;

                                        } else {
                                            continueInsert = false;
                                            insertSQLMap.put(insertSQL, insertSQL);
                                        }

                                    } else if (continueUpdate) {
                                        updateSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueUpdate = true;

                                        } else {
                                            continueUpdate = false;
                                            updateSQLMap.put(updateSQL, updateSQL);
                                        }

                                    } else if (continueDelete) {
                                        deleteSQL += " " + line.trim();

                                        if (!line.endsWith(";")) {
                                            continueDelete = true;

                                        } else {
                                            continueDelete = false;

                                            deleteSQLMap.put(deleteSQL, deleteSQL);

                                        }

                                    } else if (line != null && line.contains("CURSOR") && !line.contains(" REF ")) {
                                        // Functions, like procedures, end a one-line cursor name
                                        // at IS: "  CURSOR CX IS SELECT 1 FROM DUAL;" has CURSOR
                                        // at 2 and IS at 12, giving "CX".
                                        paramBegin = false;

                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("CURSOR");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    int indexOfCursor11 = cursorSQL.indexOf("IS", indexOfCursor1
                                                            + 6);

                                                    if (indexOfCursor11 > indexOfCursor1 + 8) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 6, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("OPEN") && line.contains("FOR") && line.contains("SELECT")) {
                                        // An OPEN line in a function body goes under CURSORS, not
                                        // SELECTS, even though it carries a SELECT.
                                        paramBegin = false;
                                        cursorSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueCursor = true;

                                        } else {

                                            continueCursor = false;

                                            if (cursorSQL != null && cursorSQL.trim().length() > 0) {

                                                int indexOfCursor1 = cursorSQL.indexOf("OPEN");

                                                String cursorName = "";

                                                if (indexOfCursor1 > 0) {

                                                    int indexOfCursor11 = cursorSQL.indexOf("FOR", indexOfCursor1
                                                            + 4);

                                                    if (indexOfCursor11 > indexOfCursor1 + 7) {

                                                        cursorName = cursorSQL.substring(indexOfCursor1
                                                                + 4, indexOfCursor11);

                                                        if (cursorName != null && cursorName.trim().length() > 0) {
                                                            cursorName = cursorName.trim();

                                                            cursorSQLMap.put(cursorName, cursorSQL);
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    } else if (line.contains("SELECT")) {

                                        // "  SELECT MAX(ID) INTO V FROM T;" is a one-line select
                                        // and is stored as "  SELECT MAX(ID) INTO V FROM T",
                                        // leading spaces kept.
                                        paramBegin = false;
                                        readSQL = line;
                                        if (!line.endsWith(";")) {
                                            continueSelect = true;

                                        } else {
                                            continueSelect = false;

                                            readSQL = readSQL.substring(0, line.indexOf(";"));
                                            selectSQLMap.put(readSQL, readSQL);
                                        }

                                    } else if (line.contains("INSERT")) {

                                        // Reached only when no CURSOR, OPEN-FOR-SELECT or SELECT
                                        // test matched the line.
                                        paramBegin = false;
                                        insertSQL = line;
                                        if (!line.endsWith(";")) {
                                            continueInsert = true;

                                        } else {
                                            continueInsert = false;

                                            insertSQL = insertSQL.substring(0, line.indexOf(";"));
                                            insertSQLMap.put(insertSQL, insertSQL);

                                        }

                                    } else if (line.contains("UPDATE")) {
                                        // "  UPDATE T SET A = 1 WHERE B = 2;" is stored as "
                                        // UPDATE T SET A = 1 WHERE B = 2"; updates are not split
                                        // into parts.
                                        paramBegin = false;
                                        updateSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueUpdate = true;

                                        } else {
                                            continueUpdate = false;

                                            updateSQL = updateSQL.substring(0, line.indexOf(";"));
                                            updateSQLMap.put(updateSQL, updateSQL);

                                        }

                                    } else if (line.contains("DELETE")) {

                                        // DELETE is the last test; a line with none of the
                                        // keywords, such as "  RETURN V;", is ignored, so a
                                        // function's return value is not recorded.
                                        paramBegin = false;
                                        deleteSQL = line;

                                        if (!line.endsWith(";")) {
                                            continueDelete = true;

                                        } else {

                                            continueDelete = false;

                                            deleteSQL = deleteSQL.substring(0, line.indexOf(";"));
                                            deleteSQLMap.put(deleteSQL, deleteSQL);
                                        }

                                    }

                                }
                            }

                        }

                        if (procedureParamsStr != null && !procedureParamsStr.isEmpty()) {
                            procedureParamsStr = procedureParamsStr.trim();

                            if (procedureParamsStr.startsWith("(")) {
                                procedureParamsStr = procedureParamsStr.substring(procedureParamsStr.indexOf("(") + 1, procedureParamsStr.length());
                            }

                            if (procedureParamsStr.endsWith(")")) {
                                procedureParamsStr = procedureParamsStr.substring(0, procedureParamsStr.lastIndexOf(")"));
                            }

                        }

                        // As for procedures, parameters are split on commas. With none, PARAMS
                        // stays empty.
                        if (!procedureParamsStr.trim().isEmpty()) {
                            // Any non-blank text is parsed here, so a single parameter such as "A
                            // NUMBER" gives one PARAMS entry, unlike for views.
                            StringTokenizer paramTokens = new StringTokenizer(procedureParamsStr, ",");

                            String tableName = "";
                            String columnName = "";

                            while (paramTokens.hasMoreTokens()) {

                                String eachParamFull = paramTokens.nextToken();

                                String paramName = "";
                                String paramType = "";

                                if (eachParamFull != null) {

                                    StringTokenizer eachParamTokens = new StringTokenizer(eachParamFull);

                                    int tokenCount = 0;
                                    int maxTokens = eachParamTokens.countTokens();

                                    while (eachParamTokens.hasMoreTokens()) {

                                        tokenCount++;
                                        String eachParamTokenTemp = eachParamTokens.nextToken();

                                        if (tokenCount == 1) {
                                            paramName = new DataTypeUtil().getSentenceCase(eachParamTokenTemp, false);

                                        } else if (maxTokens > 2) {
                                            if (tokenCount == 3) {

                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);

                                            }

                                        } else if (maxTokens == 2 && tokenCount == 2) {

                                            if (eachParamTokenTemp.contains("%TYPE")) {

                                                int indexOfTypeDef = eachParamTokenTemp.indexOf("%TYPE");

                                                if (indexOfTypeDef > 0) {
                                                    String tempParamToken = eachParamTokenTemp.substring(0, indexOfTypeDef);

                                                    if (tempParamToken != null && !tempParamToken.isEmpty() && tempParamToken.contains(".")) {
                                                        StringTokenizer paramTypeToken = new StringTokenizer(tempParamToken, ".");

                                                        int maxTypeTokens = paramTypeToken.countTokens();

                                                        int countTypeTokens = 0;

                                                        tableName = "";
                                                        columnName = "";

                                                        if (maxTypeTokens == 2) {

                                                            while (paramTypeToken.hasMoreTokens()) {
                                                                countTypeTokens++;

                                                                if (countTypeTokens == 1) {
                                                                    tableName = paramTypeToken.nextToken();

                                                                } else if (countTypeTokens == 2) {
                                                                    columnName = paramTypeToken.nextToken();
                                                                }
                                                            }

                                                            DatabaseTable currentTable = tableMap.get(tableName.toUpperCase());

                                                            if (currentTable != null) {

                                                                Iterator tableColumnListItertor = currentTable.getColumns().iterator();

                                                                while (tableColumnListItertor.hasNext()) {
                                                                    Column tableColumn = (Column)tableColumnListItertor.next();

                                                                    if (tableColumn.getColumnName().toUpperCase().equals(columnName.toUpperCase())) {

                                                                        String tempDateType = tableColumn.getDataType().toUpperCase();

                                                                        paramType = new DataTypeUtil().returnDataType(tempDateType, 0);

                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } else {
                                                paramType = new DataTypeUtil().returnDataType(eachParamTokenTemp, 0);
                                            }
                                        }
                                    }
                                }

                                String temp = paramType + " " + paramName;

                                paramMap.put(paramName, temp);

                            }
                        }

                        bodyMap.put(function.getName(), bodyStr);

                        // Functions expose the same seven inner keys as procedures, filled by the
                        // same rules.
                        functionSQLMap.put("CURSORS", cursorSQLMap);
                        functionSQLMap.put("SELECTS", selectSQLMap);
                        functionSQLMap.put("INSERTS", insertSQLMap);
                        functionSQLMap.put("UPDATES", updateSQLMap);
                        functionSQLMap.put("DELETES", deleteSQLMap);
                        functionSQLMap.put("RELATION", entityRelationMap);
                        functionSQLMap.put("PARAMS", paramMap);

                    }

                    // As for procedures, a function with a null script list is still put, with an
                    // empty inner map.
                    functionDetailsMap.put(function.getName(), functionSQLMap);
                }

            }

        } catch (Exception ex) {
            // The stack trace goes to standard error and the method returns normally. Callers can
            // tell a full run from an aborted one only by what the maps contain.
            ex.printStackTrace();
        }


    }

}
