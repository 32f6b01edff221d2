/*
 * Parses one process definition XML file and sums it up as a single
 * TIBCOBWFiveMicroInvokeEventMultiValues appended to the caller's list. The pd:name of the
 * pd:ProcessDefinition gives a module name (the first path segment) and a capitalized process
 * name, and the pd:starter elements are read only when a process name was found. Each starter's
 * pd:resourceType is mapped to a short invoker label such as File, FTP, JDBC or Rest, and some
 * labels are refined by scanning every pd:activity in the file. Locals and one shared object hold
 * values across the loops, so later elements overwrite earlier ones. Any exception is logged and
 * nothing is added.
 */
package com.valtavel.amaze.engine.reader.tibco.bwfive;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

 /**
  * The TIBCOBWFiveMacroReportInvokeReader class read the <b>process <b> extension files in the
  *  <b>ProcessCategoryLib Folder<b> for giving the Invoker details(like service,Process,Invoker 
  *  Activity) of<b>TIBCO BW 5.x<b>
  *
  */
public class TIBCOBWFiveMacroReportInvokeReader 
{
	
	
	private static Logger logger = LogManager.getLogger(TIBCOBWFiveMacroReportInvokeReader.class);

	public TIBCOBWFiveMacroReportInvokeReader() 
	{
		super();
	}
	
	/**
	 * The below method is used for retrieving the TIBCO <b>5.x <b> Micro Report Details
	 * @param fileName
	 * @param tibcoBWFiveFileMacroInvokerList
	 */

	public void getTibcoBWFiveFileMicroReportReader(File fileName,List<TIBCOBWFiveMicroInvokeEventMultiValues> tibcoBWFiveFileMacroInvokerList)
	{
	    try
	    {    
	    	// These locals live across all the loops below. A starter with no pd:resourceType
	    	// reuses the label left by the previous starter; if there is none yet, the value is
	    	// null and the contains check further down throws into the catch.
	    	String tibcoBWFiveProccessName=null;
	    	String tibcoBWInvokereValue=null;
	    	String tibcoBWFiveServiceName=null;
	        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	        // Keep external entities and DTDs out of parsing
	        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	        DocumentBuilder builder = factory.newDocumentBuilder();
	        // The factory is not set to be namespace-aware, so the prefixed names below are
	        // matched literally as tag names, and each list spans the whole document.
	        Document document= builder.parse(fileName);
	        document.getDocumentElement().normalize();
	        NodeList nList =document.getElementsByTagName("pd:ProcessDefinition");
	        NodeList nList1 =document.getElementsByTagName("pd:starter");
	        NodeList nList2 =document.getElementsByTagName("pd:activity");
	        // One object collects everything for this file. It is added even when no process name
	        // was found, and then its fields stay null.
	        TIBCOBWFiveMicroInvokeEventMultiValues tibcoBWMacroInvokerReportValues =new TIBCOBWFiveMicroInvokeEventMultiValues();
    
	    	for (int nodeIndex = 0; nodeIndex < nList.getLength(); nodeIndex++) 
	    	{
		        Node node = nList.item(nodeIndex);
		        if (node.getNodeType() == Node.ELEMENT_NODE) 
		        {
		            Element eElement = (Element) node;
		            if(eElement!=null && eElement.getElementsByTagName("pd:name")!=null &&
		            	eElement.getElementsByTagName("pd:name").item(0)!=null)
		            {
		            	 String tibcoBWFiveFileName =eElement.getElementsByTagName("pd:name").item(0).getTextContent();
		            	 String tibcoBWModuleReference=tibcoBWFiveFileName;
		            	 // The module name is the first non-empty slash-separated segment:
		            	 // "/Orders/Sub/load.process" gives Orders.
		            	 tibcoBWModuleReference=getProcessModuleName(tibcoBWModuleReference);
		            	 tibcoBWMacroInvokerReportValues.setModuleName(tibcoBWModuleReference);
		            	 // The process name is the text after the last slash, with every .process
		            	 // removed and the first letter uppercased: the same path gives Load.
		            	 int processIndex = tibcoBWFiveFileName.lastIndexOf('/');
		            	 tibcoBWFiveProccessName =tibcoBWFiveFileName.substring(processIndex+1);
		            	 
		            	 if(tibcoBWFiveProccessName.contains(".process"))
		            	 {
		            		 tibcoBWFiveProccessName =tibcoBWFiveProccessName.replace(".process", "");
		            	 }
		            	 
		            	 tibcoBWFiveProccessName =getUpperCaseFirst(tibcoBWFiveProccessName);
		            }
		        }
		        
		      
	    	}
	        
	    	tibcoBWMacroInvokerReportValues.setTibcoBWInvokeProcessName(tibcoBWFiveProccessName);
	    	
	    	
	        
	    	// Starters are examined only when a process name was derived; otherwise the invoker
	    	// fields stay unset.
	    	if(tibcoBWFiveProccessName!=null)
	    	{
	        for (int nodeIndex = 0; nodeIndex < nList1.getLength(); nodeIndex++) 
	        {
		         Node node = nList1.item(nodeIndex);
		         if(node!=null)
		         {
		        	 if (node.getNodeType() == Node.ELEMENT_NODE) 
		        	 {
		        		 Element eElement = (Element) node;
		        		 if(eElement!=null)	        		 
				         {
		        			 // Each starter overwrites the activity name, so the last pd:starter
		        			 // in the document is the one kept.
		        			 String activtyName =eElement.getAttribute("name");
		    	       	     tibcoBWMacroInvokerReportValues.setActivityName(activtyName);
		            
		            		 // Only the first pd:resourceType beneath the starter is read. The
		            		 // else-if chain below picks the first pattern the text contains, and
		            		 // text that matches none is kept unchanged.
		            		 if(eElement.getElementsByTagName("pd:resourceType")!=null && 
		        		        eElement.getElementsByTagName("pd:resourceType").item(0)!=null)
		            		 {
		            			 tibcoBWInvokereValue= eElement.getElementsByTagName("pd:resourceType").item(0).getTextContent();
		            			 
		            			 // A file event starter is labelled File unless some pd:activity
		            			 // anywhere in the file has an FTPGetActivityUI resource type, in
		            			 // which case it becomes FTP.
		            			 if(tibcoBWInvokereValue.contains("ae.activities.FileEventSourceResource"))
		            			 {
		            				 tibcoBWInvokereValue ="File";
		            	        	 for (int activityIndex = 0; activityIndex < nList2.getLength(); activityIndex++) 
		            			        {
		            				         Node node1 = nList2.item(activityIndex);
		            				         if (node1.getNodeType() == Node.ELEMENT_NODE) 
		            				         {
		            				            Element eElement1 = (Element) node1;
		            				            
		            				            if(eElement1!=null &&  eElement1.getElementsByTagName("pd:resourceType")!=null &&
		            				        	   eElement1.getElementsByTagName("pd:resourceType").item(0)!=null)
		            				            {
		            				        	   tibcoBWFiveServiceName=eElement1.getElementsByTagName("pd:resourceType").item(0).getTextContent();   
		            				        	   
		            				        	   // This if has no else, so once any activity matches,
		            				        	   // the label stays FTP for the rest of the scan.
		            				        	   if(tibcoBWFiveServiceName.contains("ae.activities.FTPGetActivityUI"))
		            				        	   {
		            				        		   tibcoBWInvokereValue ="FTP";
		            				        	   }
		            				        	   
		            				        	   
		            				            }
		            				        }
		            			        }
		            	        	
		            			 }
		            			 
		            			 else  if(tibcoBWInvokereValue.contains("ae.activities.FileWriteActivity") ||
		            					  tibcoBWInvokereValue.contains("ae.activities.FileReadActivity"))
		            			 {
		            				 tibcoBWInvokereValue ="File";
		            			 }
		            			 
		            			 else if(tibcoBWInvokereValue.contains("ae.activities.MapperActivity"))
		            			 {
		            				 tibcoBWInvokereValue ="Mapper";
		            			 }
		            			 
		            			 else if(tibcoBWInvokereValue.contains("ae.activities.onStartup"))
		            			 {
		            				 // Onstart is stored separately as the on-starter value.
		            				 // Because of the check below, it never replaces the invoker
		            				 // activity name, so the label from an earlier starter stays.
		            				 tibcoBWInvokereValue ="Onstart";
		                			 tibcoBWMacroInvokerReportValues.setPdOnStarter(tibcoBWInvokereValue);
		            			 }
		            			 
		            			 else if(tibcoBWInvokereValue.contains("ae.activities.XMLRendererActivity") ||
		            					 tibcoBWInvokereValue.contains("ae.activities.XMLParseActivity"))
		            			 {
		            				 tibcoBWInvokereValue ="XML";
		            			 }
		            			 
		            			 else if(tibcoBWInvokereValue.contains("ae.activities.JDBCUpdateActivity") ||
		            					 tibcoBWInvokereValue.contains("ae.activities.JDBCQueryActivity") ||
		            					 tibcoBWInvokereValue.contains("ae.activities.JDBCCallActivity"))
		            			 {
		            				 tibcoBWInvokereValue ="JDBC";
		            			 }
		            			 
		              			 else if(tibcoBWInvokereValue.contains("ae.activities.JMSQueueEventSource") ||
		            					 tibcoBWInvokereValue.contains("ae.activities.JMSQueueSendActivity"))
		            			 {
		            				 tibcoBWInvokereValue ="JMS";
		            			 }
		            			 
		            			 else if(tibcoBWInvokereValue.contains("ae.activities.timer"))
		            			 {
		            				 tibcoBWInvokereValue ="Timer";
		            			 }
		            			 
		            			  else if(tibcoBWInvokereValue.contains("ae.activities.MailEventSourceResource") ||
			            					 tibcoBWInvokereValue.contains("ae.activities.MailActivityResource"))
		            			 {
		            				 tibcoBWInvokereValue ="Email";
		            			 }
		            			  
		            			   else if(tibcoBWInvokereValue.contains("ae.activities.SOAPSendReceiveUI") ||
			            					 tibcoBWInvokereValue.contains("ae.activities.SOAPSendReplyUI"))
		            			 {
		            				 tibcoBWInvokereValue ="Soap";
		            			 }
		            			   
		            			   else if(tibcoBWInvokereValue.contains("rest.activities.RestAdapter"))
		            			   {
		            				   tibcoBWInvokereValue ="Rest";
		            			   }
		            			   
		            			   else if(tibcoBWInvokereValue.contains("ae.rvpalette.RVEventSource"))
		            			   {
		            				   // An RVEventSource starter gets the JMS label, the same
		            				   // label as the JMS queue types.
		            				   tibcoBWInvokereValue ="JMS";
		            			   }
		            			  
		            			   else if(tibcoBWInvokereValue.contains("ae.activities.onShutdown"))
		            			   {
		            				   tibcoBWInvokereValue ="Shutdown";
		            			   }
		            			   
		            			   else if(tibcoBWInvokereValue.contains("ae.activities.TCPEventSource"))
		            			   {
		            				   tibcoBWInvokereValue ="TCP";
		            			   }
		            			   
		            			   else if(tibcoBWInvokereValue.contains("httppalette.httpEventSource"))
		            			   {
		            				   // For an HTTP event starter, every pd:activity is scanned:
		            				   // a RestAdapter activity sets Rest and a SOAPSendReceiveUI
		            				   // activity sets Soap. Both are plain ifs, so the last
		            				   // matching activity in document order decides, and with
		            				   // neither present the raw resource type text is kept.
		            				   for (int activityIndex = 0; activityIndex < nList2.getLength(); activityIndex++) 
		            			        {
		            				         Node node1 = nList2.item(activityIndex);
		            				         if (node1.getNodeType() == Node.ELEMENT_NODE) 
		            				         {
		            				            Element eElement1 = (Element) node1;
		            				            
		            				            if(eElement1!=null &&  eElement1.getElementsByTagName("pd:resourceType")!=null &&
		            				        	   eElement1.getElementsByTagName("pd:resourceType").item(0)!=null)
		            				            {
		            				        	   tibcoBWFiveServiceName=eElement1.getElementsByTagName("pd:resourceType").item(0).getTextContent();   
		            				        	   
		            				        	   if(tibcoBWFiveServiceName.contains("rest.activities.RestAdapter"))
		            				        	   {
		            				        		   tibcoBWInvokereValue ="Rest";
		            				        	   }
		            				        	   
		            				        	   if(tibcoBWFiveServiceName.contains("ae.activities.SOAPSendReceiveUI"))
		            				        	   {
		            				        		   tibcoBWInvokereValue ="Soap";
		            				        	   }
		            				        	   
		            				        	   
		            				            }
		            				        }
		            			        }
		            				    
		            			   }
		            		 }
		            		 
		            		 // Every label except Onstart becomes the invoker activity name, and
		            		 // the last starter that sets one decides the stored value.
		            		 if(!(tibcoBWInvokereValue.contains("Onstart")))
		            		 {
		            		 tibcoBWMacroInvokerReportValues.setTibcoBWInvokeActivityName(tibcoBWInvokereValue);
		            		 }
				         }		            
			         }
		        	 
		         }
		         		         
	       }
	    	}
	    	
	    	// The absolute file path is attached only when some starter produced an invoker
	    	// activity name.
	    	if(tibcoBWMacroInvokerReportValues.getTibcoBWInvokeActivityName()!=null)
	    	{
	    		tibcoBWMacroInvokerReportValues.setFilePath(fileName.getAbsolutePath());
	    	}
	    	
	        // The add is the last step of the try, so a failure anywhere above leaves the list
	        // untouched.
	        tibcoBWFiveFileMacroInvokerList.add(tibcoBWMacroInvokerReportValues);
	       

	    }
	    catch (Exception ex) 
	    {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		 }
	}
   
	
	
	/**
	 * Uppercases only the first character. An empty process name, such as one from a pd:name that
	 * ends in a slash, throws ArrayIndexOutOfBoundsException into the caller's catch.
	 */
	private  String getUpperCaseFirst(String tibcoBWFiveFileName)
	{
		char[] tibcoBWArray =tibcoBWFiveFileName.toCharArray();
		 // Uppercase first letter
		tibcoBWArray[0] = Character.toUpperCase(tibcoBWArray[0]);
		return new String(tibcoBWArray);
	}
	
	
/**
 * Splits on slashes with StringTokenizer, which skips empty segments, and returns the first
 * segment, or null when the text has none, such as "/" or an empty string.
 */
private	String getProcessModuleName(String tibcoBWModuleReference)
{
    String processModuleName=null;

     StringTokenizer st = new StringTokenizer(tibcoBWModuleReference, "/");
     List <String> elements= new ArrayList<String>();
        
     while (st.hasMoreTokens())
     {
          elements.add(st.nextToken());
     }
        
     // The loop assigns element 0 on every pass, and it runs at least once exactly when there is a
     // segment.
     for(int i=0; i<elements.size(); i++)
     {
    	 processModuleName=elements.get(0);
     }
     
     return processModuleName;

}

}
