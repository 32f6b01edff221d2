/*
 * Scans a source file line by line for SQL held in string literals, prepareCall arguments and
 * JPA-style query annotations, gathering each captured text into an insertion-ordered set.
 * readSQLQuery passes a keyword list and the file's reader to getQueryAndPutIntoProgramMap, which
 * hands annotation lines to getNamedQueries, getNamedQuery or getQuery. Each of these keeps
 * pulling lines from the same reader until its closing token. Plain SQL lines are buffered across
 * lines until a statement end is seen, then replaceCharInSQLQuery filters, strips and stores them.
 * The resulting set is attached to the EachProgram entry keyed by the file's absolute path.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.EachProgram;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SQLQueryReader{

    private static Logger logger = LogManager.getLogger(SQLQueryReader.class);

    /**
     * The lock is this instance, so it does not stop another SQLQueryReader writing to the same
     * programMap at the same time.
     */
    public synchronized void readSQLQuery(final File fileName, final Map<String, EachProgram> programMap) {
        try (final BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
            // A line must contain one of these to start a capture. The leading quote ties each SQL
            // verb to the start of a string literal. Matching is case-sensitive, which is why
            // several capitalisations are listed, so a mixed case such as "DeLete from" is not
            // picked up.
            final String[] keyWord = {
            		// SQL
            		"\"INSERT INTO ",
                    "\"insert into ",
                    "\"Insert into ",
                    "\"SELECT ",
                    "\"select ",
                    "\"Select ",
                    "\"DELETE FROM ",
                    "\"delete from ",
                    "\"Delete From ",
                    "\"Delete from ",
                    "\"delete From ",
                    "\"UPDATE ",
                    "\"update ",
                    "\"Update ",
                    ".prepareCall(\"",
                    // NamedQueries, NamedQuery
                    "@NamedQueries",
                    "@NamedQuery",
                    // Query
                    "@Query",
                    // NamedNativeQuery
                    "@NamedNativeQuery",
                    // fully qualified annotations
                    "@javax.persistence.NamedQueries",
                    "@javax.persistence.NamedQuery",
                    "@javax.persistence.Query",
                    "@javax.persistence.NamedNativeQuery"
            };

            Set<String> querySet = getQueryAndPutIntoProgramMap(bufferedReader, keyWord);

            // Only files with at least one query get an entry, and an existing entry for the path
            // is reused instead of being replaced.
            if(CollectionUtils.isNotEmpty(querySet)){
                EachProgram eachProgram = programMap.get(fileName.getAbsolutePath());
                if(eachProgram == null){
                    eachProgram = new EachProgram();
                    programMap.put(fileName.getAbsolutePath(), eachProgram);
                }

                eachProgram.setQuerySet(querySet);
            }
        } catch (Exception ex) {
            // Any exception, including read failures, is logged with its stack trace and is not
            // rethrown to the caller.
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * Returns a non-null set, empty when the reader is null or no line matched. Annotation helpers
     * consume lines from the same reader, so those lines are never rescanned by this loop.
     */
    private Set<String> getQueryAndPutIntoProgramMap(BufferedReader bufferedReader, String[] keyWord) throws IOException {
        Set<String> querySet = new LinkedHashSet<>();

        if(bufferedReader!=null){
            String line;
            // Holds a statement across lines while readNextLine is true. Lines are appended
            // trimmed with no separator, so "SELECT a" followed by "FROM t" becomes "SELECT aFROM
            // t".
            StringBuffer queryBf = new StringBuffer();
            boolean readNextLine = false;

            while ((line = bufferedReader.readLine()) != null) {

                if(ReaderUtil.isCommentedOrEmptyLine(line)){
                    continue;
                }

                line = line.trim();

                // A continuation line that ends the statement is flushed and skipped, so a keyword
                // appearing on that same closing line does not start a new capture.
                if(readNextLine){
                    queryBf.append(line);
                    if(line.endsWith("\";")
                            || checkSqlQueryLineEnd(line)){
                        readNextLine = false;

                        if(queryBf!=null){
                            replaceCharInSQLQuery(querySet, queryBf);
                            continue;
                        }
                    }else{
                        continue;
                    }
                }

                if(StringUtils.containsAny(line, keyWord) && !readNextLine){
                    // "@NamedQueries" and "@NamedQuery" differ after "Quer", so neither contains
                    // the other. Order still matters, though: "@Query" lines are excluded when
                    // they are really "@QueryParam".
                    if(line.contains("@NamedQueries") || line.contains("@javax.persistence.NamedQueries")){
                        getNamedQueries(line, bufferedReader, querySet);
                    }else if(line.contains("@NamedQuery") || line.contains("@javax.persistence.NamedQuery")){
                        getNamedQuery(line, bufferedReader, querySet);
                    }else if((line.contains("@Query") || line.contains("@javax.persistence.Query")) && !line.contains("@QueryParam")){
                        getQuery(line, bufferedReader, querySet);
                    }else if(line.contains("@NamedNativeQuery") || line.contains("@javax.persistence.NamedNativeQuery")){
                        getQuery(line, bufferedReader, querySet);
                    }else{
                        // A statement that opens and ends on one line is stored at once. Otherwise
                        // it is buffered and continued on the next lines.
                        if(line.endsWith("\";") || checkSqlQueryLineEnd(line)){
                            queryBf.append(line);
                            replaceCharInSQLQuery(querySet, queryBf);
                        }else{
                            queryBf.append(line);
                            readNextLine = true;
                        }
                    }
                }
            }
            bufferedReader.close();
        }
        return querySet;
    }

    /**
     * Collects the @NamedQuery entries of a @NamedQueries block,
     * reading further lines until one contains the closing brace.
     */
    private void getNamedQueries(final String line, final BufferedReader bufferedReader, final Set<String> querySet) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append(line);

        if(!line.contains("}")){
            String strBuffLine = null;

            while ((strBuffLine = bufferedReader.readLine()) != null) {
                strBuffLine = strBuffLine.trim();

                if(ReaderUtil.isCommentedOrEmptyLine(strBuffLine)){
                    continue;
                }

                sb.append(strBuffLine);

                if (strBuffLine.contains("}")) {
                    break;
                }else{
                    continue;
                }
            }
        }

        if (sb != null) {
            String namedQueries = sb.toString();

            // Splitting on the marker strips it from every piece, so it is re-added below. When
            // the fully qualified form is present, its split replaces the short one.
            if(namedQueries.contains("{") && namedQueries.contains("}")){
                String[] queryArr = null;
                String addVal = null;

                if(namedQueries.contains("@NamedQuery")){
                    queryArr = namedQueries.split("@NamedQuery");
                    addVal = "@NamedQuery";
                }

                if(namedQueries.contains("@javax.persistence.NamedQuery")){
                    queryArr = namedQueries.split("@javax.persistence.NamedQuery");
                    addVal = "@javax.persistence.NamedQuery";
                }

                if (queryArr != null && queryArr.length > 0) {
                    for (int i = 0; i < queryArr.length; i++) {
                        // For "@NamedQueries({@NamedQuery(name=\"a\"),@NamedQuery(name=\"b\")})",
                        // the first piece "@NamedQueries({" is skipped here. The last piece
                        // "(name=\"b\")})" loses its "})" below, and the middle piece keeps its
                        // trailing comma.
                        if (queryArr[i].contains("@NamedQueries") || queryArr[i].contains("@javax.persistence.NamedQueries")) {
                            continue;
                        } else {
                            String query = queryArr[i];

                            if (query.endsWith("})")) {
                                // This removes every "})" in the piece, not only the trailing one.
                                query = query.replace("})", "");
                            }

                            querySet.add(addVal + query);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects a @NamedQuery annotation, reading further lines
     * until one ends with the closing quote and parenthesis.
     */
    private void getNamedQuery(final String line, final BufferedReader bufferedReader, final Set<String> querySet) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append(line);

        // A line already ending in a quote and closing parenthesis is complete on its own. If
        // input ends before a closing line, the partial text is still added.
        if(!line.endsWith("\")")){
            String strBuffLine = null;

            while ((strBuffLine = bufferedReader.readLine()) != null) {
                strBuffLine = strBuffLine.trim();

                if(ReaderUtil.isCommentedOrEmptyLine(strBuffLine)){
                    continue;
                }

                sb.append(strBuffLine);

                if (strBuffLine.endsWith("\")")) {
                    break;
                }else{
                    continue;
                }
            }
        }

        if (sb != null) {
            String namedQueries = sb.toString();
            if (namedQueries != null) {
                querySet.add(namedQueries);
            }
        }
    }

    /**
     * Collects a @Query or @NamedNativeQuery annotation, reading further
     * lines until one ends with a closing parenthesis.
     */
    private void getQuery(final String line, final BufferedReader bufferedReader, final Set<String> querySet) throws IOException {
        StringBuffer sb = new StringBuffer();
        sb.append(line);

        // The first later non-comment line ending in ")" ends the capture, even when that
        // parenthesis lies inside the query text.
        if(!line.endsWith(")")){
            String strBuffLine = null;

            while ((strBuffLine = bufferedReader.readLine()) != null) {
                strBuffLine = strBuffLine.trim();

                if(ReaderUtil.isCommentedOrEmptyLine(strBuffLine)){
                    continue;
                }

                sb.append(strBuffLine);

                if (strBuffLine.endsWith(")")) {
                    break;
                }else{
                    continue;
                }
            }
        }

        if (sb != null) {
            String query = sb.toString();
            if (query != null) {
                querySet.add(query);
            }
        }
    }

    private void replaceCharInSQLQuery(Set<String> querySet, StringBuffer queryBf){
        String queryStr = queryBf.toString();

        // Only the text after the first ".prepareCall(" is kept, so the call's receiver and
        // assignment are dropped.
        if(queryStr!=null && queryStr.contains(".prepareCall(")){
            queryStr = queryStr.substring(queryStr.indexOf(".prepareCall(")+".prepareCall(".length(), queryStr.length());
        }

        // SELECT, UPDATE or DELETE text with no WHERE, and INSERT text with no VALUES, is
        // discarded. For example, "\"SELECT * FROM t\";" is dropped. The buffer is still cleared
        // so the next statement starts empty.
        if(StringUtils.containsAny(queryStr, new String[] { "\"UPDATE ", "\"update ", "\"Update ", "\"SELECT ",
                    "\"select ", "\"Select ", "\"DELETE FROM ", "\"delete from ", "\"Delete From ", "\"Delete from ", "\"delete From "})
                && !StringUtils.containsAny(queryStr, new String[] { "WHERE ", "Where ", "where "})){
            queryBf.delete(0, queryBf.length());
            return;
        }else if(StringUtils.containsAny(queryStr, new String[] { "\"INSERT INTO ", "\"insert into ", "\"Insert into "})
                && !StringUtils.containsAny(queryStr, new String[] { "values", "Values", "VALUES"})){
            queryBf.delete(0, queryBf.length());
            return;
        }


        // These are regex replacements applied in order. For "q = \"SELECT a FROM t WHERE \" +
        // \"id = 1\";": removing the quote-semicolon, then the quotes, then the plus leaves three
        // spaces between WHERE and id. Removing the double-space pair then gives "q = SELECT a
        // FROM t WHERE id = 1". Any assignment prefix stays in the stored text.
        queryStr = queryStr.replaceAll("\";", "");
        queryStr = queryStr.replaceAll("\\);", "");
        queryStr = queryStr.replaceAll(";","");
        queryStr = queryStr.replaceAll("\"","");
        queryStr = queryStr.replaceAll("\\+","");
        queryStr = queryStr.replaceAll("  ","");
        queryStr = queryStr.replaceAll("\t","");

        querySet.add(queryStr);
        // Clearing here keeps the shared buffer empty for the next statement that the scanning
        // loop starts.
        queryBf.delete(0, queryBf.length());
    }

    /**
     * Spaces and tabs are removed first, so "\"id = ?\" ) ;" counts as an end. This catches
     * closings with inner spacing that the plain endsWith check misses. The ");" test also covers
     * the "\");" case.
     */
    private boolean checkSqlQueryLineEnd(String line){
        if(line.endsWith(";")){
            String temp = line.replaceAll(" ", "");
            temp = temp.replaceAll("\t","");

            if(temp.endsWith("\";")){
                return true;
            }

            if(temp.endsWith("\");")){
                return true;
            }

            if(temp.endsWith(");")){
                return true;
            }
        }

        return false;
    }
}
