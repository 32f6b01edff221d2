/*
 * Static helpers that classify source lines by substring markers and rebuild one method's text as
 * a database-access method. addDbConnLines drives the rebuild: it rewrites the signature through
 * removeParameters and picks a VResultSet or void return type from the execute call in the body.
 * It opens a connection and try block via appendDBConnection and keeps only body statements that
 * hold a getDbContentList marker. It then closes with commit, catch, finally, exit log and return.
 * Each list getter builds a new list on every call.
 */
package com.valtavel.amaze.engine.core.util.struts;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MethodUtil {
	
	private static Logger logger = LogManager.getLogger(MethodUtil.class);

	
	public static List<String> getSqlList(){
		List<String> sqlList = new ArrayList<>();

		sqlList.add(".executeQuery");
		sqlList.add(".executeUpdate");
		sqlList.add(".executeCall");
		
		return sqlList;
	}
	
	/**
	 * Same markers as getSqlList plus "sqlResource.get", so statements that only fetch a SQL
	 * resource also count as database content.
	 */
	public static List<String> getDbContentList(){
		List<String> sqlList = new ArrayList<>();

		sqlList.add(".executeQuery");
		sqlList.add(".executeUpdate");
		sqlList.add(".executeCall");
		sqlList.add("sqlResource.get");
		
		
		return sqlList;
	}
	
	public static List<String> getStrutsList(){
		List<String> strutsList = new ArrayList<>();

		strutsList.add("ActionForm");
		strutsList.add("ActionErrors");
		strutsList.add("ActionMapping");
		strutsList.add("actionForm");
		strutsList.add("errors");
		strutsList.add("mapping");
		strutsList.add("actionForward");
		strutsList.add("actionForward");
		strutsList.add("HttpServletRequest");
		strutsList.add("HttpServletResponse");
		strutsList.add("request");
		strutsList.add("response");
		
		return strutsList;
	}
	

	/**
	 * Matching is by substring, so "request" also matches "requestId". isStruts stops at the first
	 * hit, so the repeated "actionForward" entry does not change the result. A null line or list
	 * is caught and logged, and false is returned.
	 */
	public static boolean isStruts(List<String> strutsList,String line) {
		boolean isStruts = false;
		try {
			for(String s: strutsList) {
				if(line.contains(s)) {
					isStruts = true;
					break;
				}
			}
		}catch(Exception e) {
			handleException(e);
		}
		
		return isStruts;
	}
	
	public static boolean isSql(List<String> sqlList,String line) {
		boolean isSql = false;
		try {
			for(String  s: sqlList) {
				if(line.contains(s)) {
					isSql = true;
					break;
				}
			}
		}catch(Exception e) {
			handleException(e);
		}
		return isSql;
	}

	/**
	 * Each pattern needs exactly one space between type and name and a trailing comma, except "App
	 * app", so other spacing or parameter order leaves the text in place. The spaces that followed
	 * the removed commas remain.
	 */
	public static String removeStruts(String line) {
		try {
			line= line.replaceAll("\\bActionForm actionForm,", "");
			line = line.replaceAll("\\bActionErrors errors,", "");
			line = line.replaceAll("\\bActionMapping mapping,", "");
			line = line.replaceAll("\\bVDbConnection conn,", "");
			line = line.replaceAll("\\bXMLResource sqlResource,", "");
			line = line.replaceAll("\\bHttpServletRequest request,", "");
			line = line.replaceAll("\\bHttpServletResponse response,", "");
			line = line.replaceAll("\\bApp app", "");
		}catch(Exception e) {
			handleException(e);
		}
		
		return line;
	}
	
	/**
	 * Keeps the text before the first "(" and gives it a single VParameter parameter and an
	 * opening brace. Example: "public ActionForward list(ActionMapping m," becomes "public
	 * ActionForward list(VParameter param){" plus a line logging "Enter in public ActionForward
	 * list Method...".
	 */
	public static String removeParameters(String line) {
		try {
			String arr[] = line.split("\\(");
			String param = "(VParameter param)";
			line  = arr[0]+param+"{"+System.lineSeparator();
			line = line+ "log.info("+"\"Enter in "+arr[0]+" Method...\");";
		}catch(Exception e) {
			handleException(e);
		}
		return line;
	}
	
	/**
	 * Leaves the try block open; addDbConnLines appends the matching catch and finally.
	 */
	public static StringBuffer appendDBConnection(StringBuffer sb) {
		sb.append("VDbConnection conn=null;");
		sb.append(System.lineSeparator());
		sb.append("VResultSet resultSet=null;");
		sb.append(System.lineSeparator());
		sb.append("try{");
		sb.append(System.lineSeparator());
		sb.append("conn = VDbConnectionManager.getVDbConnection();");
		sb.append(System.lineSeparator());
		sb.append("conn.beginTransaction();");
		sb.append(System.lineSeparator());
		return sb;
	}

	public static StringBuffer addDbConnLines(String method) {
		StringBuffer au = new StringBuffer("");
		try {
			// The limit of 2 splits only at the first "{", so arr[1] is the whole body. A method
			// text with no "{" throws on arr[1], which is logged, and the partial au is returned.
			String[] arr = method.split("\\{",2);
			String m1 = arr[0];
			String rtn="";
			String cmt="";
			// Removing struts related parameters
			m1 = MethodUtil.removeParameters(m1);
			// The first matching return type wins, and executeQuery is checked before executeCall
			// and executeUpdate, so a body with both becomes VResultSet with no commit.
			// String.replace changes every occurrence, so the entry log line is renamed too.
			if (m1.contains(UiControllerConstants.PUBLIC_ACTNFRWD)) {
					if(method.contains(UiControllerConstants.EXCTQRY)) {
						m1 = m1.replace(UiControllerConstants.PUBLIC_ACTNFRWD, UiControllerConstants.PUBLIC_VRSLT);
						rtn=UiControllerConstants.RTN_RSLT;
					}else if(method.contains(UiControllerConstants.EXCTCALL)||method.contains(UiControllerConstants.EXCTUPDT)) {
							m1 = m1.replace(UiControllerConstants.PUBLIC_ACTNFRWD,UiControllerConstants.PUBLIC_VOID);
							cmt=UiControllerConstants.COMMIT;
					}	
			} else if (m1.contains(UiControllerConstants.PUBLIC_BOOLEAN)) {
				if(method.contains(UiControllerConstants.EXCTQRY)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_BOOLEAN, UiControllerConstants.PUBLIC_VRSLT);
					rtn = UiControllerConstants.RTN_RSLT;
				}else if(method.contains(UiControllerConstants.EXCTCALL)||method.contains(UiControllerConstants.EXCTUPDT)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_BOOLEAN, UiControllerConstants.PUBLIC_VOID);
					cmt=UiControllerConstants.COMMIT;
				}
			}else if (m1.contains(UiControllerConstants.PUBLIC_LIST)) {
				if(method.contains(UiControllerConstants.EXCTQRY)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_LIST, UiControllerConstants.PUBLIC_VRSLT);
					rtn = UiControllerConstants.RTN_RSLT;
				}else if(method.contains(UiControllerConstants.EXCTCALL)||method.contains(UiControllerConstants.EXCTUPDT)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_LIST, UiControllerConstants.PUBLIC_VOID);
					cmt=UiControllerConstants.COMMIT;
				}
			}
			else if (m1.contains(UiControllerConstants.PUBLIC_STRING)) {
				if(method.contains(UiControllerConstants.EXCTQRY)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_STRING, UiControllerConstants.PUBLIC_VRSLT);
					rtn = UiControllerConstants.RTN_RSLT;
				}else if(method.contains(UiControllerConstants.EXCTCALL)||method.contains(UiControllerConstants.EXCTUPDT)) {
					m1 = m1.replace(UiControllerConstants.PUBLIC_STRING, UiControllerConstants.PUBLIC_VOID);
					cmt=UiControllerConstants.COMMIT;
				}
				
			    
			} 
			StringBuffer sb = MethodUtil.appendDBConnection(new StringBuffer(""));
			au.append(m1);
			au.append(System.lineSeparator());
			au.append(sb);
			String m2 = arr[1];
			// Statements are split on ";" and re-terminated. Everything without a DB marker is
			// dropped, including the closing brace segment, so a kept statement drops the block
			// openers such as "if (x) {" or "try {" before it.
			String line[] = m2.split(";");
			
			// Populate all db related strings
			List<String> dbList =MethodUtil.getDbContentList();
			// Full-line // comments are stripped inside each segment before the check, since one
			// segment can span several source lines.
			for(String s :line) {
				s = s.replaceAll("(?m)^\\s*//.*$", "");
				if(s.trim().startsWith("//")||s.trim().startsWith("/*")||s.trim().startsWith("*")||s.trim().startsWith("*/"))
					continue;
				for(String db:dbList) {
					if(s.contains(db)) {
						String head = s.substring(0, s.indexOf(db));
						// Example: "\n if (x) {\n rs = c.executeQuery(s)" keeps "\n rs =
						// c.executeQuery(s);". With no brace before the marker, max(-1,-1)+1 is 0
						// and the whole segment is kept.
						au.append(s.substring(Math.max(head.lastIndexOf('{'), head.lastIndexOf('}'))+1)+";");
						break;
					}
				}												
			}
			au.append(System.lineSeparator());
			au.append(cmt);
			au.append("\n }");
			au.append("catch(Exception e){");
			au.append(System.lineSeparator());
			au.append("e.printStackTrace();");
			au.append(System.lineSeparator()+"}");
			au.append("finally{");
			au.append(System.lineSeparator()+"if(conn!=null) conn.close();");
			au.append(System.lineSeparator()+"}");
			// m1arr[0] is the rewritten head, such as "public VResultSet list", so the exit log
			// names it with modifiers and type. The return line is placed after the finally block.
			String m1arr[] = m1.split("\\(",2);
			au.append(System.lineSeparator()+"log.info("+"\"Exist from "+m1arr[0]+" Method...\");");
			au.append(System.lineSeparator()+rtn);
			au.append(System.lineSeparator()+"}"+System.lineSeparator());
		} catch (Exception e) {
			handleException(e);
		}

		return au;
	}
	
	/**
	 * Logs the text that FunctionalUtils.getExceptionStackTrace returns at error level, without
	 * rethrowing.
	 */
	private static void handleException(Exception e) {
		logger.error(FunctionalUtils.getExceptionStackTrace(e));
	}

}
