/*
 * Converts SQL text into JPQL-style pieces: getSQLCase rewrites a SELECT ... FROM ... WHERE
 * statement into a constructor-expression query, and returnDataType maps a database column type
 * name to a Java type name. All identifier casing goes through getSentenceCase, which lowercases
 * letters, drops _ and -, and uppercases the letter after them. getSentenceCaseOutsideQuotes
 * applies that only outside single-quoted literals of the where text. The class holds no fields.
 */
package com.valtavel.amaze.dbreplatforming.jpa.util;

import java.util.StringTokenizer;

public class DataTypeUtil {

	/**
	 * Turns a "SELECT ... FROM ... WHERE ..." statement into a "select new Dto(...)" query
	 */
	public String getSQLCase(String rawString, String dtoName) {
		// Returned as the empty string unless the input starts with SELECT and has a FROM, then a
		// WHERE, with at least one entity between them; a statement with no WHERE gives empty
		// output.
		String retValue = "";
		if (rawString != null && !rawString.isEmpty()) {
			// Remove trailling and leading spaces if present
			rawString = rawString.trim();

			if (rawString.toUpperCase().startsWith("SELECT")) {
				String tempSQLRemaining = rawString.substring(rawString.toUpperCase().indexOf("SELECT") + 6, rawString.length());
				if (tempSQLRemaining != null && !tempSQLRemaining.isEmpty()
						&& tempSQLRemaining.toUpperCase().contains("FROM")) {

					// The split is at the first FROM anywhere in the rest of the text, ignoring
					// case, so field names must not contain those letters.
					String selectFields = tempSQLRemaining.substring(0, tempSQLRemaining.toUpperCase().indexOf("FROM"));

					String tempSQLTables = tempSQLRemaining.substring(tempSQLRemaining.toUpperCase().indexOf("FROM") + 4,
							tempSQLRemaining.length());
					if (selectFields != null && !selectFields.isEmpty()) {

						// select field names and put into Sentence-Case
						selectFields = getSentenceCase(selectFields, false).trim();
						// Example: for "SELECT EMP_ID, EMP_NAME FROM EMP_MASTER E WHERE E.DEPT_ID
						// = 'A_B'" and dtoName EmpDto, the fields " EMP_ID, EMP_NAME " become
						// "empId, empName", giving "select new EmpDto(empId, empName) ".
						String tempSQLSelect = "select new " + dtoName + "(" + selectFields + ") ";

						String tempSQLFrom = "";
						if (tempSQLTables != null && !tempSQLTables.isEmpty()
								&& tempSQLTables.toUpperCase().contains("WHERE")) {
							String selectEntities = tempSQLTables.substring(0, tempSQLTables.toUpperCase().indexOf("WHERE"));
							String selectWhere = tempSQLTables.substring(tempSQLTables.toUpperCase().indexOf("WHERE") + 5,
									tempSQLTables.length());

							if (selectEntities != null && !selectEntities.isEmpty()) {
									StringTokenizer entityTokens = new StringTokenizer(selectEntities, ",");
									while (entityTokens.hasMoreTokens()) {
										String entity = entityTokens.nextToken();
										if (entity != null && !entity.isEmpty()) {
											StringTokenizer entityTokensBySpace = new StringTokenizer(entity);

											if (entityTokensBySpace.hasMoreTokens()) {
												String entityName = entityTokensBySpace.nextToken();
												String alias = "";
												if (entityTokensBySpace.hasMoreTokens()) {
													alias = entityTokensBySpace.nextToken();
												}

												// The entity name gets a capital first letter
												// (EMP_MASTER becomes EmpMaster) while the alias is
												// only lowercased (E becomes e); a missing alias
												// leaves a trailing space, and entries are joined by
												// a bare comma.
												String entitySCase = getSentenceCase(entityName, true);
												if (!tempSQLFrom.isEmpty())
													tempSQLFrom = tempSQLFrom + "," + entitySCase + " "
															+ alias.toLowerCase();
												else
													tempSQLFrom = tempSQLFrom + "" + entitySCase + " "
															+ alias.toLowerCase();
											}

										}
									}

							}
							if (tempSQLFrom != null && !tempSQLFrom.isEmpty()) {
								retValue = tempSQLSelect + "from " + tempSQLFrom;
							}

							// Continuing the example, the where text " E.DEPT_ID = 'A_B'" becomes
							// " e.deptId = 'A_B'", so the result is "select new EmpDto(empId,
							// empName) from EmpMaster e where e.deptId = 'A_B'".
							if (selectWhere != null && retValue != null && !selectWhere.isEmpty()
									&& !retValue.isEmpty()) {
								// The where text keeps its leading space from the statement, which
								// separates it from "where". Outside single-quoted literals it is
								// lowercased except letters that follow _ or -; literals are kept as written.
								retValue = retValue + " where" + getSentenceCaseOutsideQuotes(selectWhere);
							}
						}
					}
				}

			}

		}

		return retValue;
	}

	/**
	 * Form a case by Ignoring the delimeters
	 */
	public String getSentenceCase(String rawString, boolean firstCharCapital) {
		String retValue = "";

		char charArray[] = rawString.toCharArray();
		int charCounter = 0;
		// Set by an underscore or hyphen and cleared by the next other character, which is
		// uppercased; delimiters are never appended, so "EMP_MASTER" gives "EmpMaster" with
		// firstCharCapital true and "empMaster" with false, and a space after a delimiter consumes
		// the flag.
		boolean upperCaseConvert = false;
		for (char output : charArray) {
			charCounter++;
			if (output == '_' || output == '-') {
				upperCaseConvert = true;
			} else if (output == '_' || output == '-') {
				if (firstCharCapital && charCounter == 1) {
					output = Character.toUpperCase(output);
					retValue = retValue + output;
				} else {
					output = Character.toLowerCase(output);
					retValue = retValue + output;
				}
			} else {
				if (charCounter == 1 && firstCharCapital) {
					output = Character.toUpperCase(output);
				} else if (upperCaseConvert) {
					output = Character.toUpperCase(output);
					upperCaseConvert = false;
				} else {
					output = Character.toLowerCase(output);
				}

				retValue = retValue + output;
			}
			
			
		}

		return retValue;
	}

	public String returnDataType(String dbDataType , int precisison) {
		// Default for blank or unmatched input; a null dbDataType throws inside the try, is caught
		// and printed, and the caller still gets String.
		String type = "String";
		try {
			// Uppercasing makes the match ignore case; a type written with its size attached, such
			// as NUMERIC(10,2), is one token that matches no name and maps to String.
			String tempDateType = dbDataType.toUpperCase();
			StringTokenizer dataTypeToken = new StringTokenizer(tempDateType);

			if (dataTypeToken.countTokens() > 0) {
				// The first whitespace-separated token is compared, upper-cased, against
				// exact names (DOUBLE also needs PRECISION as the second). Anything not listed maps to String.
				String tempDateTypeStr = dataTypeToken.nextToken();

				if (tempDateTypeStr != null && !tempDateTypeStr.isEmpty()) {
					tempDateTypeStr = tempDateTypeStr.trim();

					// precisison picks a fractional type: ("numeric", 2) gives Double while 0 or a
					// negative value gives Long; DECIMAL splits the same way into Double and
					// Float.
					if (tempDateTypeStr.equals("NUMERIC") && precisison > 0) {
						type = "Double";
					} else if (tempDateTypeStr.equals("NUMERIC")) {
						type = "Long";
					} else if (tempDateTypeStr.equals("BIGINT")) {
						type = "Long";
					} else if (tempDateTypeStr.equals("SMALLINT")) {
						type = "Integer";
					} else if (tempDateTypeStr.equals("INTEGER")) {
						type = "Integer";
					} else if (tempDateTypeStr.equals("NUMBER")) {
						type = "Integer";
					} else if (tempDateTypeStr.equals("DECIMAL") && precisison > 0) {
						type = "Double";
					} else if (tempDateTypeStr.equals("DECIMAL")) {
						type = "Float";
					} else if (tempDateTypeStr.equals("REAL")) {
						type = "Double";
					} else if (tempDateTypeStr.equals("DOUBLE") && dataTypeToken.hasMoreTokens()
							&& dataTypeToken.nextToken().equals("PRECISION")) {
						type = "Double";
					} else if (tempDateTypeStr.equals("BOOLEAN")) {
						type = "Boolean";
					} else if (tempDateTypeStr.equals("BYTEA")) {
						type = "java.io.InputStream";
					} else if (tempDateTypeStr.equals("BLOB")) {
						type = "java.sql.Blob";
					} else if (tempDateTypeStr.equals("CLOB")) {
						type = "java.sql.Clob";
					} else if (tempDateTypeStr.equals("DATE")) {
						type = "java.sql.Date";
					} else if (tempDateTypeStr.equals("TIME")) {
						type = "java.sql.Time";
					} else if (tempDateTypeStr.equals("TIMESTAMP")) {
						type = "java.sql.Timestamp";
					} else if (tempDateTypeStr.equals("TIMESTAMPTZ")) {
						type = "java.sql.Timestamp";
					}

				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return type;
	}

	private String getSentenceCaseOutsideQuotes(String rawString) {
		StringBuilder sb = new StringBuilder();
		// The -1 limit keeps trailing empty parts, so " X = 'A_B'" splits into " X = ", "A_B" and
		// "" and rejoins with its closing quote.
		String[] parts = rawString.split("'", -1);
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append('\'');
			// Even indexes lie outside quotes and are case-converted; odd ones are literal
			// contents kept as written, and a doubled quote '' makes an empty even part, so the
			// literal's remaining text stays at an odd index.
			sb.append(i % 2 == 0 ? getSentenceCase(parts[i], false) : parts[i]);
		}
		return sb.toString();
	}
}
