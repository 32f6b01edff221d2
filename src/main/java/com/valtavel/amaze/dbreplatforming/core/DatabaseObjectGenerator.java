/*
 * Declares one operation: produce a table's DDL text from an open connection, a table name and an
 * owner.
 */
package com.valtavel.amaze.dbreplatforming.core;

import java.sql.Connection;

public interface DatabaseObjectGenerator
{
  String generateTablesDDL(Connection conn, String tableName, String owner);

}
