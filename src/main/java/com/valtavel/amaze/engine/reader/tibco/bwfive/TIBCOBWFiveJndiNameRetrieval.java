package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

 /**
  *<b>The TIBCOBWFiveJndiNameRetrieval<b> class reads the <b>.sharedjndiconfig<b>
  * extension files in the Resources and gives JNDI Resource Name of TIBCO BW 5.x 
  * .sharedjndiconfig - extension file is used for connecting to the
  * application Server
  * 
  *
  */
public class TIBCOBWFiveJndiNameRetrieval 
{
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveJndiNameRetrieval.class);

	public TIBCOBWFiveJndiNameRetrieval()
	{
		super();
	}
	
	/**
	 * The below method is used for retrieving the TIBCO BW 5.x JNDI Details
	 * @param fileName
	 * @param tibcoBWFiveJndiNameRetrievalList
	 */
	public void getTibcoBWFiveJndiNameRetrievalDetails(File fileName,List<String> tibcoBWFiveJndiNameRetrievalList)
	{
		// Adds one name per call. Any exception, an empty name included, is logged and nothing is
		// added.
		try
		{
			 String tibcoJndiFileName=null;
			  tibcoJndiFileName =fileName.toString();
			  // A path without a separator gives -1, so the whole string is kept.
			  int bixIndex = tibcoJndiFileName.lastIndexOf(File.separator);
			  String tibcoBWJndiResourceName =tibcoJndiFileName.substring(bixIndex+1);
				 
			  if(tibcoBWJndiResourceName.contains(".sharedjndiconfig"))
			 {
				// replace strips every occurrence anywhere in the name, so
				// "appServer.sharedjndiconfig" gives "AppServer".
				tibcoBWJndiResourceName =tibcoBWJndiResourceName.replace(".sharedjndiconfig", "");
			 }
			 
			 String tibcoBWJndiName =getUpperCaseFirst(tibcoBWJndiResourceName);
			 tibcoBWFiveJndiNameRetrievalList.add(tibcoBWJndiName);
			
			
		} 
		catch (Exception ex) 
		{
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));

		}
		
	}
	
	
	/**
	 * An empty string throws here, and the caller's catch logs it.
	 */
	private  String getUpperCaseFirst(String tibcoBWJndiName)
	{
		char[] tibcoBWArray =tibcoBWJndiName.toCharArray();
		 // Uppercase first letter
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);
	}

}
