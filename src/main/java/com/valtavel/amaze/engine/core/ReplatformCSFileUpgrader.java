/*
 * Converts one C# source file into a migrated copy, picking a rewrite from the file's name and the
 * session settings. migrate sends controller-named files to migrateController, and ".aspx.cs"
 * files under the "Replatform AS IS on PaaS" design to migrateAspxCsFile with their output moved
 * into a "Controller" folder. Every other file goes to migrateCsFile after ".svc" or ".asmx" is
 * stripped from the output path. The rewriters read line by line, drop or rewrite lines, pass kept
 * lines through CSFileUpgrader.updateLibrary, buffer the whole result and write it once at the
 * end. For message queues they capture the queue variable, rewrite its Send and Receive calls for
 * the "targetMessageBroker" setting, and fill a $$CONSTRUCTOR$$ placeholder left after the first
 * class brace with a matching constructor.
 */
package com.valtavel.amaze.engine.core;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.MethodDetails;
import com.valtavel.amaze.engine.core.util.ServiceDetails;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReplatformCSFileUpgrader {

	/**
	 * Every method logs caught exceptions here with the full stack trace built by FunctionalUtils;
	 * none of them rethrows.
	 */
	private static Logger logger =LogManager.getLogger(ReplatformCSFileUpgrader.class);

	/**
	 * Chooses exactly one rewriter per file and may redirect the output path before calling it.
	 * Any exception is logged and swallowed, so callers get no signal that a file failed.
	 */
	public synchronized void migrate(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys, Map<String,String> sessionStore) {

		try {

			// The text from the last separator onward is the file's own name with a leading
			// separator, e.g. "/HomeController.cs", so the controller test below looks at the file
			// name rather than its folder.
			String containingDir=csFileIn.getPath().substring(csFileIn.getPath().
					lastIndexOf(File.separator));	

			String filePath="";
			// sessionStore must hold "targetDesign"; if it is absent, trim throws, the exception
			// is logged, and no rewriter runs for this file.
			String targetDesign=sessionStore.get("targetDesign").trim();

			// Tested first, so a controller-named ".aspx.cs" file goes to migrateController and is
			// not moved; only the two spellings "controller" and "Controller" match.
			if (containingDir!=null && (containingDir.contains("controller") || containingDir.contains("Controller")) )
			{
				migrateController(csFileIn, csFileOut, coreKeys, keys, sessionStore);
			}
			// If it is aspx file put in Controller folder
			else if (csFileIn.getName().endsWith(".aspx.cs") && "Replatform AS IS on PaaS".equalsIgnoreCase(targetDesign) )
			{
				// Every ".aspx" in the output name is removed, e.g. "Default.aspx.cs" becomes
				// "Default.cs".
				String fileName=csFileOut.getName();
				fileName=fileName.replace(".aspx", "");
				fileName=fileName.trim();				
				// The output is redirected into a "Controller" subfolder beside the original
				// output location, and the folder is created if it does not exist yet.
				csFileOut=new File(csFileOut.getParentFile().getAbsolutePath()+File.separator+"Controller");
				if (!csFileOut.exists()) {
					AmazeFileUtil.createDirectory(csFileOut.getAbsolutePath());
				}
				csFileOut=new File(csFileOut.getAbsolutePath()+File.separator+fileName);
				migrateAspxCsFile(csFileIn, csFileOut, coreKeys, keys, sessionStore);
				// Set in the shared session map after the call returns, whether or not the rewrite
				// succeeded, because migrateAspxCsFile logs its own errors instead of throwing.
				sessionStore.put("ASPXProject", "true");
				
			}
			else {
			//In case of c# file (Other than Controller) .svc and .asmx must be removed
			if (csFileOut.getName().endsWith(".svc.cs"))
			{
				// replace works on the whole canonical path, e.g. "/out/Order.svc.cs" becomes
				// "/out/Order.cs"; ".asmx" is handled the same way below.
				filePath=csFileOut.getCanonicalPath().replace(".svc", "");	
				csFileOut=new File(filePath);
			}
			else if(csFileOut.getName().endsWith(".asmx.cs")) {
				filePath=csFileOut.getCanonicalPath().replace(".asmx", "");	
				csFileOut=new File(filePath);				
			}
			// Also reached by ".aspx.cs" files under any other target design, and by files with no
			// service suffix, whose output path is used unchanged.
			migrateCsFile(csFileIn, csFileOut, coreKeys, keys, sessionStore);
			}
		}

		catch (Exception e) {

			logger.error("Exception occured in migrate() of ReplatformCSFileUpgrader: "+
					FunctionalUtils.getExceptionStackTrace(e) );
		}
	}

	/**
	 * Copies the file line by line through updateLibrary only, with no attribute removal and no
	 * message-queue handling. Each line ends with the platform separator. The text is written in
	 * one call after the loop, so a read failure leaves nothing written through the writer.
	 */
	public synchronized void migrateAspxCsFile(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys, Map<String,String> sessionStore) 
	{
		try (final BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn)) {
			try (final BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
				CSFileUpgrader cSFileUpgrader=new CSFileUpgrader();					
				String line = "";
				boolean ignore=false;
				StringBuilder sb=new StringBuilder();
				while ((line = bufferedReader.readLine()) != null) {
					ignore=false;					
					// Every line is kept, whatever updateLibrary returns for it.
					line=cSFileUpgrader.updateLibrary(line, coreKeys, keys);
					sb.append(line);
					sb.append(System.lineSeparator());									
				}
				bufferedWriter.write(sb.toString());
			}
			}catch (Exception e) {
				logger.error("Exception occured in migrate() of migrateAspxCsFile: "+ FunctionalUtils.getExceptionStackTrace(e) );
		}			
	}
	
	
	
	
	/**
	 * Rewrites a non-controller service file. State carried across lines: the captured queue
	 * variable, whether a send or receive was rewritten, whether the first class brace was seen,
	 * and whether a multi-line attribute is still open. A null "targetMessageBroker" matches
	 * neither "Google Pub Sub" nor "None", so it takes the generic event-bus path.
	 */
	public synchronized void migrateCsFile(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys, Map<String,String> sessionStore) 
	{
		try (final BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn)) {

			try (final BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
				StringBuilder sb=new StringBuilder();
				String line = "";
				String targetMsgBroker=sessionStore.get("targetMessageBroker");
				String result="";
				boolean msgReceiver=false;
				boolean msgSender=false;
				String messageRefVar="";
				boolean classDecCompleted=false;
				boolean classIdentified=false;
				boolean ignore=false;
				// True while no multi-line attribute is open. It is set false when an attribute
				// line lacks its closing "]" and set true again on the line that ends with "]".
				boolean squreBracketEnd=true;
				String className=null;
				CSFileUpgrader cSFileUpgrader=new CSFileUpgrader();
				// If either stream is null, nothing is read or written.
				if (bufferedReader!=null && bufferedWriter!=null) {
					while ((line = bufferedReader.readLine()) != null) {
						// Reset for each line; a line marked ignored is left out of the output
						// entirely.
						ignore=false;
						//Processing of Libraries imports (using Statements)
						if (line.contains("using") && line.contains("System.Messaging") && "Google Pub Sub".equalsIgnoreCase(targetMsgBroker))
						{
							// The Pub/Sub and generic rewrites below are mutually exclusive, and a
							// "None" broker leaves the using line as it is.
							line=line.replace("System.Messaging", "Google.Cloud.PubSub.V1");
						}
						if (line.contains("using") && line.contains("System.Messaging") && !"Google Pub Sub".equalsIgnoreCase(targetMsgBroker) && !"None".equalsIgnoreCase(targetMsgBroker))
						{
							line=line.replace("System.Messaging", "Infrastructure.Common.EventBus");
						}
						//Identification of class name
						if ((!line.contains("//") || line.indexOf("//") > line.indexOf(" class ")) && line.contains("public") && line.contains(" class ")) {
							// "class " is 6 characters, so the name starts right after it. For
							// example "public class OrderService : IOrder" gives "OrderService".
							// Lines where "//" comes before " class " are skipped so that
							// commented-out declarations do not set the name.
							className=line.substring(line.indexOf("class")+6);
							className=className.trim();
							className=className.split(" ")[0];
						}
						//constructor creation
						if (!classDecCompleted && line.contains("public") && line.contains("class") && line.contains("{"))
						{								
							// Only the first public class gets a placeholder. When its brace is on
							// the declaration line, the placeholder is appended at once on a new
							// line via "\n"; after the loop it is filled or removed.
							classDecCompleted=true;
							line=line+"\n$$CONSTRUCTOR$$";
						}
						if (!classDecCompleted && line.contains("public") && line.contains("class") && !line.contains("{"))
						{								
							// The brace is on a later line, so the next line containing "{"
							// receives the placeholder instead.
							classIdentified=true;
						}
						if (classIdentified && !classDecCompleted && line.contains("{"))
						{
							classDecCompleted=true;
							line=line+"\n$$CONSTRUCTOR$$";
						}
						//Removal of Private messageQueue new declaration and its variable capture
						if ((!"None".equalsIgnoreCase(targetMsgBroker)) && line.contains("MessageQueue") && line.contains("new"))
						{
							// Any line with both "MessageQueue" and "new" is dropped when the
							// broker is not "None", even if no variable is captured. Capture needs
							// "=" after the type and "new" after "=", and a later match overwrites
							// the earlier variable.
							int msgQueueIndex=StringUtils.indexOfIgnoreCase(line, "MessageQueue");
							int newIndex=StringUtils.indexOfIgnoreCase(line, "new");
							int equalIndex=line.indexOf("=");
							if (equalIndex>msgQueueIndex && newIndex>equalIndex) {
								// Worked example: "MessageQueue mq = new MessageQueue(p);" loses
								// both type names and becomes " mq = new (p);". Cutting at "=" and
								// keeping the last word leaves "mq", without any modifiers.
								messageRefVar=StringUtils.replaceIgnoreCase(line, "MessageQueue", "");
								messageRefVar=messageRefVar.substring(0,messageRefVar.indexOf("="));
								messageRefVar=(messageRefVar!=null)? messageRefVar.trim().replaceAll(".*\\s", ""):"";
							}
							ignore=true;
						}
						//msg receiver code block for Google Topic 	
						if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Receive(")))
						{								 
							// The whole line is replaced by a fixed StartAsync block, so other
							// code on that line is not kept. The block uses _subscriber, which
							// only the Pub/Sub receiver constructor chosen after the loop
							// supplies, and it contains no ".Send(" for the check below to match.
							StringBuilder sbRecvMsg= new StringBuilder();
							sbRecvMsg.append("      // Receive and format the message."+System.lineSeparator());
							sbRecvMsg.append("	      Task startTask = _subscriber.StartAsync((PubsubMessage message, CancellationToken cancel) =>"+System.lineSeparator());
							sbRecvMsg.append("                { "+System.lineSeparator());
							sbRecvMsg.append("                  var data = message.Data; "+System.lineSeparator());
							sbRecvMsg.append("                   return Task.FromResult(SubscriberClient.Reply.Ack); "+System.lineSeparator());
							sbRecvMsg.append("                      }); "+System.lineSeparator());
							line=sbRecvMsg.toString();									
							msgReceiver=true;
						}	
						//msg sender code block for Google Topic 	
						if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Send(")))
						{								 							
							// With "mq" captured, "mq.Send(msg);" becomes ".Send(msg);" and then
							// "_publisher.PublishAsync(msg);". Only calls on the captured queue
							// variable are rewritten.
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Send", ".Send");
							line= StringUtils.replaceIgnoreCase(line, ".Send", "_publisher.PublishAsync");							
							msgSender=true;
						}
						//msg receiver for other message brokers
						if ((!"None".equalsIgnoreCase(targetMsgBroker) ) && ((!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) ) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Receive(")))
						{								 
							// For other brokers, "mq.Receive(t)" becomes ".Receive(t)" and then
							// "_eventBus.Subscribe(t)"; the second step replaces every ".Receive"
							// still on the line.
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Receive", ".Receive");
							line= StringUtils.replaceIgnoreCase(line, ".Receive", "_eventBus.Subscribe");							
							msgReceiver=true;
						}		
						//msg Sender for other message brokers
						if ((!"None".equalsIgnoreCase(targetMsgBroker)) && ((!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker)))  && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Send(")))
						{								 
							// Same two-step rewrite for sending, e.g. "mq.Send(m)" becomes
							// "_eventBus.Publish(m)".
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Send", ".Send");
							line= StringUtils.replaceIgnoreCase(line, ".Send", "_eventBus.Publish");							
							msgSender=true;
						}	
						
						// Attribute checks use the trimmed text, so indentation and trailing
						// blanks do not affect the startsWith and endsWith tests.
						String tempLine=line.trim();
						//Logic to ignore attributes spanning single or multiple lines
						if (line.contains("using") && line.contains("System.ServiceModel;"))
						{
							// Dropped along with the ServiceModel attributes handled just below.
							ignore=true;
						}
						// Example of a multi-line attribute: "[ServiceBehavior(" opens it and sets
						// squreBracketEnd false, and each later line is dropped up to and
						// including the first one ending in "]". The line must end exactly in "]",
						// so a trailing comment keeps the attribute open.
						if ((tempLine.contains("[ServiceBehavior") || tempLine.contains("[OperationBehavior") || tempLine.contains("[PrincipalPermission")) && (tempLine.endsWith("]"))) {
							//case of single line attribute
							ignore=true;
						}
						else if ((tempLine.contains("[ServiceBehavior") || tempLine.contains("[OperationBehavior") || tempLine.contains("[PrincipalPermission")) && (!tempLine.endsWith("]")))
						{
							//case of multi line attribute start
							ignore=true;
							squreBracketEnd=false;
						}
						else if (!squreBracketEnd && (tempLine.endsWith("]"))) {
							//attribute ends in this line
							ignore=true;
							squreBracketEnd=true;
						}
						else if (!squreBracketEnd && (!tempLine.endsWith("]"))) {
							//if square bracket has not ended						
							ignore=true;							
						}	
						//Processing of cs file having attributes
						//removal of operation behaviour 
						if (tempLine.endsWith("OperationBehavior]"))
						{
							// Catches forms such as "[ServiceModel.OperationBehavior]" that the
							// "[OperationBehavior" test above does not match.
							ignore=true;
						}
						// Dropped only when the attribute starts the line, and only that one line,
						// even if the attribute continues below.
						if (tempLine.startsWith("[ActivityLogBehavior") || tempLine.startsWith("[HttpError(") || tempLine.startsWith("[AspNetCompatibilityRequirements")) {
							//Ignore this line					
							ignore=true;
						}
						//removal of web service usings and attributes
						if (line.contains("using") && line.contains("System.Web.Services")) {
							//Ignore this line					
							ignore=true;
						}
						else if ((tempLine.startsWith("[System.Web") || tempLine.contains("[WebService") || tempLine.contains("[System.ComponentModel") || tempLine.contains("[WebMethod"))&&(tempLine.endsWith("]"))) {
							//case of single line attribute
							ignore=true;								
						}
						else if ((tempLine.startsWith("[System.Web") || tempLine.contains("[WebService") || tempLine.contains("[System.ComponentModel") || tempLine.contains("[WebMethod")) && (!tempLine.endsWith("]")))
						{
							//case of multi line attribute start
							ignore=true;
							// This chain shares squreBracketEnd with the chain above, so an
							// attribute opened in either one is closed by the first later line
							// ending in "]". On that line only the first chain acts, because it
							// has already set the flag back to true.
							squreBracketEnd=false;
						}
						else if (!squreBracketEnd && (tempLine.endsWith("]"))) {
							//attribute ends in this line
							ignore=true;
							squreBracketEnd=true;
						}
						else if (!squreBracketEnd && (!tempLine.endsWith("]"))) {
							//if square bracket has not ended						
							ignore=true;							
						}	

						// Only kept lines reach updateLibrary; each one is ended with the platform
						// separator.
						if (!ignore)
						{
							line=cSFileUpgrader.updateLibrary(line, coreKeys, keys);
							sb.append(line);
							sb.append(System.lineSeparator());
						}
					}

					// Filling the placeholder needs the whole text, so output is written once
					// after the loop and a failure mid-file writes nothing through the writer.
					result=sb.toString();		

					// For Pub/Sub a receiving class gets the subscriber constructor. A class that
					// both sends and receives also gets the publisher injected in it.
					if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && msgReceiver) 
					{
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("      readonly SubscriberClient _subscriber;"+System.lineSeparator());
						if (msgSender) {
							sbConstructor.append("      readonly PublisherClient _publisher;"+System.lineSeparator());
						}
						sbConstructor.append("      readonly PubsubOptions _options;"+System.lineSeparator());
						// With className "OrderService" and a class that also sends, this gives
						// "public OrderService(IOptions<PubsubOptions> options,SubscriberClient
						// subscriber,PublisherClient publisher)".
						sbConstructor.append("	    public "+className+"(IOptions<PubsubOptions> options,SubscriberClient subscriber"+(msgSender?",PublisherClient publisher":"")+")"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("       _options = options.Value;"+System.lineSeparator());
						sbConstructor.append("       _subscriber = subscriber;"+System.lineSeparator());
						if (msgSender) {
							sbConstructor.append("       _publisher = publisher;"+System.lineSeparator());
						}
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder

						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}
					else if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && msgSender) 
					{
						// A class that only sends via Pub/Sub gets just the publisher and options
						// fields.
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("      readonly PublisherClient _publisher;"+System.lineSeparator());
						sbConstructor.append("      readonly PubsubOptions _options;"+System.lineSeparator());
						sbConstructor.append("	    public "+className+"(IOptions<PubsubOptions> options,PublisherClient publisher)"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("       _options = options.Value;"+System.lineSeparator());
						sbConstructor.append("       _publisher = publisher;"+System.lineSeparator());
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder

						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}
					else if ( (msgSender || msgReceiver) && (!"None".equalsIgnoreCase(targetMsgBroker)) &&(!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker))  )
					{
						// For any broker other than "None" and Pub/Sub, one IEventBus field is
						// injected, whether the class sends, receives or both.
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("       readonly IEventBus _eventBus ;"+System.lineSeparator());
						sbConstructor.append("	    public "+className+"(IEventBus eventbus)"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("        _eventBus=eventbus;"+System.lineSeparator());
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder
						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}
					else 
					{
						//No constructor needed, remove the placeholder
						result=result.replace("$$CONSTRUCTOR$$","");
					}

					// If the file had no public class line, no placeholder was added and the
					// replacements above change nothing.
					bufferedWriter.write(result);
				}
			}

		} catch (Exception e) {

			logger.error("Exception occured in migrateCsFile() of ReplatformCSFileUpgrader: "+
					FunctionalUtils.getExceptionStackTrace(e) );
		}
	}

	/**
	 * Rewrites a controller file. It keeps blank lines, adds routing and authorization attributes
	 * to ApiController classes and their public or protected methods, and changes ActionResult
	 * return types. It applies the same message-queue rewrites and constructor placeholder as
	 * migrateCsFile, but strips no service attributes, and only a null reader skips writing.
	 */
	public synchronized void migrateController(File csFileIn, File csFileOut, Properties coreKeys, List<String> keys, Map<String,String> sessionStore) 
	{

		// As in migrateCsFile, a null value here takes the generic event-bus path.
		String targetMsgBroker=sessionStore.get("targetMessageBroker");
		String result="";
		boolean msgReceiver=false;
		boolean msgSender=false;
		String messageRefVar="";
		boolean classDecCompleted=false;
		boolean classIdentified=false;
		CSFileUpgrader cSFileUpgrader=new CSFileUpgrader();
		try (final BufferedReader bufferedReader = new ProgramReader().getReader(csFileIn)) {

			try (final BufferedWriter bufferedWriter = new ProgramWriter().genTemp(csFileOut.getAbsolutePath())) {
				String className="";
				// These flags record whether "[Route" or "[Http" was seen since the last class or
				// method line, so attributes already above a method are not added twice.
				boolean routeVarPresent=false;
				boolean httpVerbFound=false;
				// Once a class line sets it, it stays set for the rest of the file.
				boolean isApiController=false;

				String line = "";
				StringBuilder sb=new StringBuilder();
				boolean ignore=false;
				if (bufferedReader!=null)
				{
					while ((line = bufferedReader.readLine()) != null) {

						// Blank lines are copied with "\n" and skip all other processing, so they
						// never reset the attribute flags or reach updateLibrary. This is the only
						// way a blank line survives, since the final check drops lines left empty
						// by processing.
						if (line.trim().length() == 0) {
							sb.append(line+"\n");
							continue;
						}	
						ignore=false;
						//Detection of route and httpverb attributes
						if (line.contains("[Route")) {
							routeVarPresent=true;
						}
						if (line.contains("[Http")) {
							httpVerbFound=true;
						}
						//Processing of class declaration in Controller
						if (line.contains("public") && line.contains(" class ")) {
							// Example: "public class HomeController : ApiController" gives
							// "HomeController". Without ":", the name is cut at "{"; with neither,
							// the rest of the line is trimmed.
							className=line.substring(line.lastIndexOf("class")+6);
							if (className.contains(":"))
							{
								className=className.substring(0, className.indexOf(":"));
							}
							else if (className.contains("{"))
							{
								className=className.substring(0, className.indexOf("{"));
							}
							className=className.trim();
							// Attributes above the class declaration belong to the class, not to
							// its first method.
							routeVarPresent=false;
							httpVerbFound=false;

							// The test is on the class line itself, e.g. a base list that names
							// ApiController.
							if (line.contains("ApiController")) {
								isApiController=true;		
							}

							if (isApiController) {
								//Adding attributes
								String startIndex=line.substring(0, line.indexOf("public"));
								// The four attributes go above the class line, each with the class
								// line's own leading whitespace, so they line up with it.
								line=startIndex+"[Authorize]"+System.lineSeparator()+
										startIndex+"[Route(\"[controller]\")]"+System.lineSeparator()+
										startIndex+"[ApiController]"+System.lineSeparator()+
										startIndex+"[Produces(\"application/json\")]"+System.lineSeparator()+line; 
							}
						}
						//Processing of methods
						if (!line.contains("class"))
						{
							// Lines containing "class" anywhere were skipped above. A method needs
							// "public" or "protected" and both parentheses, and any line
							// containing "ClassName(" is taken as a constructor and left alone.
							if ((line.contains("public") || line.contains("protected") )&& line.contains("(") && line.contains(")") && !line.contains(className+"(")) {
								//Changes ActionResult to IActionResult
								if (line.contains(" ActionResult ")) {
									// Only a return type with a space on both sides triggers this,
									// but then every "ActionResult" on the line is replaced, e.g.
									// "public ActionResult Index()" becomes "public IActionResult
									// Index()".
									line=line.replace("ActionResult", "IActionResult");
								}
								MethodDetails methodDetails=null;
								if (isApiController) {
									//Adding Routes and HTTPVerbs
									Map<String, Map<String, String>> requestClassMap = new LinkedHashMap<>();
									if (!httpVerbFound || !routeVarPresent) {
										methodDetails = new DotnetMethodFinder().findMethodDetails(line, requestClassMap,
												new ServiceDetails());
									}

									// Leading whitespace before the modifier, reused to indent the
									// inserted attribute lines.
									String startIndex="";
									if(line.contains("public"))
									{
										startIndex=line.substring(0, line.indexOf("public"));
									}
									else if (line.contains("protected")) {
										startIndex=line.substring(0, line.indexOf("protected"));
									}
									// Inserts the verb line, then the route line, above the
									// method; each branch adds only the attributes not already
									// seen.
									if (!httpVerbFound && !routeVarPresent && methodDetails!=null) {
										line=startIndex+methodDetails.getHttpVerb()+System.lineSeparator()+
												startIndex+methodDetails.getRouteVariable()+System.lineSeparator()+line;
									}else if(!httpVerbFound && methodDetails!=null)
									{
										line=startIndex+methodDetails.getHttpVerb()+System.lineSeparator()+line;	
									}
									else if(!routeVarPresent && methodDetails!=null) {
										line=startIndex+methodDetails.getRouteVariable()+System.lineSeparator()+line;
									}									
								}

								// Reset after every method line, so a seen attribute counts only
								// for the method it directly precedes.
								httpVerbFound=false;
								routeVarPresent=false;

							}	
						}

						//Processing of Libraries imports (using Statements)
						if (line.contains("using") && line.contains("System.Messaging") && "Google Pub Sub".equalsIgnoreCase(targetMsgBroker))
						{
							line=line.replace("System.Messaging", "Google.Cloud.PubSub.V1");
						}

						//Processing of Libraries imports (using Statements)
						if (line.contains("using") && line.contains("System.Messaging") && !"Google Pub Sub".equalsIgnoreCase(targetMsgBroker) && !"None".equalsIgnoreCase(targetMsgBroker))
						{
							line=line.replace("System.Messaging", "Infrastructure.Common.EventBus");
						}
						//constructor creation
						if (!classDecCompleted && line.contains("public") && line.contains("class") && line.contains("{"))
						{								
							classDecCompleted=true;
							line=line+"\n$$CONSTRUCTOR$$";
						}
						if (!classDecCompleted && line.contains("public") && line.contains("class") && !line.contains("{"))
						{								
							classIdentified=true;
						}
						if (classIdentified && !classDecCompleted && line.contains("{"))
						{
							classDecCompleted=true;
							line=line+"\n$$CONSTRUCTOR$$";
						}
						//Removal of Private messageQueue new declaration and its variable capture
						if ((!"None".equalsIgnoreCase(targetMsgBroker)) && line.contains("MessageQueue") && line.contains("new"))
						{
							int msgQueueIndex=StringUtils.indexOfIgnoreCase(line, "MessageQueue");
							int newIndex=StringUtils.indexOfIgnoreCase(line, "new");
							int equalIndex=line.indexOf("=");
							if (equalIndex>msgQueueIndex && newIndex>equalIndex) {
								messageRefVar=StringUtils.replaceIgnoreCase(line, "MessageQueue", "");
								messageRefVar=messageRefVar.substring(0,messageRefVar.indexOf("="));
								messageRefVar=(messageRefVar!=null)? messageRefVar.trim().replaceAll(".*\\s", ""):"";
							}
							// The declaration is emptied rather than flagged; the length check
							// before output then leaves it out.
							line="";
						}
						//msg receiver code block for Google Topic 	
						if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Receive(")))
						{								 
							StringBuilder sbRecvMsg= new StringBuilder();
							sbRecvMsg.append("      // Receive and format the message."+System.lineSeparator());
							sbRecvMsg.append("	      Task startTask = _subscriber.StartAsync((PubsubMessage message, CancellationToken cancel) =>"+System.lineSeparator());
							sbRecvMsg.append("                { "+System.lineSeparator());
							sbRecvMsg.append("                  var data = message.Data; "+System.lineSeparator());
							sbRecvMsg.append("                   return Task.FromResult(SubscriberClient.Reply.Ack); "+System.lineSeparator());
							sbRecvMsg.append("                      }); "+System.lineSeparator());
							line=sbRecvMsg.toString();									
							msgReceiver=true;
						}	
						//msg sender code block for Google Topic 	
						if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Send(")))
						{								 							
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Send", ".Send");
							line= StringUtils.replaceIgnoreCase(line, ".Send", "_publisher.PublishAsync");							
							msgSender=true;
						}
						//msg receiver for other message brokers
						if ((!"None".equalsIgnoreCase(targetMsgBroker) ) && ((!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) ) && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Receive(")))
						{								 
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Receive", ".Receive");
							line= StringUtils.replaceIgnoreCase(line, ".Receive", "_eventBus.Subscribe");							
							msgReceiver=true;
						}		
						//msg Sender for other message brokers
						if ((!"None".equalsIgnoreCase(targetMsgBroker)) && ((!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker)))  && !messageRefVar.isEmpty() && (StringUtils.containsIgnoreCase(line, messageRefVar+".Send(")))
						{								 
							line= StringUtils.replaceIgnoreCase(line, messageRefVar+".Send", ".Send");
							line= StringUtils.replaceIgnoreCase(line, ".Send", "_eventBus.Publish");							
							msgSender=true;
						}	

						if (!ignore)
						{
							line=cSFileUpgrader.updateLibrary(line, coreKeys, keys);
							// Drops any line that is empty or blank after updateLibrary, including
							// the emptied MessageQueue declarations.
							if (line!=null && line.trim().length()>0) {
								sb.append(line);
								sb.append(System.lineSeparator());
							}
						}
					}

					result=sb.toString();		

					// Constructor choice and text match migrateCsFile; className here is the name
					// from the last class line read.
					if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && msgReceiver) 
					{
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("      readonly SubscriberClient _subscriber;"+System.lineSeparator());
						if (msgSender) {
							sbConstructor.append("      readonly PublisherClient _publisher;"+System.lineSeparator());
						}
						sbConstructor.append("      readonly PubsubOptions _options;"+System.lineSeparator());
						sbConstructor.append("	    public "+className+"(IOptions<PubsubOptions> options,SubscriberClient subscriber"+(msgSender?",PublisherClient publisher":"")+")"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("       _options = options.Value;"+System.lineSeparator());
						sbConstructor.append("       _subscriber = subscriber;"+System.lineSeparator());
						if (msgSender) {
							sbConstructor.append("       _publisher = publisher;"+System.lineSeparator());
						}
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder

						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}
					else if (("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) && msgSender) 
					{
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("      readonly PublisherClient _publisher;"+System.lineSeparator());
						sbConstructor.append("      readonly PubsubOptions _options;"+System.lineSeparator());
						sbConstructor.append("	    public "+className+"(IOptions<PubsubOptions> options,PublisherClient publisher)"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("       _options = options.Value;"+System.lineSeparator());
						sbConstructor.append("       _publisher = publisher;"+System.lineSeparator());
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder

						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}

					else if ( (msgSender || msgReceiver) && (!"None".equalsIgnoreCase(targetMsgBroker)) &&(!"Google Pub Sub".equalsIgnoreCase(targetMsgBroker))  )
					{
						StringBuilder sbConstructor= new StringBuilder();
						sbConstructor.append("       readonly IEventBus _eventBus ;"+System.lineSeparator());
						sbConstructor.append("	    public "+className+"(IEventBus eventbus)"+System.lineSeparator());
						sbConstructor.append("      {"+System.lineSeparator());
						sbConstructor.append("        _eventBus=eventbus;"+System.lineSeparator());
						sbConstructor.append("       }"+System.lineSeparator());
						//Placing the constructor at the placeholder
						result=result.replace("$$CONSTRUCTOR$$",sbConstructor);
					}
					else 
					{
						//No constructor needed, remove the placeholder
						result=result.replace("$$CONSTRUCTOR$$","");
					}

					// As in migrateCsFile, the whole result is written in one call, so an
					// exception mid-file writes nothing through the writer.
					bufferedWriter.write(result);
				}
			}


		} catch (Exception e) {

			logger.error("Exception occured in migrateController() of ReplatformCSFileUpgrader: "+
					FunctionalUtils.getExceptionStackTrace(e) );
		}
	}

}
