/*
 * Decides whether a Java source file is a Struts-style action class. It scans the file's lines for
 * a matching import, or follows an extends clause to the parent's source file and scans that file
 * the same way. getStrutsMacroClass reads a file, and callRecursiveGetStrutsClass turns a parent
 * name into a path. checkJavaParentClass supplies a same-directory guess for that path.
 * programFileList collects every file opened on the instance, and the guessed path is refused for
 * any file already in it.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StrutsReader {
	
	/**
	 * Absolute paths of the files getStrutsMacroClass has opened on this instance. It is never
	 * cleared here, only replaced through the setter.
	 */
	private List<String> programFileList = new ArrayList<String>();


	private static Logger logger = LogManager.getLogger(StrutsReader.class);
	/**
	 * Returns true at the first matching import, or as soon as a parent reached through extends
	 * returns true. Otherwise it returns false, including when the reader is null or reading
	 * throws.
	 */
	public synchronized boolean getStrutsMacroClass(File fileName) {
		boolean strutActionClass = false;
		try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName)){
			String line = "";
			if(bufferedReader != null){
				programFileList.add(fileName.getAbsolutePath());
				while ((line = bufferedReader.readLine()) != null) {
					if(ReaderUtil.isCommentedOrEmptyLine(line))
							continue;
						if (line.contains(" extends ") && (line.contains("Action") || line.contains("ActionServlet"))) {
							if (line.contains(" extends ")) {
								int indexOfExtendStart = line.indexOf(" extends ");
								if (indexOfExtendStart > 0 && line.length() > indexOfExtendStart + 9) {
									// Nine is the length of " extends ", so "public class
									// LoginAction extends BaseAction<Form> {" is cut to
									// "BaseAction<Form> {".
									line = line.substring(indexOfExtendStart + 9, line.length());
								}
							}
							String extendClassName = null;
							StringTokenizer tokenizer = new StringTokenizer(line, " ");
							if (tokenizer.hasMoreTokens()) {
								extendClassName = tokenizer.nextToken();
								if (extendClassName != null) {
									// Strips generic arguments, braces and stray keywords, so
									// "BaseAction<Form>" becomes "BaseAction". A result of one
									// character or less is not followed.
									extendClassName = extendClassName.replaceAll("<.*", "");
									extendClassName = extendClassName.replaceAll("\\{", "");
									extendClassName = extendClassName.replaceAll("}", "");
									extendClassName = extendClassName.replaceAll("implements", "");
									extendClassName = extendClassName.replaceAll("public", "");
									extendClassName = extendClassName.trim();

									if (extendClassName.length() > 1) {
										strutActionClass = callRecursiveGetStrutsClass(fileName, extendClassName);
										if (strutActionClass)
											return strutActionClass;

									}
								}
							}
						}
						// a matching import decides the result, so reading stops here
						if (line.contains("import") && ReaderUtil.isContain(line, "org.apache.struts.action.Action")) {
							strutActionClass = true;
							break;
						} else if (line.contains("import") && line.contains("org.apache.struts.action.ActionServlet")) {
							strutActionClass = true;
							break;
						} else if (line.contains("import") && line.contains("javax.servlet.ServletContext")) {
							strutActionClass = true;
							break;
						}
				}

				bufferedReader.close();			
			}

		}catch(Exception ex){
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return strutActionClass;
	}

	private boolean callRecursiveGetStrutsClass(File fileName, String extendClassName) {
		boolean strutActionClass;
		String parentClassName = new ReaderUtil().checkParentClass(fileName, extendClassName);
		// ReaderUtil's lookup is tried first. The same-directory guess is used only when that
		// lookup gives null or an empty string.
		if (parentClassName == null || "".equals(parentClassName)) {
			parentClassName = checkJavaParentClass(fileName, extendClassName);
		}
		if (parentClassName != null && !"".equals(parentClassName)) {
			File parentClassFile = new File(parentClassName);
			if (parentClassFile.exists())
				strutActionClass = getStrutsMacroClass(parentClassFile);
			else
				strutActionClass = false;
		} else {
			strutActionClass = false;
		}

		return strutActionClass;
	}

	private String checkJavaParentClass(File file, String extendclassName) {
		String parentClassPath = null;
		try {
			String path = file.getAbsolutePath();
			// Only simple names are guessed, so a qualified name such as "a.b.Base" yields null.
			if (!extendclassName.contains(".")) {
				if (path.lastIndexOf(File.separator) > -1) {
					parentClassPath = path.substring(0, path.lastIndexOf(File.separator));
					// For /src/app/LoginAction.java extending BaseAction, this gives
					// /src/app/BaseAction.java.
					parentClassPath = parentClassPath + File.separator + extendclassName + ".java";
					// A parent with the child's own path, or one already opened, gives null. This
					// stops the recursion from reading those files again.
					if (parentClassPath != null && !parentClassPath.equals(path)) {
						if (!getProgramFileList().contains(parentClassPath)) {
							return parentClassPath;
						} else {
							parentClassPath = null;
						}
					} else {
						parentClassPath = null;
					}
				}
			}
		} catch (Exception e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return parentClassPath;
	}

	public List<String> getProgramFileList() {
		return programFileList;
	}

	public void setProgramFileList(List<String> programFileList) {
		this.programFileList = programFileList;
	}
}
