/*
 * Decides by plain text matching whether a Java source file is a JPA class or belongs to a model
 * package. getJPAClass reads the file through ProgramReader, follows any extends clause to the
 * parent file found by ReaderUtil, and checks that parent with the same method. Both methods log
 * exceptions and return the result reached so far.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JPAReader {

	private static Logger logger = LogManager.getLogger(JPAReader.class);

	/**
	 * Plain substring tests are used, so matches inside comments or string literals count too. The
	 * call on a parent file re-enters this synchronized method on the same thread, which Java's
	 * reentrant monitor allows.
	 */
	public synchronized boolean getJPAClass(File fileName) {
		boolean JPAClass = false;
		// Once set, this stays true for the rest of the file.
		boolean found = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			boolean extendsClass = false;
			if (bufferedReader != null) {
				while ((line = bufferedReader.readLine()) != null) {
					if (line.contains("import") && line.contains("javax.persistence.*")) {
						found = true;
					}

					if (line.contains("javax.persistence.*")) {
						found = true;
					}

					if (line.contains("import") && line.contains("javax.persistence.EntityBean")) {
						found = true;
					}

					if (line.contains("javax.persistence.EntityBean")) {
						found = true;
					}

					if (line.contains("javax.persistence.Entity")) {
						found = true;
					}

					// The order matters: an "@Entity" line seen before any persistence reference
					// does not count, and the scan does not go back to it.
					if (line.contains("@Entity") && found) {
						JPAClass = true;
						break;
					}

					if (line.contains("EntityManager") && found) {
						JPAClass = true;
						break;
					}

					if (line.contains(" extends ")) {
						extendsClass = true;
					}

					// extendsClass stays set while the cleaned name is one character or empty. The
					// first token of a later line is then tried as the parent name.
					if (extendsClass) {
						if (line.contains(" extends ")) {
							int indexOfExtendStart = line.indexOf(" extends ");
							if (indexOfExtendStart > 0 && line.length() > indexOfExtendStart + 9) {
								// Nine is the length of " extends ". For "public class Foo extends
								// Base<T> {" this leaves "Base<T> {", which the steps below reduce
								// to "Base".
								line = line.substring(indexOfExtendStart + 9, line.length());
							}
						}

						StringTokenizer tokenizer = new StringTokenizer(line, " ");
						if (tokenizer.hasMoreTokens()) {
							String extendClassName = tokenizer.nextToken();
							if (extendClassName != null) {
								extendClassName = extendClassName.replaceAll("<.*", "");
								extendClassName = extendClassName.replaceAll("\\{", "");
								extendClassName = extendClassName.replaceAll("}", "");
								extendClassName = extendClassName.replaceAll("implements", "");
								extendClassName = extendClassName.replaceAll("public", "");
								if (extendClassName.trim().length() > 1) {
									String parentClassName = new ReaderUtil().checkParentClass(fileName,
											extendClassName.trim());
									// A JPA parent marks this class as JPA, but the loop keeps
									// reading instead of stopping.
									if (getJPAClass(new File(parentClassName))) {
										JPAClass = true;
									}
									extendsClass = false;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// The value reached before the failure is returned.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

		return JPAClass;
	}

	/**
	 * This will check if models are defined underneath the model directory.
	 *
	 * @param fileName
	 * @return
	 */
	public synchronized boolean isJPAModelClass(File fileName) {
		// Any line with both "package" and ".model" counts. For example, "package
		// com.x.model.dto;" gives true, and so does a line that merely mentions both.
		boolean isJPAModel = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)) {
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				if (line.contains("package") && line.contains(".model")) {
					isJPAModel = true;
					break;
				}
			}
		}

		catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return isJPAModel;
	}
}
