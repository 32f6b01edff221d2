package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <b>The TIBCOBWFiveJdbcNameRetrieval<b> class reads the <b>.sharedjdbc<b>
 * extension files in the <b>Resources<b> and gives <b>JDBC Resource Name<b>
 * of TIBCO BW 5.x , .sharedjdbc - extension file is used for connecting the
 * <b>Database<b>
 * 
 *
 */
public class TIBCOBWFiveJdbcNameRetrieval 
{
	
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveJdbcNameRetrieval.class);

	public TIBCOBWFiveJdbcNameRetrieval() 
	{
		super();
	}
	
	/**
	 * The below method is used for retrieving the TIBCO BW 5.x JDBC Details
	 * @param fileName
	 * @param tibcoBWFiveJdbcNameRetrievalList
	 */
	public void getTibcoBWFiveJdbcNameRetrievalDetails(File fileName,List<String> tibcoBWFiveJdbcNameRetrievalList) 
	{
		// Adds one name per call. Any exception, including one from an empty name, is logged and
		// the list is left unchanged.
		try
		 {
			String tibcoJdbcFileName=null;
			tibcoJdbcFileName =fileName.toString();
			 // With no separator, lastIndexOf gives -1 and the whole string is kept.
			 int bixIndex = tibcoJdbcFileName.lastIndexOf(File.separator);
			 String tibcoBWJdbcResourceName =tibcoJdbcFileName.substring(bixIndex+1);
			 
			 if(tibcoBWJdbcResourceName.contains(".sharedjdbc"))
			 {
				 // replace removes every occurrence, not just a suffix; "/res/orderDb.sharedjdbc"
				 // ends up as "OrderDb" after capitalisation.
				 tibcoBWJdbcResourceName =tibcoBWJdbcResourceName.replace(".sharedjdbc", "");
			 }
			 
			 String tibcoBWJdbcName =getUpperCaseFirst(tibcoBWJdbcResourceName);
			 tibcoBWFiveJdbcNameRetrievalList.add(tibcoBWJdbcName);

		} 
		 catch (Exception ex) 
		 {
			 logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		 }
		
	}
	
	
	/**
	 * Throws on an empty string; the caller's catch absorbs it.
	 */
	private  String getUpperCaseFirst(String tibcoBWJdbcName)
	{
		char[] tibcoBWArray =tibcoBWJdbcName.toCharArray();
		 // Uppercase first letter
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);
	}
	
	

}
