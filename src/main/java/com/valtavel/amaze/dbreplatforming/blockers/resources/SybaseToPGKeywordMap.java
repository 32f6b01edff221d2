/*
 * Builds a lookup table from Sybase type names, functions, keywords and statement fragments to
 * PostgreSQL replacements, filled once by a static initializer when the class is first
 * initialized. Matching is exact and case-sensitive, which is why many words appear once per
 * casing and why some keys carry a leading or trailing space to stand apart from the bare word.
 * Because this is a HashMap, a key put twice keeps only the later value, and the put order below
 * does not fix the order in which entries are visited.
 */
package com.valtavel.amaze.dbreplatforming.blockers.resources;

import java.util.HashMap;
import java.util.Map;

public class SybaseToPGKeywordMap extends KeywordMap
{
  /**
   * Public, static and mutable, so every reader shares the same entries and any caller can change
   * them.
   */
  public static Map<String, String> keywordMap = new HashMap<>();
  /**
   * The two leading dashes start an SQL line comment, so the clause stays as text but has no
   * effect.
   */
  private static final String WITH_RECOMPILE_REMOVED = "--with recompile";

  static
  {
    /* INFO Type */
    keywordMap.put("SMALLDATETIME","TIMESTAMP");
    keywordMap.put("BIGDATETIME","TIMESTAMP");
    keywordMap.put("BIGTIME","VARCHAR(0)");
    keywordMap.put("DATETIME","TIMESTAMP");
    keywordMap.put("datetime","TIMESTAMP");

    /* INFO Functions */
    keywordMap.put("GETDATE", "NOW");

    // NUMERIC(10,4) keeps ten digits in total, four of them after the decimal point; MONEY below
    // gets nineteen digits with the same four.
    keywordMap.put("SMALLMONEY","NUMERIC(10,4)");

    keywordMap.put("MONEY","NUMERIC(19,4)");

    keywordMap.put("BIT","BOOLEAN");

    keywordMap.put("UNSIGNED TINYINT", "SMALLINT");
    keywordMap.put("UNSIGNED SMALLINT", "SMALLINT");
    keywordMap.put("UNSIGNED BIGINT", "NUMERIC (20)");
    keywordMap.put("UNSIGNED INTEGER", "INTEGER");
    keywordMap.put("UNSIGNED INT", "INTEGER");

    keywordMap.put("TINYINT", "SMALLINT");
    keywordMap.put("tinyint", "smallint");

    // Keys overlap here: "INT" is part of "INTEGER", "UNSIGNED INT" and " INT", and each
    // space-padded form is a separate key with its own value.
    keywordMap.put("INT", "INTEGER");
    keywordMap.put(" int", " integer");
    keywordMap.put(" INT", " INTEGER");
    keywordMap.put("int ", "integer ");
    keywordMap.put("INT ", "INTEGER ");

    keywordMap.put("NUMBER", "SMALLINT");

    keywordMap.put("NUMERIC IDENTITY","VARCHAR(20)");

    keywordMap.put("FLOAT", "DOUBLE PRECISION");
    keywordMap.put("float", "double precision");

    keywordMap.put("VARBINARY", "BYTEA");
    keywordMap.put("LONG BINARY", "BYTEA");
    keywordMap.put("BINARY", "BYTEA");
    keywordMap.put("IMAGE", "BYTEA");

    keywordMap.put("CLOB", "TEXT");
    keywordMap.put("TESTING", "TEXT");
    keywordMap.put("UNITEXT", "TEXT");
    keywordMap.put("NTEXT", "TEXT");

    keywordMap.put("NVARCHAR", "VARCHAR(p)");
    keywordMap.put("NCHAR VARYING", "VARCHAR");
    keywordMap.put("NCHAR", "CHAR");
    keywordMap.put("UNICHAR","VARCHAR");
    keywordMap.put("UNIVARCHAR", "VARCHAR(p)");

    /* INFO String Functions */
    keywordMap.put("@","");
    keywordMap.put("CONVERT","");
    keywordMap.put("convert","");
    keywordMap.put("Convert","");

    /* INFO Control Flow */
    keywordMap.put("else if", "elsif");
    keywordMap.put("ELSE IF", "ELSIF");

    keywordMap.put("Bottom","");
    keywordMap.put("bottom","");
    keywordMap.put("BOTTOM","");

    keywordMap.put("CAPABILITY","");
    keywordMap.put("Capability","");
    keywordMap.put("capability","");
    keywordMap.put("char_convert","");
    keywordMap.put("CHAR_CONVERT","");
    keywordMap.put("Char_Convert","");
    // From here on most keys exist only in lower case, so an upper-case occurrence of these words
    // finds no entry.
    keywordMap.put("compressed","");
    keywordMap.put("conflict","");
    keywordMap.put("datetimeoffset","");
    keywordMap.put("dbspace","");
    keywordMap.put("deleting","");
    keywordMap.put("detach","");
    keywordMap.put("externlogin","");
    keywordMap.put("holdlock","");
    keywordMap.put("identified","");
    keywordMap.put("install","");
    keywordMap.put("integrated","");
    keywordMap.put("json","");
    keywordMap.put("kerberos","");
    keywordMap.put("membership","");
    keywordMap.put("merge","");
    keywordMap.put("noholdlock","");
    keywordMap.put("openstring","");
    keywordMap.put("openxml","");
    keywordMap.put("others","");
    keywordMap.put("passthrough","");
    keywordMap.put("publication","");
    keywordMap.put("raiserror","");
    keywordMap.put("readtext","");
    keywordMap.put("release","");
    keywordMap.put("reorganize","");
    keywordMap.put("restore","");
    keywordMap.put("rowtype","");
    keywordMap.put("spatial","");
    keywordMap.put("subtrans","");
    keywordMap.put("subtransaction","");
    keywordMap.put("synchronize","");
    keywordMap.put("tsequal","");
    keywordMap.put("unbounded","");
    keywordMap.put("uniqueidentifier","");
    keywordMap.put("updating","");
    keywordMap.put("varbit","");
    keywordMap.put("varray","");
    keywordMap.put("window","");
    keywordMap.put("wait","");
    keywordMap.put("within","");
    keywordMap.put("writetext","");

    // INFO FLOW STATEMENTS
    keywordMap.put("else if ","ELSIF ");
    keywordMap.put("ELSE IF ", "ELSIF ");
    keywordMap.put("else if ","ELSIF ");

    keywordMap.put("*=","=");

    // All three casings share one replacement here, but the upper-case key is put again below with
    // a different value and ends up mapped to "--WITH RECOMPILE".
    keywordMap.put("WITH RECOMPILE", WITH_RECOMPILE_REMOVED);
    keywordMap.put("WITH recompile", WITH_RECOMPILE_REMOVED);
    keywordMap.put("WITH Recompile", WITH_RECOMPILE_REMOVED);

    // INFO FUNCTION STATEMENTS
    keywordMap.put("REPLICATE", "REPEAT");
    keywordMap.put("replicate", "REPEAT");
    keywordMap.put("Replicate", "REPEAT");
    keywordMap.put("ISNULL", "COALESCE");
    keywordMap.put("IsNull", "COALESCE");
    keywordMap.put("isnull", "COALESCE");
    keywordMap.put("Isnull", "COALESCE");

    // Each statement has a key with a trailing space and one without, and the spaced key's
    // replacement keeps that space, so "COMMIT TRAN " becomes "COMMIT; ".
    keywordMap.put("commit transaction ", "COMMIT; ");
    keywordMap.put("COMMIT TRANSACTION ", "COMMIT; ");

    keywordMap.put("commit transaction","COMMIT;");
    keywordMap.put("COMMIT TRANSACTION","COMMIT;");

    keywordMap.put("commit tran ", "COMMIT; ");
    keywordMap.put("COMMIT TRAN ", "COMMIT; ");

    keywordMap.put("commit tran","COMMIT;");
    keywordMap.put("COMMIT TRAN","COMMIT;");

    keywordMap.put("rollback transaction ", "ROLLBACK; ");
    keywordMap.put("ROLLBACK TRANSACTION ", "ROLLBACK; ");

    keywordMap.put("rollback tran ", "ROLLBACK; ");
    keywordMap.put("ROLLBACK TRAN ", "ROLLBACK; ");

    keywordMap.put("rollback transaction","ROLLBACK;");
    keywordMap.put("ROLLBACK TRANSACTION","ROLLBACK;");

    keywordMap.put("rollback tran","ROLLBACK;");
    keywordMap.put("ROLLBACK TRAN","ROLLBACK;");

    keywordMap.put("begin transaction ", "begin ");
    keywordMap.put("BEGIN TRANSACTION ", "BEGIN ");

    keywordMap.put("exec ", "PERFORM ");
    keywordMap.put("EXEC ", "PERFORM ");

    /* INFO PG STATEMENTS REMOVAL */
    keywordMap.put("Else if ", "ELSIF ");
    keywordMap.put("ELSE IF ", "ELSIF ");

    keywordMap.put("ELSE IF", "ELSIF");

    // Overwrites the value stored earlier for this key, so only this form remains for the
    // upper-case spelling.
    keywordMap.put("WITH RECOMPILE", "--WITH RECOMPILE");

    // These keys and values were already put above, so these lines leave the map unchanged.
    keywordMap.put("exec ", "PERFORM ");
    keywordMap.put("EXEC ", "PERFORM ");

    keywordMap.put("suser_name", "current_user");

    keywordMap.put("datalength", "length");

    // These keys map to an empty string, and plain words such as "SET" and "identity" are among
    // them.
    keywordMap.put("OUTPUT", "");
    keywordMap.put("for delete", "");
    keywordMap.put("FOR DELETE", "");
    keywordMap.put("for insert", "");
    keywordMap.put("FOR INSERT", "");
    keywordMap.put("for update", "");
    keywordMap.put("FOR UPDATE", "");
    keywordMap.put("SET", "");
    keywordMap.put("set", "");
    keywordMap.put("identity", "");
    keywordMap.put("IDENTITY", "");
  }
  
}
