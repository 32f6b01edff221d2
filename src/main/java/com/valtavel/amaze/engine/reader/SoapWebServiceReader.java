/*
 * Decides whether a source file holds a SOAP web service. For Java, a first pass over one reader
 * looks for JAX-WS or Spring-WS annotations and imports, or a public method of a known Service
 * that mentions OMElement. Only if that finds nothing does a second reader follow the extends and
 * implements clauses, which may span several lines, and re-run the whole check on each supertype
 * file that resolves. C# files need only a using of System.Web.Services. Service definitions and
 * the list of already converted files come from the ObjectHolder passed in.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.reader.wsdl.Method;
import com.valtavel.amaze.engine.reader.wsdl.Service;

import java.io.BufferedReader;
import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SoapWebServiceReader {

	private static Logger logger = LogManager.getLogger(SoapWebServiceReader.class);
	
	/**
	 * Dispatch is by file-name suffix only; any other name gives false without opening the file.
	 */
	public synchronized boolean getWebFileClass(File fileName, ObjectHolder objectHolder){
		if(fileName.getName().endsWith(".java")){
			return getJavaWebFileClass(fileName, objectHolder);
		} else if(fileName.getName().endsWith(".cs")){
			return getCSharpWebFileClass(fileName);
		}
		return false;		
	}
	
	public synchronized boolean getJavaWebFileClass(File fileName, ObjectHolder objectHolder){
	List<Service> services = objectHolder.getServices();
	// Files already in this list are never matched by the OMElement method check, though their
	// annotations and imports still count.
	List<String> convertedSoapServiceList = objectHolder.getConvertedSoapServiceList();
		String line = "";
		boolean webSrvcClass = false;
		boolean extendsFound = false;
		boolean implementsFound = false;
		boolean extendsStart = false;
		boolean implementsStart = false;
		try (BufferedReader reader = new ProgramReader().getReader(fileName);					
				BufferedReader reader1 = new ProgramReader().getReader(fileName);){
				
				while((line = reader.readLine()) != null){
					if(ReaderUtil.isCommentedOrEmptyLine(line)){
						continue;
					}
					// Only the first pass trims lines, so here indented annotations match too.
					line = line.trim();
					if(line.startsWith("@WebService") && !line.startsWith("@WebServiceClient")) {
						webSrvcClass=true;
						break;
					} else if (( line.startsWith("@WebService") && !line.startsWith("@WebServiceClient") ) || line.startsWith("@SOAPBinding") 
							|| line.startsWith("@WebMethod") || line.startsWith("@javax.jws.WebMethod") 
							|| line.startsWith("@WebResult")) {
						webSrvcClass = true;
						break;
					} else if(line.startsWith("@Endpoint")) {
						// Spring web service endpoint
						webSrvcClass = true;
						break;
					} else if (line.contains("import") && ( line.contains("javax.jws.WebMethod") || line.contains("javax.jws.WebParam")
							|| line.contains("javax.jws.WebResult") || ( line.contains("javax.jws.WebService") 
							&& !line.startsWith("@WebServiceClient") ) || line.contains("javax.jws.soap.SOAPBinding") ) ) {
						webSrvcClass = true;
						break;
					} else if (line.contains("import") && (line.contains("org.springframework.ws.server.endpoint.annotation.Endpoint")
							|| line.contains("org.springframework.ws.server.endpoint.annotation.RequestPayload") 
							|| line.contains("org.springframework.ws.server.endpoint.annotation.ResponsePayload")) ) {
						// Spring web service endpoint
						webSrvcClass = true;
						break;
					} else {
						// Matches a line such as "public OMElement getQuote(OMElement in)" when a
						// service has a method named getQuote. The break leaves only the method
						// loop, so reading continues, but the flag stays true.
						for(Service service : services){
							if(!convertedSoapServiceList.contains(fileName.getAbsolutePath())){
								
								for (Method method : service.getMethods()) {
									if(line.contains("public") && !line.contains("class") && line.contains(method.getMethodName().concat("(")) && line.contains("OMElement")){
										webSrvcClass = true;
										break;
									}
								}
							}
						}
				}
				}
				reader.close();
				// The second reader starts again at the top, since the first one has been read to
				// its end.
				if(!webSrvcClass){
					while((line = reader1.readLine()) != null){
						if(ReaderUtil.isCommentedOrEmptyLine(line)){
							continue;
						}
					
					// extendsStart and implementsStart carry over between lines. They are set when
					// " extends" or " implements" sits at index 0 of the untrimmed line, and then
					// every following line counts as part of that clause until a line ending in
					// "{" clears them.
					extendsFound = false;
					implementsFound = false;
					if(extendsStart){
						extendsFound = true;
					}
					if(implementsStart){
						implementsFound = true;
					}
					
					if(line.contains(" extends")){
						int indexOfExtendStart = line.indexOf(" extends");
						if(indexOfExtendStart > 0){
							// The offsets 9 and 12 step over " extends" (8 characters) or "
							// implements" (11) plus one space. When both words appear on one line,
							// the implements cut is skipped so the extends block sees the
							// superclass name first.
							if(line.length() > indexOfExtendStart+9){
								line = line.substring(indexOfExtendStart+9, line.length());
								extendsFound = true;
							}
						}
						else extendsStart = true;
					}
					if(line.contains(" implements")){
						
						int indexOfImplementStart = line.indexOf(" implements");
						if(indexOfImplementStart > 0){
							if(line.length() > indexOfImplementStart+12){
								if(!extendsFound) line = line.substring(indexOfImplementStart+12, line.length());
								implementsFound = true;
							}
						}
						else implementsStart = true;
					}
					if(extendsFound){
						String extendClassName = "";
						
						if(!extendsStart){
							int indexOfExtendStart = line.indexOf(" extends");
							if(indexOfExtendStart > 0){
								if(line.length() > indexOfExtendStart+9){
									line = line.substring(indexOfExtendStart+9, line.length());
									
								}
							}
						}
						if(extendsStart && line.endsWith("{")){
							extendsStart = false;
						}
						// Commas become spaces so each listed type is its own token; only the
						// first token is taken as the superclass, while the implements block walks
						// every token.
						line= line.replaceAll(",", " ");
					    StringTokenizer tokenize = new StringTokenizer(line, " ");
					    if(tokenize.hasMoreTokens()){
					    	extendClassName=tokenize.nextToken();
					    	if(null !=extendClassName){
					    		extendClassName= extendClassName.replaceAll("<.*", "");
								extendClassName= extendClassName.replaceAll("\\{", "");
								extendClassName= extendClassName.replaceAll("\\}", "");
								extendClassName= extendClassName.replaceAll("implements", "");
								extendClassName= extendClassName.replaceAll("public", "");
								if(extendClassName.trim().length() >1){
									String tempExtendClassName =extendClassName.trim();
									
									// A type whose file does not resolve is skipped, and the
									// implemented types are still checked.
									String parentClassName = new ReaderUtil().checkParentClass(fileName, tempExtendClassName);
									File f = new File(parentClassName);
									if(f.exists()){
										webSrvcClass = getJavaWebFileClass(new File(parentClassName), objectHolder);
									}
									if(webSrvcClass){
										break;
									}
								}
					    	}
					    }
					}
					// For "class A extends B implements C, D {" the extends cut leaves "B
					// implements C, D {". The extends block resolves "B"; this block cuts after "
					// implements " to "C, D {", then resolves "C" and "D". The "{" token becomes
					// empty and is skipped.
					if(implementsFound){
						String implementsClassName = "";
						
						if(!implementsStart){
							
							int indexOfExtendStart = line.indexOf(" implements ");
							if(indexOfExtendStart > 0){
								if(line.length() > indexOfExtendStart+12){
									line = line.substring(indexOfExtendStart+12, line.length());
									
								}
							}
						}
						if(implementsStart && line.endsWith("{")){
							implementsStart = false;
						}
						line= line.replaceAll(",", " ");
					    StringTokenizer tokenize = new StringTokenizer(line, " ");
					    while(tokenize.hasMoreTokens()){
					    	implementsClassName=tokenize.nextToken();
					    	if(null !=implementsClassName){
					    		implementsClassName= implementsClassName.replaceAll("<", "");
					    		implementsClassName= implementsClassName.replaceAll("\\{", "");
					    		implementsClassName= implementsClassName.replaceAll("\\}", "");
					    		implementsClassName= implementsClassName.replaceAll("extends", "");
					    		implementsClassName= implementsClassName.replaceAll("public", "");
								if(implementsClassName.trim().length() >1){
									String tempImplementsClassName =implementsClassName.trim();
									
									String parentClassName = new ReaderUtil().checkParentClass(fileName, tempImplementsClassName);
									File f = new File(parentClassName);
									if(!f.exists()){
										continue;
									}
									// The recursive call repeats both passes on the supertype, so
									// a marker anywhere up the chain makes this file count.
									webSrvcClass = getJavaWebFileClass(new File(parentClassName), objectHolder);
									if(webSrvcClass){
										break;
									}
								}
					    	}
					    }
					    if(webSrvcClass){
					    	break;
					    }
					}
				}
				}
				reader1.close();
			}catch(Exception e){
				// unreadable files are treated as non web service classes
		}
		// An exception ends the scan and leaves the flag as it stood when thrown.
		return webSrvcClass;
	}
	
	/**
	 * Raw lines are read, comments included, and the first line containing both "using" and
	 * "System.Web.Services" gives true.
	 */
	public synchronized boolean getCSharpWebFileClass(File fileName){
		String line = "";
		boolean webSrvcClass = false;
		try (BufferedReader reader = new ProgramReader().getReader(fileName);){
				while((reader !=null) && ((line = reader.readLine()) != null)){
				if(line.contains("using") && line.contains("System.Web.Services")){
					webSrvcClass = true;
					break;
				}
				}
				reader.close();
			}catch(Exception e){
				logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
		return webSrvcClass;
		
	}
}
