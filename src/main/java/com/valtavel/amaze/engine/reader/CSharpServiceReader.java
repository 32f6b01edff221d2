/*
 * Classifies C# source files by scanning their text line by line and records the results in maps
 * owned by the caller. getCSharpServiceType takes one file and skips abstract classes, interfaces,
 * blank files and data-object names. It files the class under serviceMap, entityMap or
 * wcfServiceMap, and stores the name after " : " in serviceMapAlias. getCSharpServiceClient walks
 * a directory tree and links .cs files to names already in serviceMap through serviceClientMap, so
 * the service maps must be filled first. Each check reopens the file, and errors are printed and
 * swallowed, leaving the default result.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.ObjectHolder;

import java.io.BufferedReader;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class CSharpServiceReader {

	public synchronized void getCSharpServiceClient(File fileName,Map<String,File> serviceMap,HashMap serviceMapAlias,HashMap serviceClientMap){
		try{
			ListFiles(fileName, serviceMap,serviceMapAlias,serviceClientMap);
		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * Recurses depth-first. If listFiles returns null, as it does for an unreadable directory, the
	 * loop throws and only that directory is abandoned through handleException.
	 */
	public void ListFiles(File fileName,Map<String,File> serviceMap,HashMap serviceMapAlias,HashMap serviceClientMap){
		try{
			if (fileName.isDirectory()) {
				File[] fList=fileName.listFiles();
				for (File file : fList) {
					ListFiles(file,serviceMap,serviceMapAlias,serviceClientMap);
				}
			} else {
				// do file reading stuff here
				if(fileName.getName().endsWith(".cs")){
					if(serviceMap != null){
						Iterator serviceIterator=serviceMap.keySet().iterator();
						while(serviceIterator.hasNext()){
							String serviceName=(String)serviceIterator.next();
							String serviceInterface=(String)serviceMapAlias.get(serviceName);
							getServiceClient(fileName, serviceMap,serviceMapAlias,serviceName,serviceClientMap);
						}
					}
				}
			}
		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * Records fileName in serviceClientMap under serviceName, in an inner map keyed by simple file
	 * name, when a qualifying namespace line contains the service name or its alias. A file is
	 * skipped if its program name equals the service name, or if the unit test, functional test or
	 * entity bean readers accept it.
	 */
	public void getServiceClient(File fileName,Map<String,File> serviceMap,HashMap serviceMapAlias,String serviceName,HashMap serviceClientMap){

		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";

			while((line = bufferedReader.readLine()) != null){
				// A line qualifies only with no "//" anywhere, "namespace", and one of the
				// lowercase substrings view, ui or web; matching is case-sensitive, so "namespace
				// Shop.Web" fails while "namespace Shop.Build" passes through "ui".
				if(line != null 
						&& line.length() > 0
						&& line.trim().indexOf("//") < 0 // To exclude comments
						&& line.contains("namespace")
						&& (line.contains("view") || line.contains("ui") || line.contains("web"))){
					String serviceInterface=(String)serviceMapAlias.get(serviceName);
					if(serviceName != null && line.contains(serviceName)){

						//Put service client in map <ClientName,ServicePath>
						HashMap client=(HashMap)serviceClientMap.get(serviceName);
						// A new inner map is stored only if the file is added below, so a service
						// with no clients gets no entry.
						if(client == null){
							client = new HashMap();
						}
						if((String)client.get(fileName.getName()) == null 
								&& ! (serviceName.equalsIgnoreCase(getProgramName(fileName)))
								&& ! new UnitTestReader().getUnitTestClass(fileName)
								&& ! new FunctionalTestReader().getFunctionalTestClass(fileName)
								&& ! new EntityBeanReader().getEntityBeanClass(fileName)){
							client.put(fileName.getName(), fileName);
							serviceClientMap.put(serviceName, client);
						}
					}


					// Same recording as above but matching the alias from getServiceInterface, so
					// a client naming only the interface is still linked to the service.
					if(serviceInterface != null 
							&& line.contains(serviceInterface)){

						//Put service client in map <ClientName,ServicePath>
						HashMap client=(HashMap)serviceClientMap.get(serviceName);
						if(client == null){
							client = new HashMap();
						}
						if((String)client.get(fileName.getName()) == null 
								&& ! (serviceName.equalsIgnoreCase(getProgramName(fileName)))
								&& ! new UnitTestReader().getUnitTestClass(fileName)
								&& ! new FunctionalTestReader().getFunctionalTestClass(fileName)
								&& ! new EntityBeanReader().getEntityBeanClass(fileName)){
							client.put(fileName.getName(), fileName);
							serviceClientMap.put(serviceName, client);
						}
					}
				}


			}
			bufferedReader.close();

		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * A namespace line must start at column 0 and end exactly with a non-blank pattern: "namespace
	 * Shop.Services" matches "Services", "namespace Shop.Services {" does not. Afterwards the
	 * REST, SOAP, entity bean, batch and WCF readers are tried in that order, and only the first
	 * that accepts the file records it.
	 */
	public synchronized void getCSharpServiceType(File fileName,HashMap<String,EachProgram>programMap,
			Map<String,File> serviceMap,
			HashMap entityMap,
			HashMap serviceMapAlias, 
			List<String> servicePatterns, 
			ObjectHolder objectHolder,
			Map<String,File> wcfServiceMap,
			Map wcfContractMap){
		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";


			//Get File Name and Servicepatterns
			if(isAbstractClass(fileName) || isInterface(fileName)|| !isService(fileName) || isBlankFile(fileName)
					|| fileName.getName().contains(".aspx")){
				bufferedReader.close();
			}else{
				while((line = bufferedReader.readLine()) !=null){
					//Get  Name space and verify service patterns.
					if(line.startsWith("namespace")){
						if(servicePatterns != null && servicePatterns.size() > 0){
							for(String pattern:servicePatterns){
								if(pattern.trim().isEmpty()){
									continue;
								}

								if(line.endsWith(pattern)){
									if(isService(fileName) && !isAbstractClass(fileName) && !isInterface(fileName) && !isBlankFile(fileName)){
										serviceMap.put(getProgramName(fileName), fileName);
										getServiceInterface(fileName,serviceMap,getProgramName(fileName),serviceMapAlias);
										// break leaves only the pattern loop; reading continues,
										// so a later matching namespace line puts the same key
										// again.
										break;
									}
								}
							}
						}

					}

				}
				bufferedReader.close();
				if(new RESTServiceReader().getWebFileClass(fileName)){
					serviceMap.put(getProgramName(fileName), fileName);
					getServiceInterface(fileName,serviceMap,getProgramName(fileName),serviceMapAlias);
				}
				else if(new SoapWebServiceReader().getWebFileClass(fileName, objectHolder)){
					serviceMap.put(getProgramName(fileName), fileName);
					getServiceInterface(fileName,serviceMap,getProgramName(fileName),serviceMapAlias);
				}
				else if(new EntityBeanReader().getEntityBeanClass(fileName)){
					entityMap.put(getProgramName(fileName), fileName);
					getServiceInterface(fileName,entityMap,getProgramName(fileName),serviceMapAlias);
				}else if(new BatchReader().getBatchClass(fileName)){
					serviceMap.put(getProgramName(fileName), fileName);
					getServiceInterface(fileName,serviceMap,getProgramName(fileName),serviceMapAlias);
				}else if(new WCFServiceReader().getWCFServiceClass(fileName,wcfContractMap)){
					wcfServiceMap.put(getProgramName(fileName),fileName);
					getServiceInterface(fileName,serviceMap,getProgramName(fileName),serviceMapAlias);
				}
			}

			int indexOfSeperator=fileName.getName().indexOf(".");
			String programName="";
			if(indexOfSeperator > 0){
				programName=fileName.getName().substring(0, indexOfSeperator);
			}



		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * Stores in serviceMapAlias the first space-separated token after " : " on each line
	 * containing it, so the last such line wins. For "class OrderService : IOrderService {" the
	 * alias is "IOrderService", and for "... : IOrderService{" the brace is cut off. Tokens of one
	 * character and "Serializable" are ignored. A comma also ends the token.
	 */
	public synchronized void getServiceInterface(File fileName,Map<String,File> programMap
			,String serviceName,HashMap serviceMapAlias){

		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(line != null && line.contains(":")){
					int index=line.indexOf(" : ");
					String lineContainingInterface="";
					String serviceInterface=null;
					// index > 0 rejects " : " at column 0 or absent (as in "case 1:"), and the
					// length check needs text after it; otherwise the tokenizer gets an empty
					// string and no alias is stored.
					if(index > 0 && line.length() > index+3){
						lineContainingInterface=line.substring(index+3, line.length());
					}
					StringTokenizer tokenize=new StringTokenizer(lineContainingInterface," ,");
					if(tokenize.hasMoreTokens()){
						serviceInterface=tokenize.nextToken();
					}
					if(serviceInterface != null 
							&& serviceInterface.trim().length() > 1
							&& ! "Serializable".equalsIgnoreCase(serviceInterface)){
						String substring = serviceInterface;
						if(serviceInterface.contains("{")){
							substring=serviceInterface.substring(0,serviceInterface.indexOf("{"));
						}
						serviceMapAlias.put(serviceName, substring);
					}
				}

			}
			bufferedReader.close();
		}catch (Exception ex){
			handleException(ex);
		}
	}

	/**
	 * True on the first line not starting with "//" that contains public, class and abstract, e.g.
	 * "    public abstract class Base"; only comments at column 0 are skipped. A read error leaves
	 * false.
	 */
	synchronized boolean isAbstractClass(File fileName){
		boolean isAbstract=false;
		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(!line.startsWith("//") && line.contains("public") && line.contains("class") && line.contains("abstract")){
					isAbstract=true;
					break;
				}
			}
			bufferedReader.close();
		}catch (Exception ex){
			handleException(ex);
		}
		return isAbstract;
	}

	synchronized boolean isInterface(File fileName){
		boolean isAbstract=false;
		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(!line.startsWith("//") && line.contains("public") && line.contains("interface")){
					// The window below accepts "interface" 7 or 8 characters after the start of
					// "public": "public interface IOrder" and the same with two spaces match,
					// "public partial interface" does not.
					int indexOfInterface=line.indexOf("interface");
					int indexOfPublic=line.indexOf("public");
					// "interface" must follow "public" closely
					if(indexOfPublic >= 0 
							&& indexOfInterface > indexOfPublic+6 
							&& indexOfInterface < indexOfPublic+9){
						isAbstract=true;
						break;
					}
				}
			}
			bufferedReader.close();
		}catch (Exception ex){
			handleException(ex);
		}
		return isAbstract;
	}

	/**
	 * Each namespace line not starting with "//" resets countLines to 1 and each later line adds
	 * one, so the file is non-blank only if a line follows the last namespace line. A file with no
	 * namespace line, or one that fails to read, counts as blank.
	 */
	synchronized boolean isBlankFile(File fileName){
		int countLines=0;
		boolean started=false;
		boolean isBlank=true;

		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(started){
					countLines++;
				}
				if(!line.startsWith("//") && line.contains("namespace")){
					started=true;
					countLines=1;
				}
			}
			bufferedReader.close();
			if(started && countLines > 1){
				isBlank=false;
			}
		}catch (Exception ex){
			handleException(ex);
		}
		return isBlank;
	}

	/**
	 * Each line not starting with "//" containing " public " and " class " resets countLines to 1;
	 * the body starts there if the line ends with "{", or at a later line starting with "{".
	 * Counted lines ending with "}" mark the end. Example: "  public class A {" then "  }" gives
	 * countLines 2, so the result is false.
	 */
	synchronized boolean isNoMethodFile(File fileName){
		int countLines=0;
		boolean classBodyStarted=false;
		boolean classBodyEnded=false;
		boolean classStarted=false;
		boolean isBlank=false;

		try{
			BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
			String line = "";
			while((line = bufferedReader.readLine()) != null){
				if(classBodyStarted){
					countLines++;
					if(!line.startsWith("//") && line.trim().endsWith("}")){
						classBodyEnded=true;
					}
				}
				if(classStarted 
						&& ! line.startsWith("//") 
						&& line.trim().startsWith("{")){
					classBodyStarted=true;
				}
				if(!line.startsWith("//") && line.contains(" public ") && line.contains(" class ")){

					if(line.trim().endsWith("{")){
						classBodyStarted=true;	
					}
					classStarted=true;
					countLines=1;
				}
			}
			bufferedReader.close();
			if(classBodyEnded && countLines < 2){
				isBlank=true;
			}
		}catch (Exception ex){
			handleException(ex);
		}
		return isBlank;
	}

	/**
	 * Name test only: "InvoiceService.cs" is rejected because "invoice" contains "vo".
	 */
	public synchronized boolean isService(File fileName){
		boolean isSrvc=false;
		if(fileName.getName().toLowerCase().contains("dto") || fileName.getName().toLowerCase().contains("dao") || fileName.getName().toLowerCase().contains("vo")){

		}else{
			isSrvc=true;
		}
		return isSrvc;
	}

	/**
	 * Text before the first dot: "Order.Designer.cs" gives "Order"; a name with no dot, or
	 * starting with a dot, is returned whole.
	 */
	public synchronized String getProgramName(File fileName){

		int indexOfDot=fileName.getName().indexOf(".");
		if(indexOfDot > 0 ){

			return fileName.getName().substring(0, indexOfDot);
		}
		return fileName.getName();
	}

	/**
	 * Prints to standard error and returns, so each caller falls back to its default result.
	 */
	private void handleException(Exception ex){

		ex.printStackTrace();
	}
}
