/*
 * Sorts source and configuration files into a program type, a platform label and a platform
 * version, using file-name suffixes, substring tests on lines and helper readers from the same
 * package. Each classifier reuses or creates the EachProgram held in programMap under the absolute
 * path and fills it. It then files that one object under its type in classifiedPrograms and, in
 * most methods, under its platform in platformPrograms. Run-wide findings such as scheduler,
 * message broker and application server are recorded on the ObjectHolder passed in.
 * populateWCFContract and populateDaoMap fill maps the .NET and Java classifiers hand to their
 * readers, and populateBatchMap retypes script entries as Java batch programs.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachDatabase;
import com.valtavel.amaze.engine.core.util.EachIO;
import com.valtavel.amaze.engine.core.util.EachLog;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.JEEMetadata;
import com.valtavel.amaze.engine.core.util.JEEMetadataMaster;
import com.valtavel.amaze.engine.core.util.ObjectHolder;
import com.valtavel.amaze.engine.core.util.VendorVersionMapping;

import java.io.BufferedReader;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Classifies source and configuration files by file-name suffix and content markers. Each file
 * gets one EachProgram, keyed by absolute path, which is registered in the caller's maps. Most
 * public methods lock on this instance; the PowerBuilder, Delphi, Visual FoxPro, SQL, INC and
 * populateDaoMap methods do not, yet they still write to the maps passed in.
 */
public class TypeReader {
	/**
	 * Read failures in most methods below are logged here as a full stack trace and then
	 * swallowed, so the caller gets a default or partial classification instead of an exception.
	 */
	private static Logger logger = LogManager.getLogger(TypeReader.class);

	/**
	 * Classifies one .NET file and registers it in the shared maps. Rules run in sequence, so
	 * later ones overwrite earlier ones. The ignore flag stops content passes once a definite
	 * category is set, while the IO, log and Quartz passes always run. The file is reopened for
	 * every pass.
	 */
	public synchronized void getNetFileType(File fileName, HashMap<String, EachIO> fileIOMap,
			HashMap<String, EachLog> logMap, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms,
			HashMap<String, Map<String, EachProgram>> platformPrograms, HashMap<String, EachProgram> cSharpMap,
			HashMap<String, EachProgram> unitTestMap, HashMap<String, EachProgram> funcTestMap,
			HashMap<String, Boolean> macroServiceInitiators, HashMap<String, Boolean> microServiceInitiators,
			List<String> servicePatterns, HashMap<String, Boolean> macroServiceInitiatorsByVerb,
			HashMap<String, EachProgram> dummyServiceMap, HashMap<String, EachProgram> schedulerMap,
			HashMap<String, EachProgram> realBatchMap, ObjectHolder objectHolder, Map wcfContractMap, Map daoMap,
			Map svcMap) {

		// Shared by every read pass below. Each loop leaves it null when it reaches the end of the
		// file, and the next pass reassigns it from its own reader.
		String line = "";
		String jeeVersion = "";

		// These defaults stand when no later rule fires: a file that matches nothing is registered
		// as platform Poco, type CSharp, version x.x.
		String ejbVersion = "Poco";
		String ejbType = "CSharp";
		String platFormVersion = "x.x";

		boolean extendStarted = false;
		boolean implementsStarted = false;
		// Once set, ignore is never cleared in this method. The AssemblyInfo rule and the test
		// checks further down run whatever its value.
		boolean ignore = false;

		// These suffix checks are independent ifs and endsWith is case-sensitive, which is why
		// ".Designer.cs" and ".designer.cs" are tested separately.
		if (fileName.getName().endsWith(".jil")) {
			// Only the suffix decides here; the file is not read for this rule, and the scheduler
			// name is recorded on objectHolder straight away.
			ejbVersion = "AutoSys JIL";
			ejbType = "Scheduler";
			platFormVersion = "x.x";
			objectHolder.setScheduler("AutoSys");
		}
		// A .sh file starts as a Scheduler. Once the whole text is known, the shell-script test
		// further down can retype it if it mentions no .cs file.
		if (fileName.getName().endsWith(".sh")) {
			ejbVersion = "Shell Script";
			ejbType = "Scheduler";
			platFormVersion = "x.x";
			objectHolder.setScheduler("Shell Script");
		}
		// A blank .svc.cs file that is not an interface keeps the default "Poco" platform.
		if (fileName.getName().endsWith(".svc.cs")) {
			// The interface check comes first: an interface file is the contract, and any other
			// non-blank file is the service.
			if (ReaderUtil.isInterface(fileName)) {
				ejbVersion = "WCF Contract";
			} else if (!ReaderUtil.isBlankFile(fileName)) {
				ejbVersion = "WCF Service";
			}
			ejbType = "CSharp";
			platFormVersion = "x.x";
			// Setting ignore keeps .svc.cs files out of the header pass, the marker pass and the
			// reader cascade, but the test checks below can still relabel them.
			ignore = true;
		}
		// With exact-case suffixes, "Form1.Designer.cs" becomes Designer File and
		// "Page1.designer.cs" becomes Web Page designer. A name matching neither goes on to the
		// header pass.
		if (fileName.getName().endsWith(".Designer.cs")) {
			ejbVersion = "Designer File";
			ejbType = "CSharp";
			platFormVersion = "x.x";
			ignore = true;
		}
		if (fileName.getName().endsWith(".designer.cs")) {
			ejbVersion = "Web Page designer";
			ejbType = "CSharp";
			platFormVersion = "x.x";
			ignore = true;
		}
		if (!ignore) {
			// Lines are trimmed before the comment test in this pass only.
			try (BufferedReader headerReader = new ProgramReader().getReader(fileName);) {
				while ((line = headerReader.readLine()) != null) {
					line = line.trim();
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}
					// "extends DbContext" stops the scan. The ".Context.cs" branch instead fires
					// on the first non-comment line and keeps reading, re-setting the same values.
					if (line.contains("extends DbContext")) {
						ejbVersion = "DbContext";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
						break;
					} else if (fileName.getName().endsWith(".Context.cs")) {
						ejbVersion = "DbContext";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
					}
				}
			} catch (Exception ex) {
				// A read failure keeps whatever this pass had set, and processing continues with
				// the AssemblyInfo, test, IO and log steps below.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		// This runs after the header pass, so it overrides anything that pass set.
		if (fileName.getName().endsWith("AssemblyInfo.cs")) {
			ejbVersion = "Assembly Configuration";
			ejbType = "ProjectConfiguration";
			platFormVersion = "x.x";
			ignore = true;
		}
		// Test detection overrides every category chosen above, including the suffix rules, and
		// sets ignore so the marker pass is skipped.
		if (new FunctionalTestReader().getFunctionalTestClass(fileName)) {
			// The label comes from getFunctionalTestClassType, which is asked only after
			// getFunctionalTestClass has accepted the file. A new reader instance is made for each
			// call.
			ejbVersion = new FunctionalTestReader().getFunctionalTestClassType(fileName);
			ejbType = "FunctionalTest";
			platFormVersion = "x.x";
			ignore = true;
		} else if (new UnitTestReader().getUnitTestClass(fileName)) {
			// Unit-test detection is tried only when the functional check fails, so a file that
			// both readers accept is recorded as a FunctionalTest.
			ejbVersion = new UnitTestReader().getUnitTestClassType(fileName);
			ejbType = "UnitTest";
			platFormVersion = "x.x";
			ignore = true;
		}

		// codeSb holds the whole raw text for the later whole-file tests: the .sh relabel, the MVC
		// controller check and the entry-point checks in the fallback scan.
		StringBuilder codeSb = new StringBuilder();

		// This pass runs even for ignored files, because codeSb is needed later. Lines are
		// appended with no separator, so text that ends one line runs directly into the next. The
		// EachIO entry is created on the first matching line and reused for later ones.
		try (BufferedReader ioReader = new ProgramReader().getReader(fileName);) {
			while ((line = ioReader.readLine()) != null) {
				// Both words may sit anywhere on the line, so "using System.IO.Compression;" also
				// counts. Each matching line is kept in the entry's line list.
				if (line != null && line.contains("using") && line.contains("System.IO")) {
					// Keyed by absolute path, so a second call for the same file appends its lines
					// to the existing entry again rather than starting a new list.
					EachIO currentProgram = fileIOMap.get(fileName.getAbsolutePath());
					if (currentProgram == null)
						currentProgram = new EachIO();
					currentProgram.setFile(fileName);
					currentProgram.getLineList().add(line);
					fileIOMap.put(fileName.getAbsolutePath(), currentProgram);
				}
				codeSb.append(line);
			}
		} catch (Exception ex) {
			// After a read failure codeSb holds only the lines read so far, and the whole-file
			// tests below work on that partial text.
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

		// A .sh file is relabelled as a plain shell script only when ".cs" appears nowhere in it,
		// ignoring case. The scheduler recorded on objectHolder above is left as set.
		if (fileName.getName().endsWith(".sh") && !StringUtils.containsIgnoreCase(codeSb.toString(), ".cs")) {
			// The type becomes Shell Script, so the file no longer qualifies for schedulerMap,
			// which takes only type Scheduler, unless the Quartz check below sets the type back.
			ejbVersion = "Shell Script";
			ejbType = "Shell Script";
		}

		// The file is reopened, and every using line that passes the logging test below is
		// collected into the EachLog entry for this path, with the same append rule as the IO
		// pass.
		try (BufferedReader logReader = new ProgramReader().getReader(fileName);) {
			while ((line = logReader.readLine()) != null) {
				// "log" is a plain substring test, so any using line containing those letters is
				// collected, not just logging namespaces.
				if (line.contains("using")) {
					if (line.contains("log4net") || line.contains("log")
							|| line.contains("Microsoft.Extensions.Logging")) {
						EachLog currentProgram = logMap.get(fileName.getAbsolutePath());
						if (currentProgram == null)
							currentProgram = new EachLog();
						currentProgram.setFile(fileName);
						currentProgram.getLineList().add(line);
						logMap.put(fileName.getAbsolutePath(), currentProgram);
					}
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

		// The marker pass and the reader cascade below run only when no earlier rule settled the
		// category.
		if (!ignore) {
			// Each line goes through the tests in order. The REST and MVC results end the pass
			// with break, while the other results let later lines overwrite them.
			try (BufferedReader markerReader = new ProgramReader().getReader(fileName);) {
				while ((line = markerReader.readLine()) != null) {
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}

					// Text from "//" onward is dropped, so an attribute before a trailing comment
					// is still taken as a REST marker.
					if (line.contains("//")) {
						line = line.substring(0, line.indexOf("//"));
					}
					// The first attribute line ends the pass, so a broker imported on a later line
					// is not recorded. "[Route(" needs the bracket and the parenthesis together,
					// so "[RoutePrefix(" alone does not count.
					if (line.contains("[ApiController]") || line.contains("[HttpPut")
							|| line.contains("[HttpDelete") || line.contains("[HttpPatch") || line.contains("[HttpPost")
							|| line.contains("[HttpGet") || line.contains("[Route(")) {
						ejbVersion = "REST Service";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
						break;
					}

					// The MediatR and EF branches do not break, so later lines in the same pass
					// can still set a REST result or a message broker.
					if (line.contains("using") && line.contains("MediatR")) {
						ejbVersion = "Async_Await";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
					} else if (line.contains("using")
							&& (line.contains("Microsoft.EntityFrameworkCore.Infrastructure")
									|| line.contains("Microsoft.EntityFrameworkCore.Metadata")
									|| line.contains("Microsoft.EntityFrameworkCore.Migrations"))) {
						ejbVersion = "DATA";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
					} else if (line.contains("namespace") && (line.contains("Controller") || line.contains("controller"))) {

						// Only the namespace line needs to mention Controller. The MVC decision
						// itself is made on the whole file text in codeSb, so markers anywhere in
						// the file count.
						String classCode = codeSb.toString();

						classCode = classCode.replace(";", ";\n");
						// match "ApiController" as a whole word
						Pattern pattern = Pattern.compile("\\bApiController\\b");
						Matcher matcher = pattern.matcher(classCode);
						// A whole-word search finds a base class written ": ApiController" but not
						// a longer name such as "MyApiController", because the "y" before "A"
						// leaves no word boundary.
						boolean isApiControllerPresent = matcher.find();

						// MVC Controller needs the System.Web.Mvc import somewhere in the file and
						// none of the listed API markers. When this test fails, the scan simply
						// goes on to the next line.
						if (classCode.contains("using System.Web.Mvc;") && !classCode.contains("[ApiController]")
								&& !classCode.contains("@ApiController") && !classCode.contains("[HttpPut")
								&& !classCode.contains("[HttpDelete") && !isApiControllerPresent
								&& !classCode.contains("[HttpPatch")) {

							ejbVersion = "MVC Controller";
							ejbType = "CSharp";
							platFormVersion = "x.x";
							ignore = true;
							break;
						}
					} else if (line != null && line.contains("using") && line.contains("com.sonicsw")) {
						// Each broker import calls setMsgBroker again, so the value left on
						// objectHolder comes from the last matching line processed. These branches
						// leave the file's own category unchanged.
						objectHolder.setMsgBroker("Sonic MQ");
					} else if (line != null && line.contains("using") && line.contains("RabbitMQ.")) {
						objectHolder.setMsgBroker("Rabbit MQ");
					} else if (line != null && line.contains("using") && line.contains("IBM.WMQ")) {
						objectHolder.setMsgBroker("IBM MQ");
					} else if (line != null && line.contains("using") && line.contains("Amazon.MQ")) {
						objectHolder.setMsgBroker("Amazon MQ");
					} else if (line != null && line.contains("using") && line.contains("Apache.NMS")) {
						objectHolder.setMsgBroker("ActiveMQ");
					} else if (line != null && line.contains("using") && line.contains("Confluent.Kafka")) {
						objectHolder.setMsgBroker("Apache Kafka");
					} else if (line != null && line.contains("using") && line.contains("Google.Cloud.PubSub")) {
						objectHolder.setMsgBroker("Google.Cloud.PubSub");
					} else if (line != null && line.contains("using") && line.contains("Mqtt5Client")) {
						objectHolder.setMsgBroker("HiveMQ");
					} else if (line != null && line.contains("using") && line.contains("MQTTnet")) {
						objectHolder.setMsgBroker("MQTTnet");
					} else if (line != null && line.contains("using") && line.contains("Tibco.EMS")) {
						objectHolder.setMsgBroker("TIBCO");
					} else if (line != null && line.contains("using") && line.contains("RabbitMQ.Client")) {
						objectHolder.setMsgBroker("WSO2");
					} else if (line != null && line.contains("using") && line.contains("Microsoft.Azure.Management.ServiceBus")) {
						objectHolder.setMsgBroker("Service BUS");
					} else if (line != null && line.contains("using") && line.contains("Amazon.SQS")) {
						objectHolder.setMsgBroker("AWS Queue and Topic");
					} else if (line != null && line.contains("using") && line.contains("MDS.Client")) {
						objectHolder.setMsgBroker("DotNetMQ");
					} else if (line != null && line.contains("using") && line.contains("serviceStackMessage")) {
						objectHolder.setMsgBroker("RedisMqServer");
					} else if (line != null && line.contains("using") && line.contains("Amazon.Kinesis")) {
						objectHolder.setMsgBroker("Kinesis");
					} else if (line != null && line.contains("using") && line.contains("Apache.Qpid")) {
						objectHolder.setMsgBroker("Apache Qpid");
					} else if (line != null && line.contains("using") && line.contains("DotPulsar")) {
						objectHolder.setMsgBroker("Apache Pulsar");
					} else if (line != null && line.contains("using") && line.contains("Mqtt5Client")) {
						objectHolder.setMsgBroker("Eclipse Mosquitto MQTT Brokers");
					} else if (line != null && line.contains("using") && line.contains("MongoClient")) {
						objectHolder.setMsgBroker("Enduro/X\u00a0Transactional Message Queue (TMQ)");
					} else if (line != null && line.contains("using") && line.contains("Twingly.Gearman")) {
						objectHolder.setMsgBroker("Gearman");
					} else if (line != null && line.contains("using") && line.contains("org.jboss")) {
						objectHolder.setMsgBroker("JBoss Messaging");
					} else if (line != null && line.contains("using") && line.contains("Microsoft.BizTalk.Bam.EventObservation")) {
						objectHolder.setMsgBroker("Microsoft BizTalk Server");
					} else if (line != null && line.contains("using") && line.contains("NATS.Client")) {
						objectHolder.setMsgBroker("NATS");
					} else if (line != null && line.contains("using") && line.contains("StackExchange.Redis")) {
						objectHolder.setMsgBroker("Redis");
					} else if (line != null && line.contains("using") && line.contains("SAP.Middleware.Connector")) {
						objectHolder.setMsgBroker("SAP PI");
					} else if (line != null && line.contains("using") && line.contains("Tarantool")) {
						objectHolder.setMsgBroker("Tarantool");
					} else if (line != null && line.contains("using") && line.contains("System.Messaging")) {
						// System.Messaging is the only broker import that also recategorises the
						// file, giving NMS as both type and platform, and it sets ignore so the
						// reader cascade is skipped.
						ejbType = "NMS";
						ejbVersion = "NMS";
						ignore = true;
						platFormVersion = "x.x";
						objectHolder.setMsgBroker("MSMQ");
					} else if (line != null && line.contains("using") && line.contains("Microsoft.AspNetCore.")) {
						// Mvc.Testing re-runs test detection without setting ignore. Any other
						// AspNetCore import marks the file as an ASP Helper, and later lines can
						// still change that.
						if (line.contains("Microsoft.AspNetCore.Mvc.Testing")) {
							if (new FunctionalTestReader().getFunctionalTestClass(fileName)) {
								ejbVersion = new FunctionalTestReader().getFunctionalTestClassType(fileName);
								ejbType = "FunctionalTest";
								platFormVersion = "x.x";
							} else if (new UnitTestReader().getUnitTestClass(fileName)) {
								ejbVersion = new UnitTestReader().getUnitTestClassType(fileName);
								ejbType = "UnitTest";
								platFormVersion = "x.x";
							}
						} else {
							ejbVersion = "ASP Helper";
							ejbType = "CSharp";
							platFormVersion = "x.x";
							ignore = true;
						}
					}
					else if (line.contains("using") && line.contains("Microsoft.Extensions.Caching.Memory")) {
						// Like the MediatR branch, this does not break, so a REST attribute on a
						// later line can still replace ASP Memory Cache.
						ejbVersion = "ASP Memory Cache";
						ejbType = "CSharp";
						platFormVersion = "x.x";
						ignore = true;
					}
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}

			// The reader cascade tries readers in order and the first that accepts the file wins.
			// Entity, Program.cs and WCF results also set ignore and report platform "2.x".
			if (!ignore) {
				if (new FunctionalTestReader().getFunctionalTestClass(fileName)) {
					ejbVersion = new FunctionalTestReader().getFunctionalTestClassType(fileName);
					ejbType = "FunctionalTest";
					platFormVersion = "x.x";
				} else if (new UnitTestReader().getUnitTestClass(fileName)) {
					ejbVersion = new UnitTestReader().getUnitTestClassType(fileName);
					ejbType = "UnitTest";
					platFormVersion = "x.x";
				} else if (new RESTServiceReader().getWebFileClass(fileName)) {
					// Reaching this cascade means the marker pass settled nothing definite, so
					// detecting REST and SOAP services is left to these readers, each given the
					// whole file.
					ejbVersion = "REST Service";
					ejbType = "CSharp";
					platFormVersion = "x.x";
				} else if (new SoapWebServiceReader().getWebFileClass(fileName,objectHolder)) {
					// SoapWebServiceReader is the only cascade reader that also receives
					// objectHolder; MicroAPIReader and EntityBeanReader receive daoMap instead.
					ejbVersion = "SOAP Service";
					ejbType = "CSharp";
					platFormVersion = "x.x";
				} else if (new MicroAPIReader().getMicroAPIEnabled(fileName,daoMap)) {
					ejbVersion = "REST Service";
					ejbType = "CSharp";
					platFormVersion = "x.x";
				} else if (new EntityBeanReader().getNetEntityBeanClass(fileName,daoMap)) {
					ejbVersion = "Entity";
					ejbType = "CSharp";
					platFormVersion = "2.x";
					ignore = true;
				} else if (new ProgramReader().getProgramCs(fileName)) {
					// The label is whatever getCSharpProgramClassType returns for the file, asked
					// only after getProgramCs has accepted it.
					String programType = new ProgramReader().getCSharpProgramClassType(fileName);
					ejbVersion = programType;
					ejbType = "CSharp";
					platFormVersion = "2.x";
					ignore = true;
				} else if (new WCFServiceReader().getWCFServiceClass(fileName, wcfContractMap)) {
					// Same interface-or-nonblank rule as the .svc.cs suffix check; a blank
					// non-interface file keeps the previous platform.
					if (ReaderUtil.isInterface(fileName)) {
						ejbVersion = "WCF Contract";
					} else if (!ReaderUtil.isBlankFile(fileName)) {
						ejbVersion = "WCF Service";
					}
					ejbType = "CSharp";
					platFormVersion = "2.x";
					ignore = true;
				} else {
					// This is the fallback line scan: the first matching branch decides the
					// category.
					try (BufferedReader fileReader = new ProgramReader().getReader(fileName);) {
						// Reached only when every cascade reader declined. This pass reads raw
						// lines, so a trailing "//" comment stays on the line and its words count
						// in the tests below.
						while ((line = fileReader.readLine()) != null) {
							if (ReaderUtil.isCommentedOrEmptyLine(line)) {
								continue;
							}

							// endsWith is applied to the raw line, so a namespace line ending in
							// "{" or a space is not taken as a service namespace.
							if (line.contains("namespace") && (line.endsWith("Service") || line.endsWith("service")
									|| line.endsWith("Services") || line.endsWith("services"))) {
								String classCode = codeSb.toString();
								// The checks use the separator-less codeSb, so each signature must
								// sit within one source line. A file with an entry point, a public
								// enum or a public interface continues scanning instead of being a
								// Service.
								if (!classCode.contains("static void Main()")
										&& !classCode.contains("static int Main()")
										&& !classCode.contains("static void Main(string[] args)")
										&& !classCode.contains("static int Main(string[] args)")
										&& !classCode.contains("static async Task Main()")
										&& !classCode.contains("static async Task<int> Main()")
										&& !classCode.contains("static async Task Main(string[] args)")
										&& !classCode.contains("static async Task<int> Main(string[] args)")

										&& !classCode.contains("public enum") && !classCode.contains("public interface")) {
									ejbVersion = "Service";
									ejbType = "CSharp";
									platFormVersion = "x.x";
									break;
								}
							} else if (line.contains(": ") && line.contains("EntityTypeConfiguration")) {
								// Both parts must sit on one line, as in "class OrderMap :
								// EntityTypeConfiguration<Order>"; a base type written on the
								// following line is missed.
								ejbVersion = "Mapper";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							} else if (line.contains("using") && line.contains("SimpleMessage")) {
								ejbVersion = "Messaging";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							} else if (line.contains("namespace") && line.contains("Model")) {
								// A namespace line already taken by the Service branch never
								// reaches this test, even when its inner checks fail. So
								// "namespace Shop.Model.Services" can make the file a Service but
								// never a Model.
								ejbVersion = "Model";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							}
							else if(line.contains("public") && line.contains("interface")) {
								// Order matters: a class line that comes before the first public
								// interface line is taken by the class branch below, which then
								// searches the whole file for an interface itself.
								ejbVersion = "Interface";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							}
							else if(line.contains("using") && line.contains("CrystalReports")) {
								ejbVersion = "CrystalReport Helper";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							}
							else if(line.contains("using") && line.contains("System.Windows.Forms")) {
								// This is the only fallback branch without break, so a later line
								// can still replace it. A following class line, for example, makes
								// the file Poco.
								ejbVersion = "Windows Form";
								ejbType = "Windows Form";
								platFormVersion = "x.x";
							}
							else if(line.contains("class")) {
								// The first line containing "class" settles Poco. The file is then
								// read again from the top, so any public interface line, before or
								// after this one, upgrades it to Poco with Interface.
								ejbVersion = "Poco";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								// The inner pass reuses the variable line with its own reader. The
								// break straight after it ends the outer loop, so the outer loop
								// never resumes with the reused variable.
								try (BufferedReader interfaceReader = new ProgramReader().getReader(fileName)) {
									while ((line = interfaceReader.readLine()) != null) {
										
										if (ReaderUtil.isCommentedOrEmptyLine(line)) {
											continue;
										}
										
										if(line.contains("public") && line.contains("interface")) {
											ejbVersion = "Poco with Interface";
											break;
										}
									}
								} catch (Exception ex) {
									logger.error(FunctionalUtils.getExceptionStackTrace(ex));
								}
								break;
							}
							else if(line.contains("using") && line.contains("Telerik.OpenAccess")) {
								ejbVersion = "Telerik";
								ejbType = "CSharp";
								platFormVersion = "x.x";
								break;
							}

						}
					} catch (Exception ex) {
						// Unlike the other passes, a failure here is printed to standard error
						// instead of being logged.
						ex.printStackTrace();
					}
					if (ejbType == null || ejbType.trim().length() <= 0) {
						ejbVersion = "Poco";
						ejbType = "CSharp";
						platFormVersion = "x.x";
					}
				}
			}
		}

		// Quartz detection runs last for every .NET file and overrides all earlier categories.
		if (new QuartzReader().getQuartzReaderFileType(fileName)) {
			ejbVersion = "Quartz";
			ejbType = "Scheduler";
			platFormVersion = "x.x";
			// Quartz is set after the .jil and .sh rules, so it is the last scheduler value
			// recorded on objectHolder for such a file.
			objectHolder.setScheduler("Quartz");
		}

		// An existing entry for this path is reused and updated in place, so every map below holds
		// the same instance.
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null) {
			currentProgram = new EachProgram();
			programMap.put(fileName.getAbsolutePath(), currentProgram);
		}

		
		// The canonical-path field takes getPath, the path as the File was built, while every map
		// key uses the absolute path.
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		// Every file this method registers gets .NET as its enterprise platform, tests and
		// schedulers included.
		currentProgram.setEnterprisePlatform(".NET");


		// The project name is whatever the caller last set on objectHolder for the current .NET
		// project. When that is null, a reused entry keeps its earlier name.
		if (objectHolder.getDotNetProjectName() != null) {
			currentProgram.setProjectName(objectHolder.getDotNetProjectName());
		}
		
		// Only ASP Helper goes to dummyServiceMap; ASP Memory Cache, the other ASP result, does
		// not.
		if(ejbVersion.equals("ASP Helper") ) {
			dummyServiceMap.put(fileName.getAbsolutePath(), currentProgram);
		}

		// Service initiators are scanned only for CSharp files whose platform does not contain
		// "ASP", which excludes both ASP Helper and ASP Memory Cache.
		if (currentProgram.getProgramType().equals("CSharp") && !ejbVersion.contains("ASP")) {
			// The initiator reader receives programMap after this file's entry is already in it
			// with its final type and platform.
			new CSharpServiceInitiatorReader().getServiceInitiators(fileName, programMap, macroServiceInitiators,
					microServiceInitiators, servicePatterns, macroServiceInitiatorsByVerb, objectHolder, wcfContractMap,
					daoMap,svcMap);
		}

		// The test and scheduler maps are keyed by absolute path like programMap, so classifying
		// the same file again replaces its entry instead of duplicating it.
		if (currentProgram.getProgramType().equals("UnitTest"))
			unitTestMap.put(fileName.getAbsolutePath(), currentProgram);

		if (currentProgram.getProgramType().equals("Scheduler"))
			schedulerMap.put(fileName.getAbsolutePath(), currentProgram);

		if (currentProgram.getProgramType().equals("FunctionalTest"))
			funcTestMap.put(fileName.getAbsolutePath(), currentProgram);

		// Every .NET file goes into cSharpMap, tests and schedulers included.
		cSharpMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		// A type bucket is created on first use and put back each time. Every bucket holds the
		// same EachProgram object that programMap holds.
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap<String, EachProgram> chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		// The platform bucket is chosen by the final platform string, so each distinct label
		// chosen above, including labels supplied by readers, gets its own bucket.
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Classifies one Java-side file. Three readers on the same file are opened up front; the IO
	 * pass, the log pass and the marker scan each consume one. Any exception skips all remaining
	 * registration for the file.
	 */
	public synchronized void getJavaFileType(File fileName, HashMap fileIOMap, HashMap<String, EachLog > logMap, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms,
			HashMap<String, Map<String, EachProgram>> platformPrograms, HashMap<String,EachProgram> javaMap,
			HashMap<String, EachProgram> unitTestMap, HashMap<String,EachProgram> funcTestMap ,HashMap<String, Boolean> macroServiceInitiators,
			HashMap<String, Boolean> microServiceInitiators,
			List<String> servicePatterns, HashMap<String, Boolean> macroServiceInitiatorsByVerb,
			HashMap<String, EachProgram> dummyServiceMap, HashMap<String, EachProgram> schedulerMap,
			HashMap<String, EachProgram> realBatchMap,
			ObjectHolder objectHolder, Map<String, File> daoMap, Map<String,String> interImplMap) {

		String line = "";
		String jeeVersion = "";

		// Starting values: a file that no rule below touches is registered as platform Pojo, type
		// Java, version x.x.
		String ejbVersion = "Pojo";
		String ejbType = "Java";
		String platFormVersion = "x.x";
		boolean extendStarted = false;
		boolean implementsStarted = false;
		boolean strutsMacro = false;
		
		// State for capturing implemented interfaces across lines. implementsFound is set after an
		// " implements" line, interfaceFound once a name list has been passed on, and
		// interfaceName1 holds the last captured text.
		boolean implementsFound = false;
		boolean interfaceFound = false;
		String  interfaceName1 = "";
		boolean classDeclared = false;

		// Each reader starts at the top of the file, so each pass sees every line however far
		// another pass has read. All three are closed when the try ends, even those a Quartz file
		// never reads.
		try (BufferedReader ejbReader = new ProgramReader().getReader(fileName);
				BufferedReader ioReader = new ProgramReader().getReader(fileName);
				BufferedReader logReader = new ProgramReader().getReader(fileName)) {

			// A Quartz file skips the IO pass, and because its type is Scheduler it also skips the
			// log pass and classification below.
			if(new QuartzReader().getQuartzReaderFileType(fileName)) {
				ejbVersion = "Quartz";
				ejbType = "Scheduler";
				platFormVersion = "x.x";
				objectHolder.setScheduler("Quartz");
			}
			else {
				// Besides collecting I/O lines, this pass drives the interface capture for
				// interImplMap, one line at a time.
				while ((line = ioReader.readLine()) != null) {

					// The suffix rules sit inside the line loop, so an empty .jil or .sh file
					// never reaches them and stays Java/Pojo.
					if (fileName.getName().endsWith(".jil")) {
						// Because this runs once per line, a .jil file sets the scheduler on
						// objectHolder again for every line it contains.
						ejbVersion = "AutoSys JIL";
						ejbType = "Scheduler";
						platFormVersion = "x.x";
						objectHolder.setScheduler("AutoSys");
					}
					if (fileName.getName().endsWith(".sh")) {
						ejbVersion = "Shell Script";
						ejbType = "Scheduler";
						platFormVersion = "x.x";
						objectHolder.setScheduler("Shell Script");
					}
					
					// "File" is a case-sensitive substring test, so names such as "Profile" also
					// match.
					if (line != null && (line.contains("File") ||line.contains(".io."))) {
						EachIO currentProgram = (EachIO)fileIOMap.get(fileName.getAbsolutePath());
						if (currentProgram == null)
							currentProgram = new EachIO();
						currentProgram.setFile(fileName);
						currentProgram.getLineList().add(line);
						fileIOMap.put(fileName.getAbsolutePath(), currentProgram);
					}
					
					// classDeclared is never reset. Interface capture begins at the first line
					// containing both "public" and "class" and is skipped entirely when
					// interImplMap is null.
					if(line.contains("public") && line.contains("class")) {
						classDeclared = true;
					}
					
					if(classDeclared  && interImplMap != null) {
		
						// Handles "implements" on the class line. For "public class A implements B
						// {", " implements" is found at 14, and 14 + 12 = 26 skips the space, the
						// 10-letter keyword and the following space, so the tail is "B {" and the
						// stored name is "B".
						if(line.contains(" implements")) {
							// The flags are never reset, so a later " implements" line, such as
							// one for an inner class, is captured as well.
							implementsFound = true;
							int indexOfImplementStart = line.indexOf(" implements");
							// When the line ends right after the keyword there is no tail, and
							// interfaceName1 keeps its previous value, which is empty on first
							// use.
							if(indexOfImplementStart>0 && line.length() > (indexOfImplementStart+12)) {
								interfaceName1 = line.substring(indexOfImplementStart+12,line.length());
							}
							
							// An empty tail on a line without "{" defers to the block below. That
							// block takes the next line containing "{" as the interface list.
							if(StringUtils.isEmpty(interfaceName1) && !line.contains("{")) {
								interfaceFound = false;
							}
							else {
								interfaceName1 = interfaceName1.replace("{", "").trim();
								interfaceFound = true;
								// An empty name after trimming, as from a line ending " implements
								// {", is still passed on here. The deferred path below checks for
								// an empty name first.
								populateInterfaceImplMap(interImplMap,interfaceName1, fileName.getAbsolutePath());
							}
						}
						// For example, after "public class A implements" the next line "
						// Runnable, Closeable {" is taken whole, giving "Runnable, Closeable".
						if(!interfaceFound && implementsFound && line.contains("{")) {
							interfaceName1 = line.replace("{", "").trim();
							interfaceFound = true;
							if(!StringUtils.isEmpty(interfaceName1)) {
								populateInterfaceImplMap(interImplMap,interfaceName1, fileName.getAbsolutePath());
							}
						}
					
					}
					
				}
			}

			// Schedulers, whether Quartz, .jil or .sh, skip logging and classification. This
			// codeSb keeps line separators, unlike the .NET one.
			if(!ejbType.equals("Scheduler")) {

				StringBuilder codeSb = new StringBuilder();
				while ((line = logReader.readLine()) != null) {
					codeSb.append(line).append(System.lineSeparator());

					// "Log" also matches words such as "Login".
					if (line != null && (line.contains("Log") ||line.contains("LOGGER") ||line.contains(".log.") || line.contains(".logger."))) {
						EachLog currentProgram = logMap.get(fileName.getAbsolutePath());
						if (currentProgram == null)
							currentProgram = new EachLog();
						currentProgram.setFile(fileName);
						currentProgram.getLineList().add(line);
						logMap.put(fileName.getAbsolutePath(), currentProgram);
					}

				}

				// The reader cascade is tried in order and the first match wins. Only when none
				// matches does the line scan run, and only for files that are not message-driven
				// beans.
				if (new FunctionalTestReader().getFunctionalTestClass(fileName)) {
					// Java functional tests get their label from getJavaFunctionalTestClassType,
					// while any unit test is labelled JUnit without a second reader call.
					ejbVersion = new FunctionalTestReader().getJavaFunctionalTestClassType(fileName);
					ejbType = "FunctionalTest";
					platFormVersion = "x.x";
				} else if (new UnitTestReader().getUnitTestClass(fileName)) {
					ejbVersion = "JUnit";
					ejbType = "UnitTest";
					platFormVersion = "x.x";
				} else if (new RESTServiceReader().getWebFileClass(fileName)) {
					ejbVersion = "REST Service";
					ejbType = "Java";
					platFormVersion = "x.x";
				} else if (new SoapWebServiceReader().getWebFileClass(fileName,objectHolder)) {
					ejbVersion = "SOAP Service";
					ejbType = "Java";
					platFormVersion = "x.x";
				} else if (new MicroAPIReader().getMicroAPIEnabled(fileName,daoMap)) {
					ejbVersion = "REST Service";
					ejbType = "Java";
					platFormVersion = "x.x";
				} else if (new SessionBeanReader().getSessionBeanClass(fileName)) {
					// Session and entity beans accepted here get 2.x directly; no JEE metadata
					// lookup is made on this path.
					ejbVersion = "Session Bean EJB";
					platFormVersion = "2.x";
					ejbType = "JEE";
				} else if (new EntityBeanReader().getEntityBeanClass(fileName)) {
					ejbVersion = "Entity Bean EJB";
					platFormVersion = "2.x";
					ejbType = "JEE";
				} else if (!new MessageDrivenBeanReader().getMessageDrivenBeanClass(fileName)) {
					// The enclosing negated test sends message-driven beans straight to the final
					// else as Message Bean EJB 2.x, skipping the line scan and the JPA and DAO
					// checks. ignore is set only by the Hibernate, iBATIS and MyBatis branches and
					// by the session-bean check after the scan.
					boolean ignore = false;
					// A line ending in "implements" or "extends" arms a flag. Only the very next
					// line is checked for an EJB supertype; any other content clears the flag.
					// endsWith is applied to the untrimmed line, so trailing whitespace prevents
					// arming.
					while ((line = ejbReader.readLine()) != null) {

						// Only EntityBean completes an implements continuation. When this line
						// holds anything else, the flag is cleared and the ordinary tests below
						// still run on this same line.
						if (implementsStarted) {
							if (line.contains("EntityBean")) {
								ejbVersion = "Entity Bean EJB";
								ejbType = "JEE";
								// jeeVersion is never reassigned in this method, so every lookup
								// here uses its initial value. If no entry comes back, or its EJB
								// version is blank, "2.x" is used.
								JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
								if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
									platFormVersion = jeeMetaData.getEjbVersion();
								} else {
									platFormVersion = "2.x";
								}
								break;
							} else {
								implementsStarted = false;
							}
						}

						if (extendStarted) {
							// On the continuation line, Home is tested before LocalHome and
							// LocalObject before Object, so a line naming several of them takes
							// the first in that order.
							if (line.contains("EJBHome")) {
								// EJBHome
								ejbVersion = "Remote Home Interface EJB";
								ejbType = "JEE";
								JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
								if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
									platFormVersion = jeeMetaData.getEjbVersion();
								} else {
									platFormVersion = "2.x";
								}
								break;
							} else if (line.contains("EJBLocalHome")) {
								// EJBLocalHome
								ejbVersion = "Local Home Interface EJB";
								ejbType = "JEE";
								JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
								if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
									platFormVersion = jeeMetaData.getEjbVersion();
								} else {
									platFormVersion = "2.x";
								}
								break;
							} else if (line.contains("EJBLocalObject")) {
								// EJBLocalObject
								ejbVersion = "Local Interface EJB";
								ejbType = "JEE";
								JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
								if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
									platFormVersion = jeeMetaData.getEjbVersion();
								} else {
									platFormVersion = "2.x";
								}
								break;
							} else if (line.contains("EJBObject")) {
								// EJBObject
								ejbVersion = "Remote Interface EJB";
								ejbType = "JEE";
								JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
								if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
									platFormVersion = jeeMetaData.getEjbVersion();
								} else {
									platFormVersion = "2.x";
								}
								break;
							} else {
								extendStarted = false;
							}
						}

						// From this test on, each branch looks at this line alone, and the first
						// match ends the scan with break. Only the two flag-arming branches, the
						// empty Spring case and the final else keep reading.
						if (line.endsWith("implements")) {
							implementsStarted = true;
						}

						else if (line.endsWith("extends")) {
							extendStarted = true;
						}

						else if (line.contains("implements") && line.contains("EntityBean")) {
							ejbVersion = "Entity Bean EJB";
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getEjbVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if (line.contains("extends") && line.contains("EJBHome")) {
							// EJBHome
							ejbVersion = "Home Interface EJB";
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getEjbVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if (line.contains("extends") && line.contains("EJBObject")) {
							// EJBObject
							ejbVersion = "Remote Interface EJB";
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getEjbVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if (line.contains("extends") && line.contains("EJBLocalHome")) {
							// EJBLocalHome
							ejbVersion = "Local Interface EJB";
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getEjbVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if (line.contains("extends") && line.contains("EJBLocalObject")) {
							// EJBLocalObject
							ejbVersion = "Local Interface EJB";
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getEjbVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if (line.contains("extends") && line.contains("HttpServlet")) {
							// HttpServlet for JEE
							ejbVersion = "Servlet";
							// Servlets take the servlet version from the JEE metadata rather than
							// its EJB version, with the same 2.x fallback.
							ejbType = "JEE";
							JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
							if (jeeMetaData != null && jeeMetaData.getServletVersion().trim().length() > 0) {
								platFormVersion = jeeMetaData.getServletVersion();
							} else {
								platFormVersion = "2.x";
							}
							break;
						}

						else if ((line.contains("@javax.ejb.Local") || line.contains("@Local")) && !line.contains("@LocalBean")
								&& !line.contains("@javax.ejb.LocalBean")) {
							// EJB3 Local
							ejbVersion = "Local Interface EJB";
							// "@Local" also matches "@LocalBean", hence the two exclusions. Other
							// annotations starting with "@Local", such as "@LocalHome", still land
							// here.
							ejbType = "JEE";
							platFormVersion = "3.x";
							break;
						}

						else if (line.contains("@javax.ejb.Remote") || line.contains("@Remote")) {
							// EJB3 Remote
							ejbVersion = "Remote Interface EJB";
							// This is a prefix test as well, so "@RemoteHome" is taken as a Remote
							// interface too.
							ejbType = "JEE";
							platFormVersion = "3.0";
							break;
						}

						else if (line.contains("@Entity")) {
							if (line.indexOf("@Entity") < 0) {
								continue;
							}

							// The platform name comes from the file's imports.
							String entityType = getEntityBeanType(fileName);

							// Any line containing "@Entity", including "@EntityListeners", reaches
							// here. A JPA or javax.ejb import makes that label the platform with
							// version 2.x; with neither import, the file counts as an EJB 3 entity
							// bean.
							if (StringUtils.isNotEmpty(entityType)) {
								ejbVersion = getEntityBeanType(fileName);
								platFormVersion = "2.x";
							} else {
								ejbVersion = "Entity Bean EJB";
								platFormVersion = "3.x";
							}

							ejbType = "JEE";
							break;

						}
						else if(line.contains("import ") && line.contains("io.swagger.annotations.Api"))
						{
							ejbVersion = "WebService";
							ejbType = "Java";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("import ") && line.contains("javax.swing")) {
							ejbVersion = "Swing";
							ejbType = "Swing";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("import ") && (line.contains("java.applet")
								|| (line.contains("extends") && line.contains("Applet")))) {
							ejbVersion = "Applet";
							ejbType = "WEB";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("import ") && line.contains("javax.faces.")) {
							ejbVersion = "JSF";
							ejbType = "WEB";
							platFormVersion = "2.x";
							break;
						}
						
						else if (line.contains("import ") && line.contains("org.primefaces.")) {
							ejbVersion = "JSF";
							ejbType = "WEB";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("import ") && line.contains("org.springframework.stereotype.Controller")) {
							ejbVersion = "Controller";
							ejbType = "Java";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("import ") && line.contains("org.springframework")) {
							// Any Spring import other than the stereotype Controller asks
							// SpringReader for a type, and the scan ends at the first import
							// SpringReader can name.
							String springType = new SpringReader().getSpringType(fileName);
							// An empty Spring type moves on to the next line, leaving the values
							// from the previous iteration in place.
							if(springType == null || springType.isEmpty()) continue;
							ejbVersion = new SpringReader().getSpringType(fileName);
							ejbType = "Java";
							platFormVersion = "x.x";
							break;
						}

						else if (line.contains("import ") && line.contains("org.apache.struts.action")) {
							// strutsMacro later routes the file into dummyServiceMap.
							if (new StrutsReader().getStrutsMacroClass(fileName)) {
								strutsMacro = true;
							}
							ejbVersion = "Struts";
							ejbType = "Java";
							// Struts 1 actions get version 1.2.x, while Struts 2 actions, found by
							// the xwork2 Action import below, get 2.x.
							platFormVersion = "1.2.x";
							break;
						}

						else if (line.contains("import ") && line.contains("com.opensymphony.xwork2.Action")) {
							ejbVersion = "Struts";
							ejbType = "Java";
							platFormVersion = "2.x";
							break;
						}

						else if (line.contains("org.springframework.beans.factory.annotation.Autowired")) {
							// An Autowired import line is taken by the Spring import branch above,
							// which moves on when SpringReader names nothing. So this test fires
							// only for lines without "import ", such as a fully qualified
							// annotation.
							ejbVersion = "Spring";
							ejbType = "Java";
							platFormVersion = "3.x";
							break;
						}

						else if (line.contains("org.hibernate.") && !line.contains("org.hibernate.validator.")) {
							// Any line naming the package counts, import or code alike; validator
							// imports fall through to the tests below.
							ejbVersion = "Hibernate DAO";
							ejbType = "Java";
							platFormVersion = "5.x";
							ignore = true;
							break;
						}

						else if (line.contains("com.ibatis.sqlmap.client.SqlMapClient")) {
							// iBATIS and MyBatis are told apart by their client classes, and like
							// Hibernate both set ignore.
							ejbVersion = "IBATIS DAO";
							ejbType = "Java";
							platFormVersion = "5.x";
							ignore = true;
							break;
						}

						else if (line.contains("org.apache.ibatis.session.SqlSession")) {
							ejbVersion = "MyBatis DAO";
							ejbType = "Java";
							platFormVersion = "5.x";
							ignore = true;
							break;
						}

						else if (line.contains("import ") && (line.contains("javax.jms.JMSProducer")
								|| line.contains("javax.jms.JMSConsumer") || line.contains("javax.jms.Connection")
								|| line.contains("javax.jms.Message"))) {
							// "javax.jms.Message" is a prefix test, so imports such as
							// javax.jms.MessageListener also make the file JMS. The file is JMS
							// even when no vendor below matches, and then no broker is set.
							ejbVersion = "JMS";
							ejbType = "JMS";
							platFormVersion = "2.x";
							// codeSb holds the whole file from the log pass, so vendor imports
							// anywhere count. Each matching vendor calls setMsgBroker, in the
							// order listed.
							if (StringUtils.containsIgnoreCase(codeSb, "com.ibm.mq"))
								objectHolder.setMsgBroker("IBM MQ");
							if (StringUtils.containsIgnoreCase(codeSb, "weblogic.jms"))
								objectHolder.setMsgBroker("WebLogic MQ");
							if (StringUtils.containsIgnoreCase(codeSb, "org.jboss.jms"))
								objectHolder.setMsgBroker("JBoss MQ");
							if (StringUtils.containsIgnoreCase(codeSb, "com.tibco.tibrv"))
								objectHolder.setMsgBroker("TIBCO RV MQ");
							if (StringUtils.containsIgnoreCase(codeSb, "com.tibco.tibjms"))
								objectHolder.setMsgBroker("TIBCO EMS MQ");
							if (StringUtils.containsIgnoreCase(codeSb, "com.sonicsw"))
								objectHolder.setMsgBroker("Sonic MQ");
							break;
						}

						else {
							// A line matching nothing resets the values to Pojo but keeps
							// scanning, so the file ends as Pojo unless a later line breaks with
							// another result.
							ejbVersion = "Pojo";
							ejbType = "Java";
							platFormVersion = "x.x";
						}
					}

					// Session Bean EJB
					if (new SessionBeanReader().getSessionBeanClass(fileName)) {
						// These reader checks run after the scan and replace its result whenever
						// they accept the file. Only the session-bean result also sets ignore.
						ejbVersion = "Session Bean EJB";
						ejbType = "JEE";
						JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
						if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
							platFormVersion = jeeMetaData.getEjbVersion();
						} else {
							platFormVersion = "2.x";
						}
						ignore = true;
					}

					// Entity Bean EJB
					else if (new EntityBeanReader().getEntityBeanClass(fileName)) {
						ejbVersion = "Entity Bean EJB";
						platFormVersion = "2.x";
						ejbType = "JEE";
					}

					// Message Bean EJB
					else if (new MessageDrivenBeanReader().getMessageDrivenBeanClass(fileName)) {
						ejbVersion = "Message Bean EJB";
						ejbType = "JEE";
						JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
						if (jeeMetaData != null && jeeMetaData.getEjbVersion().trim().length() > 0) {
							platFormVersion = jeeMetaData.getEjbVersion();
						} else {
							platFormVersion = "2.x";
						}
					}

					// Unless a persistence framework or session bean was found, a JPA or DAO match
					// overrides the category from the scan.
					if (!ignore) {
						// JPA
						if (new JPAReader().getJPAClass(fileName)) {
							// JPA is tried before DAO. A JPA file that isJPAModelClass also
							// accepts is labelled JPA Model instead.
							ejbVersion = "JPA";
							ejbType = "Java";
							platFormVersion = "2.x";
							if(new JPAReader().isJPAModelClass(fileName))
							{
								ejbVersion = "JPA Model";
							}
						}

						// DAO
						else if (new DAOReader().getDAOClass(fileName,daoMap)) {
							// getDAOClass is given daoMap together with the file.
							ejbVersion = "JDBC DAO";
							ejbType = "Java";
							platFormVersion = "2.x";
						}
					}
				} else {
					// Message Bean EJB
					ejbVersion = "Message Bean EJB";
					platFormVersion = "2.x";
					ejbType = "JEE";
				}
			}

			// The entry is reused by absolute path when present. It is put back after its fields
			// are set but before the initiator scan, which receives programMap.
			EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
			if (currentProgram == null)
				currentProgram = new EachProgram();
			currentProgram.setProgramCanonicalPath(fileName.getPath());
			currentProgram.setProgramName(fileName.getName());
			currentProgram.setProgramType(ejbType);
			currentProgram.setPlatform(ejbVersion);
			currentProgram.setPlatformVersion(platFormVersion);
			// JEE is the enterprise platform for every file this method registers, schedulers and
			// tests included.
			currentProgram.setEnterprisePlatform("JEE");
			programMap.put(fileName.getAbsolutePath(), currentProgram);

			// Only Java and JEE files are scanned for service initiators.
			if (currentProgram.getProgramType().equals("Java") || currentProgram.getProgramType().equals("JEE")) {
				new JavaServiceInitiatorReader().getServiceInitiators(fileName, programMap, macroServiceInitiators,
						microServiceInitiators, servicePatterns, macroServiceInitiatorsByVerb, objectHolder,daoMap);
			
			}

			// If the JPA or DAO checks relabel a Struts 1 file, this test fails and the file stays
			// out of dummyServiceMap even with strutsMacro set.
			if (ejbVersion.equals("Struts") && strutsMacro)
				dummyServiceMap.put(fileName.getAbsolutePath(), currentProgram);

			if (currentProgram.getProgramType().equals("UnitTest"))
				unitTestMap.put(fileName.getAbsolutePath(), currentProgram);
		
			if (currentProgram.getProgramType().equals("FunctionalTest"))
				funcTestMap.put(fileName.getAbsolutePath(), currentProgram);
			
			if (currentProgram.getProgramType().equals("Scheduler"))
				schedulerMap.put(fileName.getAbsolutePath(), currentProgram);
			
			// classify program in map with file type
			HashMap<String, EachProgram> programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
			if (programTypeMap == null)
				programTypeMap = new HashMap<String, EachProgram>();
			programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
			classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

			// add the program in platform map for chart representation with platform type
			HashMap<String, EachProgram> chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
			if (chartTypeMap == null)
				chartTypeMap = new HashMap<String, EachProgram>();
			chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
			platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);
			
			// javaMap receives every file that gets this far, whatever its type, test and
			// scheduler files included.
			javaMap.put(fileName.getAbsolutePath(), currentProgram);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	private boolean isLineContain(String line) {
		if (line.contains("//") || line.contains("/*") || line.contains("*")) {
			return true;
		}
		return false;
	}

	/**
	 * Parses a DB.xml-style file line by line rather than as XML. Each <database> block becomes
	 * one EachDatabase, stored in dbDetailMap under its 1-based position in the file. A tag is
	 * read only when the trimmed line both starts with its opening tag and ends with its closing
	 * tag, so a value split across lines is ignored. A null file does nothing.
	 */
	public synchronized void getDatabaseDetails(File fileName, HashMap dbDetailMap, List<String> schemaNames,
			String targetDBType) {
		if (fileName != null) {
			BufferedReader dbReader = null;
			try (BufferedReader ejbReaderBufferedReader = new ProgramReader().getReader(fileName)) {
				dbReader = ejbReaderBufferedReader;

				String line = "";
				boolean databaseFound = false;
				int dbCount = 0;
				// This first object is never stored: the closing tag needs databaseFound, and only
				// the opening tag sets it, which also replaces eachDB.
				EachDatabase eachDB = new EachDatabase();
				eachDB.setTargetType(targetDBType);
				// Each iteration handles the closing tag first, then fields, then the opening tag.
				// A block with no </database> line is never validated or stored. Fields outside a
				// block are ignored.
				while ((line = dbReader.readLine()) != null) {
					// Validation runs only at the closing tag. It logs every missing field instead
					// of stopping at the first, so one pass reports all problems in the block.
					if (line.trim().startsWith("</database>")) {
						// A closing tag with no open block is ignored.
						if (databaseFound) {
							databaseFound = false;
							boolean isDBDetailsCorrect = true;
							
							// A blank type is reported and skips the type-specific name checks.
							// Type names are compared case-sensitively, so "oracle" gets no
							// service or SID check at all.
							if(StringUtils.isBlank(eachDB.getType())) {
								logger.error("DB Type (<type>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							else if(StringUtils.equals(eachDB.getType(), "Sybase") || 
									StringUtils.equals(eachDB.getType(), "DB2") ||
									StringUtils.equals(eachDB.getType(), "SqlServer")) {
								
								// For Sybase, DB2 and SqlServer only the service name satisfies
								// this check. Any other type apart from Oracle has no name
								// requirement.
								if(StringUtils.isBlank(eachDB.getService())) {
									logger.error("DB Name (<service>) is mandatory in DB.xml");
									isDBDetailsCorrect = false;
								}
							}
							else if (StringUtils.equals(eachDB.getType(), "Oracle")) {
								// Oracle accepts either a service name or a SID; the error is
								// logged only when both are blank.
								if(StringUtils.isBlank(eachDB.getService()) && StringUtils.isBlank(eachDB.getSid())) {
									logger.error("DB Name (<service>) / DB SID (<sid>) is mandatory in DB.xml");
									isDBDetailsCorrect = false;
								}
							}
							
							if(StringUtils.isBlank(eachDB.getHost())) {
								logger.error("Hostname (<host>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							if(StringUtils.isBlank(eachDB.getPort())) {
								logger.error("Port (<port>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							if(StringUtils.isBlank(eachDB.getUser())) {
								logger.error("Username (<user>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							if(StringUtils.isBlank(eachDB.getPassword())) {
								logger.error("Password (<password>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							if(StringUtils.isBlank(eachDB.getSchema())) {
								logger.error("Schema (<schema>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							if(StringUtils.isBlank(eachDB.getDbVersion())) {
								logger.error("DB Version (<dbVersion>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							// Source must equal "DB" or "File" exactly, and values are untrimmed,
							// so "<source> DB</source>" fails here. A location is required only
							// for File.
							if(StringUtils.isBlank(eachDB.getSource())) {
								logger.error("DB Source (<source>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							else if(!Arrays.asList("DB","File").contains(eachDB.getSource())) {
								logger.error("DB / File should be the values for Source in DB.xml");
								isDBDetailsCorrect = false;
							}
							else if(StringUtils.equalsIgnoreCase(eachDB.getSource(), "File") && StringUtils.isBlank(eachDB.getLocation())) {
								logger.error("DB DDL Location (<location>) is mandatory in DB.xml");
								isDBDetailsCorrect = false;
							}
							
							// A rejected block is left out of dbDetailMap, but its schema was
							// already added to schemaNames while it was being parsed.
							if(isDBDetailsCorrect) {
								// The raw map boxes dbCount, so the keys are Integer objects
								// counting from 1.
								dbDetailMap.put(dbCount, eachDB);
							}else {
								// The message names the block's schema, which prints as "null"
								// when the block had none.
								logger.error("Pl. update the DB.xml and rerun the assessment for this schema - "+eachDB.getSchema());
							}
						}
					}
					// Field tags are read only inside an open block. On the closing-tag line
					// databaseFound has just been cleared, so that line adds nothing.
					if (databaseFound) {
						// inside DB parsing
						if (line.trim().startsWith("<type>") && line.trim().endsWith("</type>")) {
							// The value starts at the opening index plus the tag length, 6 for
							// "<type>". For "<type>Oracle</type>" the open tag is at 0 and the
							// close at 12, giving substring(6, 12) = "Oracle". The end > begin + 6
							// test rejects an empty element.
							int indexOfTypeBegin = line.indexOf("<type>");
							int indexOfTypeEnd = line.indexOf("</type>");
							// Values are not trimmed: "<type> Oracle </type>" stores " Oracle ".
							// If a block repeats a tag, the last non-blank value wins.
							if (indexOfTypeEnd > 0 && indexOfTypeEnd > (indexOfTypeBegin + 6)) {
								String type = line.substring(indexOfTypeBegin + 6, indexOfTypeEnd);
								if (type != null && type.trim().length() > 0) {
									eachDB.setType(type);
								}
							}
						}
						// targetType from the file is used only when the caller passed a blank
						// targetDBType, because each new EachDatabase is pre-filled with that
						// argument.
						if (line.trim().startsWith("<targetType>") && line.trim().endsWith("</targetType>") && StringUtils.isBlank(eachDB.getTargetType())) {
							int indexOfTargetTypeBegin = line.indexOf("<targetType>");
							int indexOfTargetTypeEnd = line.indexOf("</targetType>");
							// "<targetType>" is 12 characters, so the value begins 12 past the
							// opening index.
							if (indexOfTargetTypeEnd > 0 && indexOfTargetTypeEnd > (indexOfTargetTypeBegin + 12)) {
								String targetType = line.substring(indexOfTargetTypeBegin + 12, indexOfTargetTypeEnd);
								if (targetType != null && targetType.trim().length() > 0) {
									eachDB.setTargetType(targetType);
								}
							}
						}
						// Same extraction as for <type>; "<host>" is also 6 characters, so
						// "<host>db1</host>" gives substring(6, 9) = "db1".
						if (line.trim().startsWith("<host>") && line.trim().endsWith("</host>")) {
							int indexOfHostBegin = line.indexOf("<host>");
							int indexOfHostEnd = line.indexOf("</host>");
							if (indexOfHostEnd > 0 && indexOfHostEnd > (indexOfHostBegin + 6)) {
								String host = line.substring(indexOfHostBegin + 6, indexOfHostEnd);
								if (host != null && host.trim().length() > 0) {
									eachDB.setHost(host);
								}
							}
						}
						// The port is kept as text with no numeric check; only the blank check at
						// the closing tag applies.
						if (line.trim().startsWith("<port>") && line.trim().endsWith("</port>")) {
							int indexOfPortBegin = line.indexOf("<port>");
							int indexOfPortEnd = line.indexOf("</port>");
							if (indexOfPortEnd > 0 && indexOfPortEnd > (indexOfPortBegin + 6)) {
								String port = line.substring(indexOfPortBegin + 6, indexOfPortEnd);
								if (port != null && port.trim().length() > 0) {
									eachDB.setPort(port);
								}
							}
						}
						if (line.trim().startsWith("<service>") && line.trim().endsWith("</service>")) {
							int indexOfServiceBegin = line.indexOf("<service>");
							int indexOfServiceEnd = line.indexOf("</service>");
							// "<service>" is 9 characters long.
							if (indexOfServiceEnd > 0 && indexOfServiceEnd > (indexOfServiceBegin + 9)) {
								String service = line.substring(indexOfServiceBegin + 9, indexOfServiceEnd);
								if (service != null && service.trim().length() > 0) {
									eachDB.setService(service);
								}
							}
						}
						if (line.trim().startsWith("<sid>") && line.trim().endsWith("</sid>")) {
							int indexOfSIDBegin = line.indexOf("<sid>");
							int indexOfSIDEnd = line.indexOf("</sid>");
							// "<sid>" is 5 characters long.
							if (indexOfSIDEnd > 0 && indexOfSIDEnd > (indexOfSIDBegin + 5)) {
								String sid = line.substring(indexOfSIDBegin + 5, indexOfSIDEnd);
								if (sid != null && sid.trim().length() > 0) {
									eachDB.setSid(sid);
								}
							}
						}
						// "<user>" is 6 characters as well, so the same offset applies.
						if (line.trim().startsWith("<user>") && line.trim().endsWith("</user>")) {
							int indexOfUserBegin = line.indexOf("<user>");
							int indexOfUserEnd = line.indexOf("</user>");
							if (indexOfUserEnd > 0 && indexOfUserEnd > (indexOfUserBegin + 6)) {
								String user = line.substring(indexOfUserBegin + 6, indexOfUserEnd);
								if (user != null && user.trim().length() > 0) {
									eachDB.setUser(user);
								}
							}
						}
						if (line.trim().startsWith("<password>") && line.trim().endsWith("</password>")) {
							int indexOfPasswordBegin = line.indexOf("<password>");
							int indexOfPasswordEnd = line.indexOf("</password>");
							// "<password>" is 10 characters long.
							if (indexOfPasswordEnd > 0 && indexOfPasswordEnd > (indexOfPasswordBegin + 10)) {
								String password = line.substring(indexOfPasswordBegin + 10, indexOfPasswordEnd);
								if (password != null && password.trim().length() > 0) {
									eachDB.setPassword(password);
								}
							}
						}
						if (line.trim().startsWith("<schema>") && line.trim().endsWith("</schema>")) {
							int indexOfSchemaBegin = line.indexOf("<schema>");
							int indexOfSchemaEnd = line.indexOf("</schema>");
							if (indexOfSchemaEnd > 0 && indexOfSchemaEnd > (indexOfSchemaBegin + 8)) {
								// "<schema>" is 8 characters long.
								String schema = line.substring(indexOfSchemaBegin + 8, indexOfSchemaEnd);
								if (schema != null && schema.trim().length() > 0) {
									eachDB.setSchema(schema);
									// The schema name is collected here, before validation, and
									// once per occurrence, so duplicates are possible across
									// blocks.
									schemaNames.add(schema);
								}
							}
						}
						// "<source>" is 8 characters, the same length as "<schema>".
						if (line.trim().startsWith("<source>") && line.trim().endsWith("</source>")) {
							int indexOfSourceBegin = line.indexOf("<source>");
							int indexOfSourceEnd = line.indexOf("</source>");
							if (indexOfSourceEnd > 0 && indexOfSourceEnd > (indexOfSourceBegin + 8)) {
								String source = line.substring(indexOfSourceBegin + 8, indexOfSourceEnd);
								if (source != null && source.trim().length() > 0) {
									eachDB.setSource(source);
								}
							}
						}
						if (line.trim().startsWith("<dbVersion>") && line.trim().endsWith("</dbVersion>")) {
							int indexOfdbVersionBegin = line.indexOf("<dbVersion>");
							int indexOfdbVersionEnd = line.indexOf("</dbVersion>");
							// "<dbVersion>" is 11 characters long.
							if (indexOfdbVersionEnd > 0 && indexOfdbVersionEnd > (indexOfdbVersionBegin + 11)) {
								String dbVersion = line.substring(indexOfdbVersionBegin + 11, indexOfdbVersionEnd);
								if (dbVersion != null && dbVersion.trim().length() > 0) {
									eachDB.setDbVersion(dbVersion);
								}
							}
						}
						// "<location>" is 10 characters, the same length as "<password>".
						if (line.trim().startsWith("<location>") && line.trim().endsWith("</location>")) {
							int indexOfLocationBegin = line.indexOf("<location>");
							int indexOfLocationEnd = line.indexOf("</location>");
							if (indexOfLocationEnd > 0 && indexOfLocationEnd > (indexOfLocationBegin + 10)) {
								String location = line.substring(indexOfLocationBegin + 10, indexOfLocationEnd);
								if (location != null && location.trim().length() > 0) {
									eachDB.setLocation(location);
								}
							}
						}

					}
					// The opening tag is handled after the field checks, so nothing on the
					// <database> line itself is read as a field. The counter advances for every
					// block, including rejected ones, so keys can have gaps: with three blocks and
					// the second invalid, only keys 1 and 3 are stored.
					if (line.trim().startsWith("<database>")) {
						dbCount++;
						databaseFound = true;
						// Each block starts from a fresh object pre-filled with the caller's
						// target type, so no field carries over from the previous block.
						eachDB = new EachDatabase();
						eachDB.setTargetType(targetDBType);
					}

				}

			} catch (Exception ex) {
				// A read failure ends parsing where it happened; blocks already closed and
				// accepted stay in dbDetailMap.
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Reads <vendor> blocks the same line-based way as getDatabaseDetails and stores each
	 * VendorVersionMapping under its vendor name. A later block with the same name replaces the
	 * earlier one. A null file does nothing.
	 */
	public synchronized void getDriverVersionDetails(File fileName, HashMap vendorVersionMap) {
		if (fileName != null) {
			BufferedReader dbReader = null;
			try (BufferedReader ejbReaderBufferedReader = new ProgramReader().getReader(fileName)) {
				dbReader = ejbReaderBufferedReader;

				String line = "";
				boolean vendorsFound = false;
				int dbCount = 0;
				// Replaced at each <vendor> line. This initial object is never stored, since the
				// closing tag needs vendorsFound.
				VendorVersionMapping eachVersion = new VendorVersionMapping();
				while ((line = dbReader.readLine()) != null) {
					// No field is validated. Each closed block is stored under whatever
					// getVendorName returns, even when no <name> line was read.
					if (line.trim().startsWith("</vendor>")) {
						if (vendorsFound) {
							vendorsFound = false;
							vendorVersionMap.put(eachVersion.getVendorName(), eachVersion);
						}
					}
					if (vendorsFound) {
						// "<name>" is 6 characters, so "<name>VendorA</name>" gives "VendorA";
						// values are not trimmed.
						if (line.trim().startsWith("<name>") && line.trim().endsWith("</name>")) {
							int indexOfVendorNameBegin = line.indexOf("<name>");
							int indexOfVendorNameEnd = line.indexOf("</name>");
							if (indexOfVendorNameEnd > 0 && indexOfVendorNameEnd > (indexOfVendorNameBegin + 6)) {
								String vendorName = line.substring(indexOfVendorNameBegin + 6, indexOfVendorNameEnd);
								if (vendorName != null && vendorName.trim().length() > 0) {
									eachVersion.setVendorName(vendorName);
								}
							}
						}
						// "<driverVersion>" is 15 characters long, and the version stays text.
						if (line.trim().startsWith("<driverVersion>") && line.trim().endsWith("</driverVersion>")) {
							int indexOfDriverVersionBegin = line.indexOf("<driverVersion>");
							int indexOfDriverVersionEnd = line.indexOf("</driverVersion>");
							if (indexOfDriverVersionEnd > 0
									&& indexOfDriverVersionEnd > (indexOfDriverVersionBegin + 15)) {
								String driverVersion = line.substring(indexOfDriverVersionBegin + 15,
										indexOfDriverVersionEnd);
								if (driverVersion != null && driverVersion.trim().length() > 0) {
									eachVersion.setDriverVersion(driverVersion);
								}
							}
						}
						if (line.trim().startsWith("<maxDBVersionSupported>")
								&& line.trim().endsWith("</maxDBVersionSupported>")) {
							int indexOfMaxDBVersionBegin = line.indexOf("<maxDBVersionSupported>");
							int indexOfMaxDBVersionEnd = line.indexOf("</maxDBVersionSupported>");
							// "<maxDBVersionSupported>" is 23 characters long.
							if (indexOfMaxDBVersionEnd > 0
									&& indexOfMaxDBVersionEnd > (indexOfMaxDBVersionBegin + 23)) {
								String maxDBVersionSupported = line.substring(indexOfMaxDBVersionBegin + 23,
										indexOfMaxDBVersionEnd);
								if (maxDBVersionSupported != null && maxDBVersionSupported.trim().length() > 0) {
									eachVersion.setMaxDBVersionSupported(maxDBVersionSupported);
								}
							}
						}
					}

					// As in getDatabaseDetails, the opening tag is handled after the field tests,
					// so nothing on that line is read as a field.
					if (line.trim().startsWith("<vendor>")) {
						dbCount++;
						vendorsFound = true;
						eachVersion = new VendorVersionMapping();
					}

				}

			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
	}

	/**
	 * Reads a reserved-word list (PostgresKeywords.properties, MSSQLServerKeywords.properties):
	 * words separated by line breaks, commas or blanks, upper-cased; lines starting with "#" are
	 * comments. A missing or unreadable file gives the words read so far, possibly none.
	 */
	public synchronized List<String> getReservedKeywords(File fileName) {
		List<String> keywords = new ArrayList<>();
		try (BufferedReader keywordReader = new ProgramReader().getReader(fileName)) {
			String line;
			// If ProgramReader returns null, try-with-resources has nothing to close and this
			// guard ends the loop at once, giving an empty list.
			while (keywordReader != null && (line = keywordReader.readLine()) != null) {
				// Only lines whose first non-blank character is "#" are comments; a "#" later in a
				// line stays part of the words.
				if (!line.trim().startsWith("#")) {
					// Splitting "select, FROM  where" gives "select", "FROM" and "where", stored
					// as SELECT, FROM and WHERE. A leading separator yields an empty first token,
					// which the filter drops, and duplicates are kept.
					Arrays.stream(line.split("[,\\s]+")).filter(word -> !word.isEmpty())
							.forEach(word -> keywords.add(word.toUpperCase()));
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
		return keywords;
	}

	/**
	 * Returns "JPA" for a javax.persistence import and "Entity Bean EJB" for a javax.ejb import.
	 * The first matching line wins. Otherwise, or on a read failure, it returns "", never null.
	 */
	public synchronized String getEntityBeanType(File fileName) {
		BufferedReader entityReader = null;
		String entityBeanType = "";
		// A null file skips reading, so the result is the empty string.
		if (fileName != null) {
			try (BufferedReader ejbReaderBufferedReader = new ProgramReader().getReader(fileName)) {
				entityReader = ejbReaderBufferedReader;
				String line = "";
				while ((line = entityReader.readLine()) != null) {
					// Prefix matching means javax.persistence.EntityManager also counts as JPA,
					// while an import such as javax.persistence.Table alone does not.
					if (line.contains("javax.persistence.*") || line.contains("javax.persistence.Entity")) {
						entityBeanType = "JPA";
						break;
					} else if (line.contains("javax.ejb.*") || line.contains("javax.ejb.EntityBean")) {
						// JPA is tested first on each line, so the first line naming either
						// package decides; javax.ejb.EntityBean is matched the same prefix way.
						entityBeanType = "Entity Bean EJB";
						break;
					}
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		}
		return entityBeanType;
	}

	/**
	 * Classifies web, script and configuration files, mostly by suffix through one else-if chain.
	 * platFormVersion is computed here but not stored on the entry.
	 */
	public synchronized void getWebFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms,
			HashMap<String, Map<String, EachProgram>> platformPrograms, HashMap<String, EachProgram> javaMap,
			HashMap<String, EachProgram> xmlMap, int projectLang, ObjectHolder objectHolder) {

		// One try covers the whole method, so an unexpected failure skips registration of the file
		// entirely.
		try {
			String line = "";
			// These defaults survive for files no branch relabels: an empty .js file, an empty
			// file in the last branch, and listed configuration suffixes no inner test handles,
			// such as "settings.gradle" or a ".jca" name without any adapter word.
			String webVersion = "Java Script";
			String webType = "WEB";
			String jeeVersion = "";
			String platFormVersion = null;
			// Stays empty unless a .csproj or .proj file sets it, and it is written to the entry
			// for every file.
			String dotNetVersion = "";

			if (fileName.getName().endsWith(".jsp")) {
				webVersion = "Jsp";
				webType = "WEB";
				JEEMetadata jeeMetaData = (JEEMetadata) JEEMetadataMaster.jeeMetadataMap.get(jeeVersion);
				if (jeeMetaData != null) {
					platFormVersion = jeeMetaData.getEjbVersion();
				}
			} else if (fileName.getName().endsWith(".aspx.cs")) {
				webVersion = "ASP.NET Web Page Code Behind";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".asax.cs")) {
				webVersion = "ASP.NET Global Start Up";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".ascx.cs")) {
				webVersion = "ASP.NET User Control Code Behind";
				webType = "WEB";
				fileName.getName();
			} else if (fileName.getName().endsWith(".aspx")) {
				webVersion = "ASP.NET Web Page";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".ascx")) {
				webVersion = "ASP.NET User Control";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".asp")) {
				// endsWith needs the last four characters to be ".asp", so ".aspx" names never
				// reach this branch.
				webVersion = "ASP";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".css")) {
				webVersion = "Style Sheet";
				webType = "WEB";

			}

			else if (fileName.getName().endsWith(".html")) {
				// ThymeleafReader decides between Thymeleaf and plain Html and is also given
				// programMap.
				if(new ThymeleafReader().checkThymeleaf(fileName,programMap)){
					webVersion = "Thymeleaf";
					webType = "WEB";
				}
				else {
				webVersion = "Html";
				webType = "WEB";
				}
			}

			else if (fileName.getName().endsWith(".cshtml")) {
				webVersion = "Razor Html";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".js")) {

				try (BufferedReader fileReader = new ProgramReader().getReader(fileName)) {

					while ((line = fileReader.readLine()) != null) {
						// The first line matching a framework marker decides; lines that match
						// nothing leave the plain JavaScript default. The markers are checked in
						// the order shown.
						if (line.contains("angular.module(") || line.contains("$stateProvider")
								|| line.contains("$urlRouterProvider")) {
							webVersion = "AngularJS";
							webType = "WEB";
							break;
						} else if (line.contains("import") && line.contains("React")) {
							// Both words may sit anywhere on the line, as in "import React from
							// 'react'".
							webVersion = "ReactJS";
							webType = "WEB";
							break;
						} else if (line.contains("Backbone.")) {
							webVersion = "BackboneJS";
							webType = "WEB";
							break;
						} else if (line.contains("Ext.")) {
							webVersion = "Ext.js";
							webType = "WEB";
							break;
						} else if (line.contains("require(")) {
							webVersion = "Node.js";
							webType = "WEB";
							break;
						} else {
							webVersion = "Java Script";
							webType = "WEB";
						}
					}

				} catch (Exception ex) {
					// A read failure always ends as plain JavaScript, whatever the lines read
					// before it.
					webVersion = "Java Script";
					webType = "WEB";
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}

			}

			else if (fileName.getName().endsWith(".ts")) {
				// .ts files are labelled AngularX from the suffix alone, without being read.
				webVersion = "AngularX";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".go")) {
				webVersion = "Go";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".rb")) {
				webVersion = "Ruby";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".php")) {
				webVersion = "PHP";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".py")) {
				webVersion = "Python";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".scala") || fileName.getName().endsWith(".sc")) {
				webVersion = "Scala";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".ex") || fileName.getName().endsWith(".exs")) {
				webVersion = "Elixir";
				webType = "WEB";
			}

			else if (fileName.getName().endsWith(".xml") || fileName.getName().endsWith(".sln")
					|| fileName.getName().endsWith(".wsdl") || fileName.getName().endsWith(".csproj")
					|| fileName.getName().endsWith(".proj") || fileName.getName().endsWith(".xsd")
					|| fileName.getName().endsWith(".bpel") || fileName.getName().endsWith(".jca")
					|| fileName.getName().endsWith(".wadl") || fileName.getName().endsWith(".bix")
					|| fileName.getName().endsWith(".proxy") || fileName.getName().endsWith(".pipeline")
					|| fileName.getName().endsWith(".bwp") || fileName.getName().endsWith(".jdbcResource")
					|| fileName.getName().endsWith(".httpProxyResource") || fileName.getName().endsWith(".sharedjdbc")
					|| fileName.getName().endsWith(".sharedjmscon") || fileName.getName().endsWith(".gradle")
					|| fileName.getName().endsWith(".sharedftp") || fileName.getName().endsWith(".httpProxy")
					|| fileName.getName().endsWith(".process") || fileName.getName().endsWith(".sharedhttp")
					|| fileName.getName().endsWith(".sharedtcp")
					|| fileName.getName().endsWith(".transformationplugin")
					|| fileName.getName().endsWith(".sharedjndiconfig") || fileName.getName().endsWith(".aeschema")
					|| fileName.getName().endsWith(".ftpResource") || fileName.getName().endsWith(".jndiConfigResource")
					|| fileName.getName().endsWith(".httpConnResource") || fileName.getName().endsWith(".vbproj")
					|| fileName.getName().endsWith(".httpClientResource")
					|| fileName.getName().endsWith(".vcproj") || fileName.getName().endsWith(".vcxproj")) {

				// Every suffix in the condition above is sorted further by the chain below. A
				// suffix no branch handles keeps the defaults set at the top of the method.
				try {
					// Exact file names come first, then name fragments, then suffixes. "hibernate"
					// counts only with a ".cfg.xml" suffix, and any other ".xml" file falls
					// through to the generic branch.
					if (fileName.getName().endsWith("pom.xml")) {
						webVersion = "Maven Build Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith("build.xml")) {
						// Suffix tests also accept longer names, so "mybuild.xml" counts as ANT
						// Build Configuration.
						webVersion = "ANT Build Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith("build.gradle")) {
						webVersion = "Gradle Build Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith("persistence.xml")) {
						webVersion = "JPA Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith("faces-config.xml")) {
						webVersion = "JSF Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith("web.xml")) {
						// Because this runs before the fragment tests, a name ending in "web.xml"
						// that also holds one of the server fragments below is still Web
						// Configuration, and no app server is recorded for it.
						webVersion = "Web Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().contains("struts") && fileName.getName().endsWith(".xml")) {
						// Fragment tests are case-sensitive: "Struts-config.xml" skips this branch
						// and ends as XML or IBATIS Configuration through the generic .xml branch.
						webVersion = "Struts Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().contains("spring") && fileName.getName().endsWith(".xml")) {
						webVersion = "Spring Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().contains("hibernate") && fileName.getName().endsWith(".cfg.xml")) {
						webVersion = "Hibernate Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".hbm.xml")) {
						webVersion = "Hibernate Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().contains("weblogic") && fileName.getName().endsWith(".xml")) {
						// This and the next configuration kind also record the application server
						// on objectHolder.
						webVersion = "WebLogic Configuration";
						webType = "ProjectConfiguration";
						objectHolder.setAppServer("WebLogic App Server");
					} else if (fileName.getName().contains("jboss") && fileName.getName().endsWith(".xml")) {
						webVersion = "JBoss Configuration";
						webType = "ProjectConfiguration";
						objectHolder.setAppServer("JBoss App Server");
					} else if (fileName.getName().endsWith(".wsdl")) {
						webVersion = "SOAP Service Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".xsd")) {
						webVersion = "Schema Definition";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".bpel")) {
						webVersion = "BPEL Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("db")) {
						// Adapter names are tested for their words in a fixed order, so
						// "dbfile.jca" is a DB Adapter rather than a File Adapter.
						webVersion = "DB Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("file")) {
						webVersion = "File Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("ums")) {
						webVersion = "UMS Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("socket")) {
						webVersion = "Socket Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("jms")) {
						webVersion = "JMS Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("soap")) {
						webVersion = "SOAP Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("ftp")) {
						webVersion = "FTP Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("mq")) {
						webVersion = "MQ Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".wadl")) {
						webVersion = "Rest Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("coherence")) {
						// coherence and ldap come after the other words, so "ldap_db.jca" is taken
						// by the DB Adapter test first.
						webVersion = "Coherence Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jca") && fileName.getName().contains("ldap")) {
						webVersion = "LDAP Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".bix")) {
						webVersion = "Business Service";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".proxy")) {
						webVersion = "Proxy Service";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".pipeline")) {
						webVersion = "Pipelines";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".bwp")) {
						webVersion = "TIBCO BusinessWorks Process";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jdbcResource")) {
						webVersion = "JDBC Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".jndiConfigResource")) {
						webVersion = "JNDI Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".httpProxyResource")) {
						webVersion = "HttpProxy Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".ftpResource")) {
						// Shares the FTP Adapter label with .jca names containing "ftp", so both
						// land in one platform bucket.
						webVersion = "FTP Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".httpConnResource")) {
						webVersion = "HttpConn Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".httpClientResource")) {
						webVersion = "HttpClient Adapter";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".process")) {
						webVersion = "TIBCOBW 5.X Process";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedjdbc")) {
						webVersion = "JDBC Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedjndiconfig")) {
						webVersion = "JNDI Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedjmscon")) {
						webVersion = "JMS Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".transformationplugin")) {
						webVersion = "Filter Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedtcp")) {
						webVersion = "TCP Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedhttp")) {
						webVersion = "HTTP Configuration";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".httpProxy")) {
						webVersion = "Proxy Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".aeschema")) {
						webVersion = "AESchema";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".sharedftp")) {
						webVersion = "FTP Connector";
						webType = "ProjectConfiguration";
					} else if (fileName.getName().endsWith(".xml")) {

						webVersion = "XML Configuration";
						webType = "ProjectConfiguration";

						try (BufferedReader xmlReader = new ProgramReader().getReader(fileName)) {

							// The first line with either tag form settles IBATIS; "<sqlMapConfig"
							// also matches because "<sqlMap" is a prefix test.
							while ((line = xmlReader.readLine()) != null) {
								// An XML file containing a sqlMap tag is relabelled as IBATIS
								// configuration.
								if (line.contains("<sqlMap") || line.contains("</sqlMap>")) {
									webVersion = "IBATIS Configuration";
									webType = "ProjectConfiguration";
									break;
								}
							}
						} catch (Exception e) {
							logger.error(FunctionalUtils.getExceptionStackTrace(e));
						}
					} else if (fileName.getName().endsWith(".csproj") || fileName.getName().endsWith(".proj")) {

						// A blank project type from DotNetCSProjReader is recorded as Unknown
						// rather than left empty.
						String projectType = new DotNetCSProjReader().getCsProjFileClass(fileName);
						if (StringUtils.isNotBlank(projectType)) {
							webVersion = projectType;
						} else {
							webVersion = "Unknown";
						}
						webType = "ProjectConfiguration";
						// A null .NET version is recorded as "Unknown"; other file kinds keep an
						// empty version.
						if (new DotNetCSProjReader().getDotNetVersion(fileName) != null) {
							dotNetVersion = new DotNetCSProjReader().getDotNetVersion(fileName);
						} else {
							dotNetVersion = "Unknown";
						}

					} else if (fileName.getName().endsWith(".sln")) {
						// Solution files get their own type, SolutionConfiguration, so they land
						// in a separate classifiedPrograms bucket from project files.
						webVersion = "Solution Configuration";
						webType = "SolutionConfiguration";
					}else if (fileName.getName().endsWith(".vbproj"))
					{
						webVersion = "VB ProjectConfiguration";
						webType = "ProjectConfiguration";
					}
					else if (fileName.getName().endsWith(".vcproj") || fileName.getName().endsWith(".vcxproj"))
					{
						webVersion = "VC++ ProjectConfiguration";
						webType = "ProjectConfiguration";
					}
				} catch (Exception ex) {

					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}

			} else if ((fileName.getName().endsWith("build.cake"))) {

				webVersion = "Cake Build Configuration";
				webType = "ProjectConfiguration";

			} else {
				try (BufferedReader fileReader = new ProgramReader().getReader(fileName)) {

					// An empty file never enters the loop, so it keeps the "Java Script" default
					// rather than "Others".
					while ((line = fileReader.readLine()) != null) {
						// A servlet class anywhere in the file makes it a JEE Servlet; otherwise
						// every line read resets the result to Others.
						if (line.contains("extends") && line.contains("HttpServlet")) {
							webVersion = "Servlet";
							webType = "JEE";
							break;
						} else {
							webVersion = "Others";
							webType = "WEB";
						}
					}
				} catch (Exception servletEx) {
					webVersion = "Others";
					webType = "WEB";
					logger.error(FunctionalUtils.getExceptionStackTrace(servletEx));
				}
			}

			// A reused entry keeps fields this method does not set, such as the platform version
			// from an earlier classification.
			EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
			if (currentProgram == null)
				currentProgram = new EachProgram();
			currentProgram.setProgramCanonicalPath(fileName.getPath());
			currentProgram.setProgramName(fileName.getName());
			currentProgram.setProgramType(webType);
			currentProgram.setPlatform(webVersion);

			currentProgram.setDotNetVersion(dotNetVersion);

			// JEE is set even for the ASP.NET pages and .NET project files handled here.
			currentProgram.setEnterprisePlatform("JEE");

			// Every file handled here, Java ones included, takes the current .NET project name
			// from objectHolder when one is set.
			if (objectHolder.getDotNetProjectName() != null) {
				currentProgram.setProjectName(objectHolder.getDotNetProjectName());
			}

			// classify program in map with file type
			HashMap<String, EachProgram> programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
			if (programTypeMap == null)
				programTypeMap = new HashMap<String, EachProgram>();
			programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
			classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

			// add the program in platform map for chart representation with platform type
			HashMap<String, EachProgram> chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
			if (chartTypeMap == null)
				chartTypeMap = new HashMap<String, EachProgram>();
			chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
			platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);
			// Only files ending in ".xml" go into xmlMap, even though other configuration suffixes
			// share the branch above.
			if (fileName.getName().endsWith(".xml"))
				xmlMap.put(fileName.getAbsolutePath(), currentProgram);
			// All maps hold this same object, so a later change made through any of them shows in
			// every map.
			programMap.put(fileName.getAbsolutePath(), currentProgram);
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}
	}

	/**
	 * Maps the web.xml DOCTYPE line to a JEE version, for example web-app_2_3.dtd to "1.3". The
	 * line must start with "<!DOCTYPE" without leading spaces. Returns "" when no known DOCTYPE is
	 * found or reading fails.
	 */
	public synchronized String getJEEVersion(File fileName) {
		String jeeVersion = "";
		try (BufferedReader webXmlReader = new ProgramReader().getReader(fileName);) {
			String line = "";
			while ((line = webXmlReader.readLine()) != null) {
				// The scan stops at the first DOCTYPE line naming a known descriptor. A DOCTYPE
				// line naming none is passed over, and later lines are still read.
				if (line.startsWith("<!DOCTYPE") && line.contains("web-app_2_2.dtd")) {
					jeeVersion = "1.2";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_2_3.dtd")) {
					jeeVersion = "1.3";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_2_4.xsd")) {
					jeeVersion = "1.4";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_2_5.xsd")) {
					jeeVersion = "1.5";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_3_0.xsd")) {
					jeeVersion = "1.6";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_3_1.xsd")) {
					jeeVersion = "1.7";
					break;
				} else if (line.startsWith("<!DOCTYPE") && line.contains("web-app_4_0.xsd")) {
					jeeVersion = "1.8";
					break;
				}
			}
		} catch (Exception ex) {
			logger.error(FunctionalUtils.getExceptionStackTrace(ex));
		}

		return jeeVersion;
	}

	/**
	 * Files matching no suffix are typed and filed under the single-space placeholder " ".
	 */
	public synchronized void getC_Cpp_Vb_FileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms,
			HashMap<String, Map<String, EachProgram>> platformPrograms, ObjectHolder objectHolder) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		// For .c, .cpp, .cc, .vc and .ocx files, IUnknownReader decides between COM and the
		// language label, while the type stays the language.
		if (fileName.getName().endsWith(".c")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "C";
			}
			ejbType = "C";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".cpp") || fileName.getName().endsWith(".cc")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "C++";
			}
			ejbType = "C++";
			platFormVersion = "x.x";
		} else if (fileName.getName().endsWith(".xaml")) {
			// Only .xaml sets the WPF-present flag on objectHolder.
			objectHolder.getVbObjectHolder().setWPFfilePrecent(true);
			ejbVersion = "WPF";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		} 
		else if (fileName.getName().endsWith(".xaml.vb")) {
			// ".xaml.vb" is caught before the .vb test, so these files set neither the WPF nor the
			// VB flag.
			ejbVersion = "Code Behind VB";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".vb")) {
			objectHolder.getVbObjectHolder().setVBfilePrecent(true);
			ejbVersion = "VB";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".rpt")) {
			ejbVersion = "Visual Basic Crystal Report";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		 else if (fileName.getName().endsWith(".vbs")) {
			ejbVersion = "VBScript file";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".wsf")) {
			ejbVersion = "Windows scripting file";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".aspx")) {
			// Here .aspx is typed Visual Basic, while getWebFileType labels the same suffix an
			// ASP.NET Web Page.
			ejbVersion = "Active Server Pages Extended";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".asmx")) {
			ejbVersion = "Active Server Method File";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".resx")) {
			ejbVersion = "Resources file";
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".vc")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "VC";
			}
			ejbType = "Visual C++";
			platFormVersion = "x.x";
		} else if (fileName.getName().endsWith(".ocx")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "ActiveX Control";
			}
			ejbType = "ActiveX Control";
			platFormVersion = "x.x";
		}

		// No enterprise platform is set here, so a reused entry keeps the value it already had.
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap<String, EachProgram> chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

		// ".xaml.vb" files also end in ".vb", so they are scanned for service initiators too.
		if (fileName.getName().endsWith(".vb") || fileName.getName().endsWith(".xaml")) {
			// The initiator reader gets only the file and programMap, after this entry is
			// registered.
			new VBServiceInitiatorReader().getServiceInitiators(fileName, programMap);
		}
	}

	/**
	 * Only .yml and .yaml files get a category; anything else is filed under " ". No platform map
	 * is updated.
	 */
	public synchronized void getConfigFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";

		// Suffix tests are case-sensitive, so "app.YML" lands in the " " bucket.
		if (fileName.getName().endsWith(".yml") || fileName.getName().endsWith(".yaml")) {
			ejbVersion = "Config file";
			ejbType = "Configuration";
			platFormVersion = "x.x";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

	}

	/**
	 * This overload treats .yml and .yaml as Ansible; the four-argument overload recognises only
	 * .j2 for Ansible.
	 */
	public synchronized void getIACFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		// .tpl counts as Terraform alongside .tf and .tfvars.
		if (fileName.getName().endsWith(".tf") || fileName.getName().endsWith(".tfvars")
				|| fileName.getName().endsWith(".tpl")) {

			ejbVersion = "Terraform";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".pp")) {
			ejbVersion = "Puppet";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".yml") || fileName.getName().endsWith(".yaml") || fileName.getName().endsWith(".j2") ) {
			ejbVersion = "Ansible";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".rb")) {
			// Here .rb is Chef, while getWebFileType labels .rb as Ruby; which label applies
			// depends on the method the caller uses.
			ejbVersion = "Chef";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);
	}

	/**
	 * Registers .accdb files as MS Access and any other file under the " " placeholder. Only
	 * classifiedPrograms is updated; the four-argument overload also fills platformPrograms.
	 */
	public synchronized void getMSAccessFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		if (fileName.getName().endsWith(".accdb")) {
			ejbVersion = "MS Access";
			ejbType = "MS Access";
			platFormVersion = "x.x";

		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

	}
	
	

	/**
	 * Every file is typed PowerBuilder, and the suffix picks only the platform, " " when none
	 * matches. Unlike the five-argument overload, this one knows no .project, .mdi or .pbg and
	 * sets no project flag.
	 */
	public void getPowerBuilderFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String platform = " ";
		String programType = "PowerBuilder";
		String platFormVersion = "x.x";

		if (fileName.getName().endsWith(".pbl")) {
			platform = "Library file";
		}

		else if (fileName.getName().endsWith(".pdb")) {
			platform = "Dynamic link library file";
		}

		else if (fileName.getName().endsWith(".pbw")) {
			platform = "Workspace file";
		}

		else if (fileName.getName().endsWith(".pbt")) {
			platform = "Target file";
		}

		else if (fileName.getName().endsWith(".srd")) {
			platform = "DataWindow source file";
		}

		else if (fileName.getName().endsWith(".srw")) {
			platform = "Window source file";
		}

		else if (fileName.getName().endsWith(".srm")) {
			platform = "Menu source file";
		}

		else if (fileName.getName().endsWith(".sru")) {
			platform = "Custom user object file";
		}

		else if (fileName.getName().endsWith(".srs")) {
			platform = "Structure source file";
		}

		else if (fileName.getName().endsWith(".srp")) {
			platform = "Data pipeline source file";
		}

		else if (fileName.getName().endsWith(".srf")) {
			platform = "Function source file";
		}

		else if (fileName.getName().endsWith(".srq")) {
			platform = "Query source file";
		}

		else if (fileName.getName().endsWith(".sra")) {
			platform = "Application source file";
		}

		else if (fileName.getName().endsWith(".srj")) {
			platform = "Project file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

	}
	
	

	/**
	 * All files are typed Delphi here. The four-argument overload instead types .dpr and .dproj as
	 * Project Configuration and sets JEE as the enterprise platform.
	 */
	public void getDelphiFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String platform = " ";
		String programType = "Delphi";
		String platFormVersion = "x.x";

		if (fileName.getName().endsWith(".dpr")) {
			platform = "Project file";
		}

		else if (fileName.getName().endsWith(".dfm")) {
			platform = "form file";
		}
		
		else if (fileName.getName().endsWith(".pas")) {
			platform = "Source file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

	}
	
	/**
	 * The suffixes are distinct, so at most one of these independent ifs matches.
	 */
	public void getVisualFoxProFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		String platform = " ";
		String programType = "Visual FoxPro";
		String platFormVersion = "x.x";

		// An unknown suffix leaves the platform as " ", while the type stays Visual FoxPro.
		if (fileName.getName().endsWith(".act")) {
			platform = "Documenting Wizard action diagram";
		}
		if (fileName.getName().endsWith(".app")) {
			platform = "Generated application or Active Document";
		}
		if (fileName.getName().endsWith(".cdx")) {
			platform = "Compound index";
		}
		if (fileName.getName().endsWith(".chm")) {
			platform = "Compiled HTML Help";
		}
		if (fileName.getName().endsWith(".dbc")) {
			platform = "Database";
		}
		if (fileName.getName().endsWith(".dbf")) {
			platform = "Table";
		}
		if (fileName.getName().endsWith(".dbg")) {
			platform = "Debugger configuration";
		}
		if (fileName.getName().endsWith(".dct")) {
			platform = "Database memo";
		}
		if (fileName.getName().endsWith(".dcx")) {
			platform = "Database index";
		}
		if (fileName.getName().endsWith(".dep")) {
			platform = "Dependency file";
		}
		if (fileName.getName().endsWith(".err")) {
			platform = "Compilation error";
		}
		if (fileName.getName().endsWith(".esl")) {
			platform = "Visual FoxPro support library";
		}
		if (fileName.getName().endsWith(".exe")) {
			platform = "Executable program";
		}
		if (fileName.getName().endsWith(".fky")) {
			platform = "Macro";
		}
		if (fileName.getName().endsWith(".fll")) {
			platform = "Visual FoxPro Dynamic Link Library";
		}
		if (fileName.getName().endsWith(".fmt")) {
			platform = "Format File";
		}
		if (fileName.getName().endsWith(".fpt")) {
			platform = "Table memo";
		}
		if (fileName.getName().endsWith(".frt")) {
			platform = "Report memo";
		}
		if (fileName.getName().endsWith(".frx")) {
			platform = "Report";
		}
		if (fileName.getName().endsWith(".fxp")) {
			platform = "Compiled program";
		}
		if (fileName.getName().endsWith(".hlp")) {
			platform = "WinHelp";
		}
		if (fileName.getName().endsWith(".idx")) {
			platform = "Index, compact index";
		}
		if (fileName.getName().endsWith(".lbt")) {
			platform = "Label memo";
		}
		if (fileName.getName().endsWith(".lbx")) {
			platform = "Label";
		}
		if (fileName.getName().endsWith(".lst")) {
			platform = "Documenting Wizard list";
		}
		if (fileName.getName().endsWith(".mem")) {
			platform = "Variable save";
		}
		if (fileName.getName().endsWith(".mnt")) {
			platform = "Menu memo";
		}
		if (fileName.getName().endsWith(".mnx")) {
			platform = "Menu";
		}
		if (fileName.getName().endsWith(".mpr")) {
			platform = "Generated menu program";
		}
		if (fileName.getName().endsWith(".mpx")) {
			platform = "Compiled menu program";
		}
		if (fileName.getName().endsWith(".pjt")) {
			platform = "Project memo";
		}
		if (fileName.getName().endsWith(".pjx")) {
			platform = "Project";
		}
		if (fileName.getName().endsWith(".prg")) {
			platform = "Program";
		}
		if (fileName.getName().endsWith(".qpr")) {
			platform = "Generated query program";
		}
		if (fileName.getName().endsWith(".qpx")) {
			platform = "Compiled query program";
		}
		if (fileName.getName().endsWith(".sct")) {
			platform = "Form memo";
		}
		if (fileName.getName().endsWith(".scx")) {
			platform = "Form";
		}
		if (fileName.getName().endsWith(".spr")) {
			platform = "Generated Screen Program";
		}
		if (fileName.getName().endsWith(".spx")) {
			platform = "Compiled Screen Program";
		}
		if (fileName.getName().endsWith(".tbk")) {
			platform = "Memo backup";
		}
		if (fileName.getName().endsWith(".vct")) {
			platform = "Visual class library memo";
		}
		if (fileName.getName().endsWith(".vcx")) {
			platform = "Visual class library";
		}
		if (fileName.getName().endsWith(".vue")) {
			platform = "FoxPro 2.x view";
		}
		if (fileName.getName().endsWith(".win")) {
			platform = "Window file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

	}

	/**
	 * Only .sql files are typed DB Script, and any other file is filed under " ". No platform
	 * bucket is filled.
	 */
	public void getSQLFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		
		if (fileName.getName().endsWith(".sql")) {
			ejbVersion = "SQL File";
			ejbType = "DB Script";
			platFormVersion = "x.x";
		}
		
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap<String, EachProgram> programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);
		
		
	}
	
	/**
	 * Registers .inc files as Include File and anything else under " ", with JEE as the enterprise
	 * platform; only classifiedPrograms is updated.
	 */
	public void getIncFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap<String, Map<String, EachProgram>> classifiedPrograms) {
		
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		
		if (fileName.getName().endsWith(".inc")) {
			ejbVersion = "INC File";
			ejbType = "Include File";
			platFormVersion = "x.x";
		}
		
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap<String, EachProgram> programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);
		
		
	}
	
	
	/**
	 * Like the three-argument overload, but it also recognises .program and .scr and updates
	 * platformPrograms.
	 */
	public void getVisualFoxProFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap classifiedPrograms, HashMap platformPrograms) {
		String platform = " ";
		String programType = "Visual FoxPro";
		String platFormVersion = "x.x";

		if (fileName.getName().endsWith(".act")) {
			platform = "Documenting Wizard action diagram";
		}
		if (fileName.getName().endsWith(".app")) {
			platform = "Generated application or Active Document";
		}
		if (fileName.getName().endsWith(".cdx")) {
			platform = "Compound index";
		}
		if (fileName.getName().endsWith(".chm")) {
			platform = "Compiled HTML Help";
		}
		if (fileName.getName().endsWith(".dbc")) {
			platform = "Database";
		}
		if (fileName.getName().endsWith(".dbf")) {
			platform = "Table";
		}
		if (fileName.getName().endsWith(".dbg")) {
			platform = "Debugger configuration";
		}
		if (fileName.getName().endsWith(".dct")) {
			platform = "Database memo";
		}
		if (fileName.getName().endsWith(".dcx")) {
			platform = "Database index";
		}
		if (fileName.getName().endsWith(".dep")) {
			platform = "Dependency file";
		}
		if (fileName.getName().endsWith(".err")) {
			platform = "Compilation error";
		}
		if (fileName.getName().endsWith(".esl")) {
			platform = "Visual FoxPro support library";
		}
		if (fileName.getName().endsWith(".exe")) {
			platform = "Executable program";
		}
		if (fileName.getName().endsWith(".fky")) {
			platform = "Macro";
		}
		if (fileName.getName().endsWith(".fll")) {
			platform = "Visual FoxPro Dynamic Link Library";
		}
		if (fileName.getName().endsWith(".fmt")) {
			platform = "Format File";
		}
		if (fileName.getName().endsWith(".fpt")) {
			platform = "Table memo";
		}
		if (fileName.getName().endsWith(".frt")) {
			platform = "Report memo";
		}
		if (fileName.getName().endsWith(".frx")) {
			platform = "Report";
		}
		if (fileName.getName().endsWith(".fxp")) {
			platform = "Compiled program";
		}
		if (fileName.getName().endsWith(".hlp")) {
			platform = "WinHelp";
		}
		if (fileName.getName().endsWith(".idx")) {
			platform = "Index, compact index";
		}
		if (fileName.getName().endsWith(".lbt")) {
			platform = "Label memo";
		}
		if (fileName.getName().endsWith(".lbx")) {
			platform = "Label";
		}
		if (fileName.getName().endsWith(".lst")) {
			platform = "Documenting Wizard list";
		}
		if (fileName.getName().endsWith(".mem")) {
			platform = "Variable save";
		}
		if (fileName.getName().endsWith(".mnt")) {
			platform = "Menu memo";
		}
		if (fileName.getName().endsWith(".mnx")) {
			platform = "Menu";
		}
		if (fileName.getName().endsWith(".mpr")) {
			platform = "Generated menu program";
		}
		if (fileName.getName().endsWith(".mpx")) {
			platform = "Compiled menu program";
		}
		if (fileName.getName().endsWith(".pjt")) {
			platform = "Project memo";
		}
		if (fileName.getName().endsWith(".pjx")) {
			platform = "Project";
		}
		if (fileName.getName().endsWith(".prg")) {
			platform = "Program";
		}
		if (fileName.getName().endsWith(".qpr")) {
			platform = "Generated query program";
		}
		if (fileName.getName().endsWith(".qpx")) {
			platform = "Compiled query program";
		}
		if (fileName.getName().endsWith(".sct")) {
			platform = "Form memo";
		}
		if (fileName.getName().endsWith(".scx")) {
			platform = "Form";
		}
		if (fileName.getName().endsWith(".spr")) {
			platform = "Generated Screen Program";
		}
		if (fileName.getName().endsWith(".spx")) {
			platform = "Compiled Screen Program";
		}
		if (fileName.getName().endsWith(".tbk")) {
			platform = "Memo backup";
		}
		if (fileName.getName().endsWith(".vct")) {
			platform = "Visual class library memo";
		}
		if (fileName.getName().endsWith(".vcx")) {
			platform = "Visual class library";
		}
		if (fileName.getName().endsWith(".vue")) {
			platform = "FoxPro 2.x view";
		}
		if (fileName.getName().endsWith(".win")) {
			platform = "Window file";
		}
		if (fileName.getName().endsWith(".program")) {
			platform = "Program file";
		}
		if (fileName.getName().endsWith(".scr")) {
			platform = "source file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}
	
	

	/**
	 * Same typing as the three-argument overload, plus a platformPrograms bucket under "SQL File"
	 * or " ".
	 */
	public void getSQLFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap classifiedPrograms, HashMap platformPrograms) {
		
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		
		if (fileName.getName().endsWith(".sql")) {
			ejbVersion = "SQL File";
			ejbType = "DB Script";
			platFormVersion = "x.x";
		}
		
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);
		
		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);
		
		
	}

	/**
	 * Only interfaces are registered, keyed by the declared interface name, or by the program name
	 * when none is found. For .svc.cs files the WCF reader is never called.
	 */
	public synchronized void populateWCFContract(File fileName, Map wcfContractMap) {
		if ((fileName.getName().endsWith(".svc.cs")
				|| new WCFServiceReader().getCSharpWCFInterface(fileName, wcfContractMap))
				&& new CSharpServiceInitiatorReader().isInterface(fileName)) {
			String interfaceName = new CSharpServiceInitiatorReader().getInterfaceName(fileName);
			if (interfaceName != null) {
				// The value is the File itself, and a later file declaring the same interface name
				// replaces it.
				wcfContractMap.put(interfaceName, fileName);
			} else {
				wcfContractMap.put(AmazeFileUtil.getProgramName(fileName), fileName);
			}
		}
	}

	/**
	 * Keyed by the bare file name, so two DAO files with the same name in different folders share
	 * one key and the later one replaces the earlier. Interfaces are excluded.
	 */
	public void populateDaoMap(File fileName, Map daoMap) {
		// getDAOClass is given daoMap while this method is filling it. The interface check runs
		// last, only for files it has accepted.
		if ((fileName.getName().endsWith(".java") || fileName.getName().endsWith(".cs"))
				&& new DAOReader().getDAOClass(fileName, daoMap)
				&& !new CSharpServiceInitiatorReader().isInterface(fileName)) {
			daoMap.put(fileName.getName().trim(), fileName);
		}
	}

	/**
	 * Collects the batch classes that .sh and .jil files launch, keyed in batchMap by the bare
	 * class name. Only Java-style references that start with "com." or "com/" are recognised.
	 */
	public synchronized void populateBatchMap(File fileName, Map batchMap, Map programMap) {
		if (fileName.getName().endsWith(".sh")) {
			try (BufferedReader shellReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				// Every line of the script is scanned, and each reference found adds a key to
				// batchMap.
				while ((line = shellReader.readLine()) != null) {
					// indexOf finds the first "com." on the line, so a line with several
					// references contributes only its first, unlike the JIL branch.
					int indexOfCom = line.indexOf("com.");
					// An index of 0 counts as not found, so a reference at the very start of a
					// line falls through to the "com/" search, and the line is skipped if that
					// also starts at 0.
					if (indexOfCom <= 0) {
						indexOfCom = line.indexOf("com/");
					}
					// The length guard needs at least one character after the prefix, so a line
					// that is only "xcom." is skipped.
					if (indexOfCom > 0 && line.length() > indexOfCom + 4) {
						// Worked example: "java -cp app.jar com.demo.batch.RunJob arg1". The text
						// from "com." to the end of the line is taken, its first space-separated
						// token is "com.demo.batch.RunJob", and its last dot-separated token gives
						// "RunJob".
						String calledBatch = line.substring(indexOfCom, line.length());
						if (calledBatch != null && calledBatch.trim().length() > 0) {
							StringTokenizer tokenizerBatch = new StringTokenizer(calledBatch, " ");
							// The tail starts with "com", so it always has a first token.
							calledBatch = tokenizerBatch.nextToken();
							if (calledBatch != null) {
								if (calledBatch.lastIndexOf(".") > 0) {
									tokenizerBatch = new StringTokenizer(calledBatch, ".");
								}
								// The "/" tokenizer is assigned last, so it wins when a reference
								// has both separators: "com/demo/RunJob.class" yields
								// "RunJob.class".
								if (calledBatch.lastIndexOf("/") > 0) {
									tokenizerBatch = new StringTokenizer(calledBatch, "/");
								}
								// the last package segment is the class name
								String calledBatchClassName = "";
								while (tokenizerBatch.hasMoreTokens()) {
									calledBatchClassName = tokenizerBatch.nextToken();
								}
								if (calledBatchClassName != null && calledBatchClassName.trim().length() > 0) {
									String calledBatchClassName1 = "";
									StringTokenizer tokenizerBatch1 = new StringTokenizer(calledBatchClassName, " ");
									if (tokenizerBatch1.hasMoreTokens()) {
										calledBatchClassName1 = tokenizerBatch1.nextToken();
									}
									// A reference ending in a jar name, such as "com/demo/app.jar"
									// giving "app.jar", is not a class and is skipped.
									if (!calledBatchClassName1.endsWith(".jar")) {
										// When programMap already holds this script, that same
										// entry is renamed and retyped to Java/Batch. Every
										// reference in the file then shares it, so all their
										// batchMap keys point to one object named after the last
										// reference.
										EachProgram currentProgram = (EachProgram) programMap.get(fileName.getAbsolutePath());
										if (currentProgram == null)
											currentProgram = new EachProgram();
										currentProgram.setProgramName(calledBatchClassName1);
										currentProgram.setProgramType("Java");
										currentProgram.setPlatform("Batch");
										batchMap.put(calledBatchClassName1, currentProgram);
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				logger.error(FunctionalUtils.getExceptionStackTrace(ex));
			}
		} else if (fileName.getName().endsWith(".jil")) {
			try (BufferedReader jilReader = new ProgramReader().getReader(fileName)) {
				String line = "";
				while ((line = jilReader.readLine()) != null) {
					// only command lines name the called batch class
					if (!line.contains("command:")) {
						continue;
					}
					// lastIndexOf picks the last class reference on a command line.
					int indexOfCom = line.lastIndexOf("com.");
					if (indexOfCom <= 0) {
						indexOfCom = line.lastIndexOf("com/");
					}
					if (indexOfCom > 0 && line.length() > indexOfCom + 4) {
						// Unlike the shell branch, the whole tail is split on "." before splitting
						// on spaces. "command: java com.demo.Job arg" gives tokens "com", "demo"
						// and "Job arg", and the space split then leaves "Job".
						String calledBatch = line.substring(indexOfCom, line.length());
						if (calledBatch != null && calledBatch.trim().length() > 0) {
							// calledBatch always starts with "com." or "com/", so one of the two
							// tokenizers below is always created.
							StringTokenizer tokenizerBatch = null;
							if (calledBatch.lastIndexOf(".") > 0) {
								tokenizerBatch = new StringTokenizer(calledBatch, ".");
							}
							if (calledBatch.lastIndexOf("/") > 0) {
								tokenizerBatch = new StringTokenizer(calledBatch, "/");
							}
							String calledBatchClassName = "";
							while (tokenizerBatch.hasMoreTokens()) {
								calledBatchClassName = tokenizerBatch.nextToken();
							}
							if (calledBatchClassName != null && calledBatchClassName.trim().length() > 0) {
								String calledBatchClassName1 = "";
								StringTokenizer tokenizerBatch1 = new StringTokenizer(calledBatchClassName, " ");
								if (tokenizerBatch1.hasMoreTokens()) {
									calledBatchClassName1 = tokenizerBatch1.nextToken();
								}
								if (!calledBatchClassName1.endsWith(".jar")) {
									EachProgram currentProgram = (EachProgram) programMap.get(fileName.getAbsolutePath());
									if (currentProgram == null)
										currentProgram = new EachProgram();
									currentProgram.setProgramName(calledBatchClassName1);
									currentProgram.setProgramType("Java");
									currentProgram.setPlatform("Batch");
									batchMap.put(calledBatchClassName1, currentProgram);
								}
							}
						}
					}
				}
			} catch (Exception e) {
				// As in the .NET fallback scan, a failure here is printed to standard error
				// instead of being logged.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Classifies COBOL-family files: .cbl files by content, .jcl as Mainframe and .cl as AS/400,
	 * also flagging the project kind on objectHolder. Any other file is filed under " ".
	 */
	public void getCobolFileType(File fileName, HashMap<String, EachProgram> programMap, HashMap classifiedPrograms, HashMap platformPrograms, ObjectHolder objectHolder) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";

		boolean cblFilePresent = false;

			// Only ".cbl" and ".CBL" are read; mixed-case suffixes such as ".Cbl" keep the
			// placeholder.
			if (fileName.getName().endsWith(".cbl") || fileName.getName().endsWith(".CBL")) {

				platFormVersion = "x.x";
				cblFilePresent = true;

				try (BufferedReader cobolReader = new ProgramReader().getReader(fileName)) {

					String line = "";
					// Lines are trimmed, and the first AS/400 or CICS marker decides. A .cbl file
					// with neither marker keeps the " " placeholder category.
					while ((line = cobolReader.readLine()) != null) {
						line = line.trim();
						if (line.contains("READ SUBFILE") || line.contains("WRITE SUBFILE")) {
							ejbVersion = "AS/400";
							ejbType = "AS/400";
							objectHolder.setCOBOLAS400Project(true);
							break;
						} else if (line.contains("EXEC CICS")) {
							ejbVersion = "Mainframe";
							ejbType = "Mainframe";
							objectHolder.setCOLOMainFrameProject(true);
							break;
						}

					}

				} catch (Exception ex) {
					logger.error(FunctionalUtils.getExceptionStackTrace(ex));
				}

			}

		// .jcl and .cl are decided by suffix alone. A .cbl file ends in neither, so this cannot
		// override its content result.
		if (fileName.getName().endsWith(".jcl")) {
			ejbVersion = "Mainframe";
			ejbType = "Mainframe";
			objectHolder.setCOLOMainFrameProject(true);
		} else if (fileName.getName().endsWith(".cl")) {
			ejbVersion = "AS/400";
			ejbType = "AS/400";
			objectHolder.setCOBOLAS400Project(true);
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Same typing as the three-argument overload, and the entry is also filed in platformPrograms
	 * by platform.
	 */
	public synchronized void getMSAccessFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		if (fileName.getName().endsWith(".accdb")) {
			ejbVersion = "MS Access";
			ejbType = "MS Access";
			platFormVersion = "x.x";

		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);

		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Handles only .vc and .ocx, with the same IUnknown-based COM choice as getC_Cpp_Vb_FileType;
	 * any other file is filed under " ".
	 */
	public synchronized void getVCFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		if (fileName.getName().endsWith(".vc")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "VC";
			}
			ejbType = "Visual C++";
			platFormVersion = "x.x";
		} else if (fileName.getName().endsWith(".ocx")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "ActiveX Control";
			}
			ejbType = "ActiveX Control";
			platFormVersion = "x.x";
		}
	
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Unlike the three-argument overload, this one also files the entry in platformPrograms.
	 */
	public synchronized void getIACFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		if (fileName.getName().endsWith(".tf") || fileName.getName().endsWith(".tfvars")
				|| fileName.getName().endsWith(".tpl")) {

			ejbVersion = "Terraform";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".pp")) {
			ejbVersion = "Puppet";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".j2")) {

			ejbVersion = "Ansible";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		else if (fileName.getName().endsWith(".rb")) {
			ejbVersion = "Chef";
			ejbType = "IAC Automation";
			platFormVersion = "x.x";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Same platforms as the three-argument overload, with JEE as the enterprise platform and a
	 * platformPrograms bucket as well.
	 */
	public void getDelphiFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms) {
		String platform = " ";
		String programType = "Delphi";
		String platFormVersion = "x.x";

		// A .dproj file counts as a Delphi project file and, like .dpr, is typed as Project
		// Configuration.
		if (fileName.getName().endsWith(".dpr") || fileName.getName().endsWith(".dproj")) {
			platform = "Project file";
			programType = "Project Configuration";
		}

		else if (fileName.getName().endsWith(".dfm")) {
			platform = "form file";
		}
		
		else if (fileName.getName().endsWith(".pas")) {
			platform = "Source file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}

	/**
	 * Every file is typed PowerBuilder and gets JEE as its enterprise platform. The suffix picks
	 * the platform, with " " for an unknown one.
	 */
	public void getPowerBuilderFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms, ObjectHolder objectHolder) {
		String platform = " ";
		String programType = "PowerBuilder";
		String platFormVersion = "x.x";

		// This is an independent if, so a ".project" file keeps "ProjectConfiguration" as its
		// platform version.
		if (fileName.getName().endsWith(".project")) {
			platform = "PowerBuilder ProjectConfiguration";
			platFormVersion = "ProjectConfiguration";
		}
		
		
		if (fileName.getName().endsWith(".pbl")) {
			platform = "Library file";
		}

		else if (fileName.getName().endsWith(".pdb")) {
			platform = "Dynamic link library file";
		}

		else if (fileName.getName().endsWith(".pbw")) {
			// Workspace and project files mark the whole run as a PowerBuilder project.
			platform = "Workspace file";
			objectHolder.setPowerBuilderProject(true);
		}

		else if (fileName.getName().endsWith(".pbt")) {
			platform = "Target file";
		}

		else if (fileName.getName().endsWith(".srd")) {
			platform = "DataWindow source file";
		}

		else if (fileName.getName().endsWith(".srw")) {
			platform = "Window source file";
		}

		else if (fileName.getName().endsWith(".srm")) {
			platform = "Menu source file";
		}

		else if (fileName.getName().endsWith(".sru")) {
			platform = "Custom user object file";
		}

		else if (fileName.getName().endsWith(".srs")) {
			platform = "Structure source file";
		}

		else if (fileName.getName().endsWith(".srp")) {
			platform = "Data pipeline source file";
		}

		else if (fileName.getName().endsWith(".srf")) {
			platform = "Function source file";
		}

		else if (fileName.getName().endsWith(".srq")) {
			platform = "Query source file";
		}

		else if (fileName.getName().endsWith(".sra")) {
			platform = "Application source file";
		}

		else if (fileName.getName().endsWith(".srj")) {
			platform = "Project file";
			objectHolder.setPowerBuilderProject(true);
		}else if(fileName.getName().endsWith(".mdi")){
			// .mdi and .pbg share one UI-file platform label.
			platform = "Power Builder UI file";
		}
		else if(fileName.getName().endsWith(".pbg")){
			platform = "Power Builder UI file";
		}

		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(programType);
		currentProgram.setPlatform(platform);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

	}
	
	/**
	 * .vb, .ocx, .frm and .cls files go through the IUnknown COM check, .vb files are then
	 * rescanned for one import, and anything unmatched is filed under " ".
	 */
	public synchronized void getVisualBasicFileType(File fileName, HashMap<String, EachProgram> programMap,
			HashMap classifiedPrograms, HashMap platformPrograms) {
		String ejbVersion = " ";
		String ejbType = " ";
		String platFormVersion = "x.x";
		// This is an independent if; its type is kept only because ".vbproj" matches none of the
		// chain below.
		if (fileName.getName().endsWith(".vbproj")) {
			ejbVersion = "VB ProjectConfiguration";
			ejbType = "ProjectConfiguration";
		}
		if (fileName.getName().endsWith(".vb")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "VB";
			}
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		} else if (fileName.getName().endsWith(".ocx")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "ActiveX Control";
			}
			ejbType = "ActiveX Control";
			platFormVersion = "x.x";
		} else if (fileName.getName().endsWith(".frm")) {
			boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
			if (iUnKnownPresent) {
				ejbVersion = "COM";
			} else {
				ejbVersion = "UI";
			}
			ejbType = "Visual Basic";
			platFormVersion = "x.x";
		}
		else if (fileName.getName().endsWith(".cls")) {
				boolean iUnKnownPresent = new IUnknownReader().getIknownInterface(fileName);
				if (iUnKnownPresent) {
					ejbVersion = "COM";
				} else {
					ejbVersion = "VB";
				}
				ejbType = "Visual Basic";
				platFormVersion = "x.x";		
		}
		
		if(fileName.getName().endsWith(".vb")) {
			try (BufferedReader vbReader = new ProgramReader().getReader(fileName)) {
				String line = null;
				while ((line = vbReader.readLine()) != null) {
					line = line.trim();
					if (ReaderUtil.isCommentedOrEmptyLine(line)) {
						continue;
					}
					// A Telerik import found anywhere in a .vb file overrides the COM or VB result
					// above.
					if(line.contains("Imports") && line.contains("Telerik.OpenAccess"))
					{
						
								ejbVersion = "Telerik";
								ejbType = "Visual Basic";
								platFormVersion = "x.x";
								break;
					
					}
					
				}
			}
				catch (Exception e) {
					logger.error(FunctionalUtils.getExceptionStackTrace(e));
				}
				
		}
	
		EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
		if (currentProgram == null)
			currentProgram = new EachProgram();
		currentProgram.setProgramCanonicalPath(fileName.getPath());
		currentProgram.setProgramName(fileName.getName());
		currentProgram.setProgramType(ejbType);
		currentProgram.setPlatform(ejbVersion);
		currentProgram.setPlatformVersion(platFormVersion);
		currentProgram.setEnterprisePlatform("JEE");
		programMap.put(fileName.getAbsolutePath(), currentProgram);

		// classify program in map with file type
		HashMap programTypeMap = (HashMap) classifiedPrograms.get(currentProgram.getProgramType());
		if (programTypeMap == null)
			programTypeMap = new HashMap<String, EachProgram>();
		programTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		classifiedPrograms.put(currentProgram.getProgramType(), programTypeMap);

		// add the program in platform map for chart representation with platform type
		HashMap chartTypeMap = (HashMap) platformPrograms.get(currentProgram.getPlatform());
		if (chartTypeMap == null)
			chartTypeMap = new HashMap<String, EachProgram>();
		chartTypeMap.put(fileName.getAbsolutePath(), currentProgram);
		platformPrograms.put(currentProgram.getPlatform(), chartTypeMap);

		
	}
	
	/**
	 * Records which file implements an interface, keyed by the simple name. Lists naming
	 * Serializable anywhere are dropped whole.
	 */
	private void populateInterfaceImplMap(Map<String, String> interImplMap, String interfaceLine ,String filePath) {
		
			if(interfaceLine.contains("Serializable")) {
				return;
			}
			// Only the text after the last "." is kept: "java.util.List" becomes "List". A comma
			// list is not split, so "x.A, B" is stored as "A, B".
			if (interfaceLine.contains(".")) {
				interfaceLine = interfaceLine.trim();
				interfaceLine = interfaceLine.substring(interfaceLine.lastIndexOf(".") + 1);
				interImplMap.put(interfaceLine, filePath);
			}

			else {

				// A name with no dot, such as "Runnable", is stored as given. A later file
				// implementing the same name replaces this path.
				interImplMap.put(interfaceLine, filePath);
			}

	}

}
