package com.valtavel.amaze.engine.core.util.struts;

import com.valtavel.amaze.engine.core.util.AmazeFileUtilRpt;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Converts Action classes to DAO classes.
 */
public class StrutsActionToDao {

	private static final String ACTIONFILE = "Action.java";

	/**
	 * Converts an Action class file to a Dao class file.
	 * @param actionFileName
	 * @param daoFileName
	 * @return true if the Dao class file was written
	 */
	public boolean convertActionClassesToDao(String actionFileName, String daoFileName) {
		boolean isConverted = false;
		String content = AmazeFileUtilRpt.convertFileToString(actionFileName);	
		String[] str = actionFileName.split(ACTIONFILE);
		// The regex splits at every occurrence of these words, even inside comments or strings.
		// Each piece is re-prefixed with "public", so private and protected methods come out
		// public.
		String[] arr = content.split("public|private|protected");
		String methods = "";
		StringBuffer sb = new StringBuffer("");
		List<String> sqlList =MethodUtil.getSqlList();
		int methodCount = 0;
		String loggerImports="import org.apache.logging.log4j.Logger;\r\nimport org.apache.logging.log4j.LogManager;\n";
		String reqResImports="\nimport nis.ramses.db.VDbConnection;\r\nimport nis.ramses.db.VResultSet;\r\nimport nis.ramses.db.VParameter;\r\nimport nis.ramses.db.VDbConnectionManager;\r\n";
		String packageAndImports =content.split("public")[0];
		String className="";
		
		/**
		 * Adding Package and Imports to the new string buffer
		 */
		sb.append(packageAndImports).append(loggerImports);
		sb.append(reqResImports).append(System.lineSeparator()).append(System.lineSeparator());

		String actionName = String.join(",", str) + "Action";
		// "/x/ArticlesAction.java" gives "ArticlesAction". If the path uses a separator other than
		// File.separator, lastIndexOf is -1 and the whole path is kept.
		actionName = actionName.substring(actionName.lastIndexOf(File.separator)+1,actionName.length());
		String daoName = String.join(",", str) + "Dao";
		// A name not ending in "Action.java" is not split, so its Dao name is the file name up to
		// its last '.', such as "Foo".
		if (str[0].endsWith(".java")) {
			daoName = str[0].substring(str[0].lastIndexOf(File.separator)+1,str[0].lastIndexOf("."));
		}else {
			daoName =str[0].substring(str[0].lastIndexOf(File.separator)+1,str[0].length()) +"Dao";
		}
		for (String methodContent : arr) {
			methods = "public" + methodContent + System.lineSeparator();
			if(!methods.contains(UiControllerConstants.PUBLIC_CLASS)) {
				for(String sql: sqlList) {
					if(methods.contains(sql)) {
						StringBuffer buff = MethodUtil.addDbConnLines(methods);
						// Pieces before the class declaration see className "" and are not
						// renamed.
						sb.append(buff.toString().replace(className, className.replace("Action", "Dao")));
						sb.append(System.lineSeparator());
						methodCount = methodCount+1;
						break;
					}
				}	
			}else {
				className = methods.split(UiControllerConstants.PUBLIC_CLASS+" ")[1].split(" ")[0];
				// "public class ArticlesAction extends Action {" becomes "public class ArticlesDao
				// extends Dao {", and the extends clause is cut afterwards.
				sb.append(methods.replace("Action", "Dao").replace(className, className.replace("Action", "Dao")));
				sb.append(System.lineSeparator());
				sb.append(UiControllerConstants.DEFINE_LOGGER+daoName+".class);"+System.lineSeparator());
				sb.append(UiControllerConstants.XMLRESOURCE+System.lineSeparator());
				sb.append(System.lineSeparator()).append(System.lineSeparator());
			}
			
		}
		sb.append("\n }");
		String strCopy = sb.toString();
		if(strCopy.contains(daoName)) {
			 strCopy = strCopy.replace(actionName, daoName);
		}
		// Replaces from "extends" in the class declaration to the end of that line, leaving "public class
		// ArticlesDao {".
		strCopy =strCopy.replaceFirst("(" + Pattern.quote(UiControllerConstants.PUBLIC_CLASS) + "\\s+\\S+\\s+)extends.*","$1{");

		// Nothing is written unless at least one method calls a DB execute method. Methods without
		// one are dropped.
		if (!(strCopy.isEmpty() || strCopy == null) && methodCount > 0) {
			AmazeFileUtilRpt.writeToFile(daoFileName, strCopy);
			isConverted = true;
		}
		return isConverted;
	}

	

	
	

}
