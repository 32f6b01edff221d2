/*
 * String constants shared by the Action-to-Dao conversion code: the signature prefixes that are
 * matched and rewritten, and the statements and markers used to generate the new method text.
 */
package com.valtavel.amaze.engine.core.util.struts;

/**
 * Interface fields are implicitly public static final, so these are compile-time constants.
 */
public interface UiControllerConstants {

	String ACTIONFILEPATH ="/ActionClasses/ArticlesAction.java";
	
	/** Path to Dao Classes  */
	String DAOFILEPATH = "/DaoClasses/";
	/** Suffix of Action Class files */
	String ACTIONFILE = "Action.java";
	/** Suffix of Generated Dao Class files */
	String DAOFILE = "DAO.java";
	/** Path to Sql Resources file */
	String sqlPath = "WEB-INF\\sql-resources.xml";
	
	String PUBLIC = "public";
	/**
	 * StrutsActionToDao uses this to find the class segment and reads the class name from the word
	 * after it.
	 */
	String PUBLIC_CLASS = "public class";
	
	String XMLRESOURCE = "XMLResource sqlResource = SqlUtil.loadSqlResource();";
	
	/**
	 * addDbConnLines tests these prefixes with contains in the order ActionForward, boolean, List,
	 * String, and replaces the first match with PUBLIC_VRSLT or PUBLIC_VOID.
	 */
	String PUBLIC_ACTNFRWD = "public ActionForward";
	String PUBLIC_VRSLT="public VResultSet";
	String EXCTQRY = ".executeQuery";
	String EXCTUPDT = ".executeUpdate";
	String EXCTCALL = ".executeCall";
	String PUBLIC_VOID = "public void";
	String RTN_RSLT = "return resultSet;";
	String COMMIT = "conn.commit();";
	String TRY = "try";
	String CATCH = "catch(Exception e)";
	String PRINTSTACK = "e.printStackTrace();";
	String FINALLY = "finally";
	String OPEN_CURLYBRACE = "{";
	String CLOSE_CURLYBRACE = "}";
	String CLOSE_CONN = "conn.close();";
	
	String ACTNFORWD = "ActionForward";
	String ACTNFORM = "ActionForm";
	String actnFrm = "actionForm";
	String actnFrwd ="actionForward";
	String err = "errors";
	String MAPPING ="mapping";
	String ACTNERR = "ActionErrors";
	String ACTNMAP = "ActionMapping";
	String HTTPREQ = "HttpServletRequest";
	String HTTPRES = "HttpServletResponse";
	String REQ = "request";
	String RES = "response";
	
	String VPARAM = "(VParameter param)";
	String PREPSTMNT ="PreparedStatement";
	String prepstmnt =".prepareStatement";
	
	String PUBLIC_LIST ="public List";
	String PUBLIC_STRING ="public String";
	String PUBLIC_BOOLEAN ="public boolean";
	
	
	
	
	/**
	 * Left unclosed; the caller appends the Dao name and ".class);".
	 */
	String DEFINE_LOGGER ="Logger log = LogManager.getLogger(";
	String LOGINFO ="log.info(";

	
}
