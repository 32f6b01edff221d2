/*
 * Generates the source and configuration files for a Quartz job that runs inside a generated
 * Spring application. writeTimerService writes service/SimpleJob.java. writeTimerServiceConfig
 * writes a channels class that declares the job factory, scheduler, trigger, Quartz properties and
 * job detail beans. writeTimerServiceSpringConfigContent writes the AutowiringSpringBeanJobFactory
 * that the config class uses by simple name. writeTimerServiceQuartzFile and
 * writeApplicationPropertyFile supply quartz.properties and the simplejob.frequency key that the
 * generated beans read. The only shared state is the static logger, so the methods can be called
 * in any order, but the generated files only work when all of them are present.
 */
package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Class TimerServiceWriter.
 */
public class TimerServiceWriter {

	/** The logger. */
	private static Logger logger = LogManager.getLogger(TimerServiceWriter.class);

	/**
	 * Write timer service.
	 *
	 * @param location
	 *            the location
	 * @param packageName
	 *            the package name
	 * @param serviceName
	 *            the service name
	 * @param outboundContent
	 *            the outbound content
	 * @param importStatement
	 *            the import statement
	 * @throws IOException
	 *             the IO exception
	 */
	public void writeTimerService(String location, String packageName, String serviceName, String outboundContent,
								  Set<String> importStatement) throws IOException {
		// The name must match the generated config, which imports packageName.service.SimpleJob
		// and calls setJobClass(SimpleJob.class), so renaming it here also means changing
		// generateImports and generateSimpleJobDetail.
		final String className = "SimpleJob";
		// The directory is created before the file name is appended, so createDirectory receives
		// only the folder; for example "/out/src" becomes "/out/src/service/SimpleJob.java".
		location = location + File.separator + "service";// makefile directory
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

		// The caller's set is changed in place, so the caller sees these lines afterwards; being a
		// Set, repeated imports collapse to one, and its iteration order decides the emitted
		// import order.
		importStatement.add("import java.util.Map;");
		importStatement.add("import org.quartz.Job;");
		importStatement.add("import org.quartz.JobExecutionContext;");
		importStatement.add("import org.springframework.integration.annotation.Filter;");
		importStatement.add("import org.springframework.messaging.handler.annotation.Headers;");
		importStatement.add("import org.springframework.integration.annotation.Router;");
		importStatement.add("import org.springframework.integration.annotation.Splitter;");
		importStatement.add("import org.springframework.integration."
				+ "annotation.Aggregator;");
		importStatement.add("import org.apache.commons.lang3.StringUtils;");
		importStatement.add("import org.springframework.integration.annotation.MessagingGateway;");
		importStatement.add("import org.springframework.integration.annotation.Gateway;");

		// Imports are joined with the platform line separator while the rest of the text uses
		// "\r\n", so a file generated on a non-Windows host can mix line endings.
		final StringBuilder importContent = new StringBuilder();
		importStatement.stream()
				.forEach(imports -> importContent.append(imports).append(System.lineSeparator()));

		// The body of execute sits entirely inside a block comment, so the generated class needs
		// only the Quartz Job types to compile.
		String content = "package " + packageName + ".service;" + "\r\n" + "\r\n"
				+ importContent.toString() + "\r\n"
				+ "public class SimpleJob implements Job {" + "\r\n"
				+ "\r\n"
				+ "\t@Override" + "\r\n"
				+ "\tpublic void execute(JobExecutionContext jobExecutionContext) {" + "\r\n"
				+ "                //To do " + "\r\n"
				+ "\t\t//Start channel and message need to be prepared and send" + "\r\n"
				+ "\t\t/*SubscribableChannel  start_channel_"
				+ "InitializeSystemAvailability" + " = "
				+ "\t(SubscribableChannel) context.getBean(START_CHANNEL_SERVICE);" + "\r\n"
				+ "\t\tfinal Message<MessageHolder> message = MessageBuilder.withPayload(msgHolder).build();" + "\r\n"
				+ "\t\tMessageHolder holder = (MessageHolder) message.getPayload();" + "\r\n"
				+ "\t\tstart_channel_" + "InitializeSystemAvailability" + ".send(message);*/"
				+ "\t}" + "\r\n"
				+ "\r\n"
				+ " }";
		final String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
		final String getAuthorInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();
		// The content is built just above with a "package" prefix, so this branch is always taken.
		if (content.startsWith("package")) {
			final String[] fileContentList = content.split(";");
			content = content.replaceAll("package " + packageName + ".service;", fileContentList[0] +
					";".concat("\r\n" + copyRightInfo + "\r\n")
							.concat("\r\n" + getAuthorInfo + "\r\n"));
		}
		// Try-with-resources closes the writer; a write failure is logged and not rethrown, so the
		// caller gets no exception from this step.
		try (final BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write(content);// Write service java file into directory
		} catch (final IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Write timer service config.
	 *
	 * @param location
	 *            the location
	 * @param packageName
	 *            the package name
	 * @param serviceName
	 *            the service name
	 * @param inputMessage
	 *            the input message
	 * @param outboundContent
	 *            the outbound content
	 */
	public void writeTimerServiceConfig(String location, String packageName, String serviceName, String inputMessage,
										String outboundContent) {
		// For serviceName "Orders" this produces channels/OrdersJobSchedulerChannels.java; the
		// same name is passed to generateClassLevelDeclaration so the generated logger is bound to
		// this class.
		final String className = serviceName.concat("JobSchedulerChannels");
		location = location + File.separator + "channels";// makefile directory
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";
		// The write order fixes the file layout: package line, header blocks, imports, class
		// annotations, class header, then the beans.
		try (final BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".channels;" + "\n");
			bw.write("\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			// The generated imports include packageName.service.SimpleJob, which links this file
			// to the output of writeTimerService.
			bw.write(generateImports(packageName) + "\n");
			bw.write("\n");
			bw.write("@Configuration\r\n"
					+ "@Controller" + "\r\n");
			bw.write("public class " + className + " {" + "\n");
			bw.write("\n");
			bw.write(generateClassLevelDeclaration(className) + "\n");
			bw.write("\n");
			// The jobFactory bean creates AutowiringSpringBeanJobFactory without an import,
			// relying on that class being written to the same channels package by
			// writeTimerServiceSpringConfigContent.
			bw.write(generateJobFactory() + "\n");
			bw.write("\n");
			bw.write(generateSchedulerFactoryBean() + "\n");
			bw.write("\n");
			// The trigger reads ${simplejob.frequency}, which writeApplicationPropertyFile appends
			// to application.yml.
			bw.write(generateSimpleJobTrigger() + "\n");
			bw.write("\n");
			bw.newLine();
			// Spring beans do not depend on where they are declared in the class, so
			// quartzProperties and simpleJobDetail can follow the beans that use them.
			bw.write(generateQuartzProperties());
			bw.newLine();
			bw.write(generateSimpleJobDetail());
			bw.newLine();
			bw.write("}");
		} catch (final IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Write timer service spring config content.
	 *
	 * @param location
	 *            the location
	 * @param packageName
	 *            the package name
	 * @param serviceName
	 *            the service name
	 */
	public void writeTimerServiceSpringConfigContent(String location, String packageName, String serviceName) {
		// This file goes into the same channels directory as the scheduler config, which lets that
		// config use the class by simple name.
		final String className = "AutowiringSpringBeanJobFactory";
		location = location + File.separator + "channels";// makefile directory
		AmazeFileUtil.createDirectory(location);
		location = location + File.separator + className + ".java";

		try (final BufferedWriter bw = new ProgramWriter().genTemp(location);) {
			bw.write("package " + packageName + ".channels;" + "\n");
			bw.write("\n");
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
			bw.newLine();
			bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
			bw.newLine();
			bw.write(generateConfigImports() + "\n");
			bw.write("\n");
			// Extending SpringBeanJobFactory lets the generated createJobInstance override
			// autowire each new job, so SimpleJob can receive injected beans.
			bw.write("public class " + className
					+ " extends SpringBeanJobFactory implements ApplicationContextAware {" + "\n");
			bw.write("\n");
			bw.write(generateVariables() + "\n");
			bw.write("\n");
			bw.write(generateSetAppContext() + "\n");
			bw.write("\n");
			bw.write(generateCreateJobInstance() + "\n");
			bw.write("\n");
			bw.newLine();
			bw.write("}");
		} catch (final IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Write timer service quartz file.
	 *
	 * @param location
	 *            the location
	 * @param serviceName
	 *            the service name
	 */
	public void writeTimerServiceQuartzFile(String location, String serviceName) {
		// No directory is created here, so location must already exist; the generated
		// quartzProperties bean loads "/quartz.properties" from the classpath root, so location
		// has to end up on that root.
		location = location + File.separator + "quartz.properties";
		try (final BufferedWriter bw = new ProgramWriter().genTemp(location);) {

			// For serviceName "Orders" the instance name is
			// "Orders_scheduler_job_spring_integration_trigger"; the in-memory RAMJobStore means
			// scheduled state is lost on restart, and five threads are available for jobs.
			final String quartzContent = "org.quartz.scheduler.instanceName=" + serviceName
					+ "_scheduler_job_spring_integration_trigger" + "\r\n"
					+ "org.quartz.scheduler.instanceId=AUTO" + "\r\n"
					+ "org.quartz.threadPool.threadCount=5" + "\r\n"
					+ "org.quartz.jobStore.class=org.quartz.simpl.RAMJobStore";
			bw.write(quartzContent);
			bw.newLine();
			bw.newLine();
		} catch (final IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Write application property file.
	 *
	 * @param location
	 *            the location
	 * @param serviceName
	 *            the service name
	 */
	public void writeApplicationPropertyFile(String location, String serviceName) {

		location = location + File.separator + "application.yml";
		BufferedReader br = null;
		String line = "";
		boolean isAlreadyPresent = false;
		// Read existing file & check app config already in file..
		try {
			// Reading first makes repeated calls idempotent: once the frequency line exists, later
			// calls append nothing.
			br = new ProgramReader().getReader(location);
			while ((line = br.readLine()) != null) {
				// The check matches this exact indented text as a substring, so only a line
				// carrying this value counts as already present.
				if (line.contains("  frequency: 5000000")) {
					isAlreadyPresent = true;
					break;
				}
			}
			// The reader is closed before Files.write opens the same path for appending.
			br.close();

			// The value is in milliseconds, because the generated trigger passes it to
			// setRepeatInterval; 5,000,000 ms is 5,000 seconds, about 83.3 minutes between
			// firings.
			final String content = "simplejob: " + "\r\n" +
					"  frequency: 5000000" + "\n\n";
			// if content is not already in file.
			if (!isAlreadyPresent) {
				// APPEND without CREATE requires the file to exist; the bytes use the platform
				// default charset.
				Files.write(Paths.get(location), content.getBytes(), StandardOpenOption.APPEND);
			}
		} catch (final IOException e) {
			logger.error(FunctionalUtils.getExceptionStackTrace(e));
		}
	}

	/**
	 * Generate imports.
	 *
	 * @param packageName
	 *            the package name
	 * @return the string
	 */
	private String generateImports(String packageName) {
		// Returns the import block for the scheduler config; its last import ties the config to
		// the SimpleJob class generated under packageName.service.
		return "import java.io.IOException;" + "\r\n"
				+ "import java.util.Properties;" + "\r\n"
				+ "import org.quartz.JobDetail;" + "\r\n"
				+ "import org.quartz.SimpleTrigger;" + "\r\n"
				+ "import org.quartz.Trigger;" + "\r\n"
				+ "import org.quartz.spi.JobFactory;" + "\r\n"
				+ "import org.springframework.beans.factory.annotation.Qualifier;" + "\r\n"
				+ "import org.springframework.beans.factory.annotation.Value;" + "\r\n"
				+ "import org.springframework.beans.factory.config.PropertiesFactoryBean;" + "\r\n"
				+ "import org.springframework.context.ApplicationContext;" + "\r\n"
				+ "import org.springframework.context.annotation.Bean;" + "\r\n"
				+ "import org.springframework.context.annotation.Configuration;" + "\r\n"
				+ "import org.springframework.stereotype.Controller;" + "\r\n"
				+ "import org.springframework.core.io.ClassPathResource;" + "\r\n"
				+ "import org.springframework.scheduling.quartz.JobDetailFactoryBean;" + "\r\n"
				+ "import org.springframework.scheduling.quartz.SchedulerFactoryBean;" + "\r\n"
				+ "import org.springframework.scheduling.quartz.SimpleTriggerFactoryBean;" + "\r\n"
				+ "import " + packageName + ".service.SimpleJob;" + "\r\n" + ";";
	}

	/**
	 * Generate annotations.
	 *
	 * @param packageName
	 *            the package name
	 * @return the string
	 */
	private String generateAnnotations(String packageName) {
		// Returns the same text whatever packageName is.
		return "@Configuration";
	}

	/**
	 * Generate class level declaration.
	 *
	 * @param serviceName
	 *            the service name
	 * @return the string
	 */
	private String generateClassLevelDeclaration(String serviceName) {
		// For the argument "OrdersJobSchedulerChannels" this yields a tab-indented slf4j field
		// calling getLogger(OrdersJobSchedulerChannels.class); the generated scheduler and trigger
		// beans log through it.
		return "\tprivate static final org.slf4j.Logger logger = "
						+ "org.slf4j.LoggerFactory.getLogger(" + serviceName + ".class);" + "\r\n";
	}

	/**
	 * Generate job factory.
	 *
	 * @return the string
	 */
	private String generateJobFactory() {
		// The generated bean hands the application context to the autowiring factory, which keeps
		// it for injecting dependencies into jobs.
		return "\t@Bean" + "\r\n"
				+ "\tpublic JobFactory jobFactory(ApplicationContext applicationContext) {" + "\r\n"
				+ "\t\tAutowiringSpringBeanJobFactory jobFactory = new AutowiringSpringBeanJobFactory();"
				+ "\r\n"
				+ "\t\tjobFactory.setApplicationContext(applicationContext);" + "\r\n"
				+ "\t\treturn jobFactory;" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate scheduler factory bean.
	 *
	 * @return the string
	 */
	private String generateSchedulerFactoryBean() {
		// The generated parameters are resolved by type and name against the jobFactory and
		// simpleJobTrigger beans, and quartzProperties() supplies the settings loaded from
		// quartz.properties.
		return "\t@Bean" + "\r\n"
				+ "\tpublic SchedulerFactoryBean schedulerFactoryBean(JobFactory jobFactory, Trigger simpleJobTrigger)"
				+ "\r\n"
				+ "\t\t\tthrows IOException {" + "\r\n"
				+ "\t\tSchedulerFactoryBean factory = new SchedulerFactoryBean();" + "\r\n"
				+ "\t\tfactory.setJobFactory(jobFactory);" + "\r\n"
				+ "\t\tfactory.setQuartzProperties(quartzProperties());" + "\r\n"
				+ "\t\tfactory.setTriggers(simpleJobTrigger);" + "\r\n"
				+ "\t\tlogger.info(\"starting jobs....\");" + "\r\n"
				+ "\t\treturn factory;" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate simple job trigger.
	 *
	 * @return the string
	 */
	private String generateSimpleJobTrigger() {
		// The @Qualifier picks the bean named simpleJobDetail; the trigger fires at once and then
		// repeats without end, every frequency milliseconds.
		return "\t@Bean" + "\r\n"
				+ "\tpublic SimpleTriggerFactoryBean simpleJobTrigger(@Qualifier(\"simpleJobDetail\") JobDetail jobDetail,"
				+ "\r\n"
				+ "\t\t\t@Value(\"${simplejob.frequency}\") long frequency) {" + "\r\n"
				+ "\t\tlogger.info(\"simpleJobTrigger\");" + "\r\n"
				+ "\t\tSimpleTriggerFactoryBean factoryBean = new SimpleTriggerFactoryBean();" + "\r\n"
				+ "\t\tfactoryBean.setJobDetail(jobDetail);" + "\r\n"
				+ "\t\tfactoryBean.setStartDelay(0L);" + "\r\n"
				+ "\t\tfactoryBean.setRepeatInterval(frequency);" + "\r\n"
				+ "\t\tfactoryBean.setRepeatCount(SimpleTrigger.REPEAT_INDEFINITELY);" + "\r\n"
				+ "\t\treturn factoryBean;" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate quartz properties.
	 *
	 * @return the string
	 */
	private String generateQuartzProperties() {
		// The generated code calls afterPropertiesSet itself because the PropertiesFactoryBean is
		// built by hand outside the container, and getObject returns the loaded properties only
		// after that call.
		return "\t@Bean" + "\r\n"
				+ "\tpublic Properties quartzProperties() throws IOException {" + "\r\n"
				+ "\t\tPropertiesFactoryBean propertiesFactoryBean = new PropertiesFactoryBean();" + "\r\n"
				+ "\t\tpropertiesFactoryBean.setLocation(new ClassPathResource(\"/quartz.properties\"));" + "\r\n"
				+ "\t\tpropertiesFactoryBean.afterPropertiesSet();" + "\r\n"
				+ "\t\treturn propertiesFactoryBean.getObject();" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate simple job detail.
	 *
	 * @return the string
	 */
	private String generateSimpleJobDetail() {
		// Durability keeps the job detail stored in Quartz even while no trigger refers to it; the
		// job class is the SimpleJob written by writeTimerService.
		return "\t@Bean" + "\r\n"
				+ "\tpublic JobDetailFactoryBean simpleJobDetail() {" + "\r\n"
				+ "\t\tJobDetailFactoryBean factoryBean = new JobDetailFactoryBean();" + "\r\n"
				+ "\t\tfactoryBean.setJobClass(SimpleJob.class);" + "\r\n"
				+ "\t\tfactoryBean.setDurability(true);" + "\r\n"
				+ "\t\treturn factoryBean;" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate config imports.
	 *
	 * @return the string
	 */
	private String generateConfigImports() {
		// Has no trailing line break; writeTimerServiceSpringConfigContent appends "\n" after it.
		return "import org.springframework.beans.factory.config.AutowireCapableBeanFactory;" + "\r\n"
				+ "import org.springframework.context.ApplicationContext;" + "\r\n"
				+ "import org.springframework.context.ApplicationContextAware;" + "\r\n"
				+ "import org.quartz.spi.TriggerFiredBundle;" + "\r\n"
				+ "import org.springframework.scheduling.quartz.SpringBeanJobFactory;";
	}

	/**
	 * Generate variables.
	 *
	 * @return the string
	 */
	private String generateVariables() {
		// beanFactory is filled by setApplicationContext and read later by createJobInstance.
		return "\tprivate static final org.slf4j.Logger logger = "
				+ "org.slf4j.LoggerFactory.getLogger(AutowiringSpringBeanJobFactory.class);" + "\r\n"
				+ "\tprivate transient AutowireCapableBeanFactory beanFactory;";
	}

	/**
	 * Generate set app context.
	 *
	 * @return the string
	 */
	private String generateSetAppContext() {
		// Spring calls this on an ApplicationContextAware bean; here the generated jobFactory bean
		// in the config class also calls it directly before returning the factory.
		return "\t@Override" + "\r\n"
				+ "\tpublic void setApplicationContext(final ApplicationContext context) {" + "\r\n"
				+ "\t\tbeanFactory = context.getAutowireCapableBeanFactory();" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate creates the job instance.
	 *
	 * @return the string
	 */
	private String generateCreateJobInstance() {
		// The generated override lets the superclass build the job, then autowires it through the
		// stored bean factory before Quartz runs it.
		return "\t@Override" + "\r\n"
				+ "\tprotected Object createJobInstance(final TriggerFiredBundle bundle) throws Exception {"
				+ "\r\n"
				+ "\t\tfinal Object job = super.createJobInstance(bundle);" + "\r\n"
				+ "\t\tlogger.info(\"create job instance\");" + "\r\n"
				+ "\t\tbeanFactory.autowireBean(job);" + "\r\n"
				+ "\t\treturn job;" + "\r\n"
				+ "\t}";
	}

	/**
	 * Generate filter Router Splitter.
	 *
	 * @return the string
	 */
	private String generateFilterRouterSplitter() {
		// Returns filter, router and splitter method templates whose channel names are fixed
		// strings; the bodies carry placeholder logic meant to be filled in by hand.
		return "// Filter" + "\r\n"
						+ "\t@Filter(inputChannel = \"inputChannelToFilter\", outputChannel = \"outputChannelFromFilter\")"
						+ "\r\n"
						+ "\tpublic boolean filter(Message<?> message, @Headers Map<String, Object> headers) {" + "\r\n"
						+ "\t\t/*" + "\r\n"
						+ "\t\t * if (// check condition to be filter here and return boolean ) { return false;" + "\r\n"
						+ "\t\t * }" + "\r\n"
						+ "\t\t */" + "\r\n"
						+ "\t\treturn true;" + "\r\n"
						+ "\t}" + "\r\n"
						+ "" + "\r\n"
						+ "\t// Router" + "\r\n"
						+ "\t@Router(inputChannel = \"inputChannelToRouter\")" + "\r\n"
						+ "\tpublic String router(Message<?> message, @Headers Map<String, Object> headers) {" + "\r\n"
						+ "\t\t/*" + "\r\n"
						+ "\t\t * if (// check condition to be filter here and send corresponding channel name" + "\r\n"
						+ "\t\t * to route the message ) { return \"outputChannelToRouter1\"; }" + "\r\n"
						+ "\t\t */" + "\r\n"
						+ "\t\treturn \"outputChannelToRouter2\";" + "\r\n"
						+ "\t}" + "\r\n"
						+ "" + "\r\n"
						+ "\t// Splitter" + "\r\n"
						+ "\t@Splitter(inputChannel = \"inputChennalToSpliter\", outputChannel = \"outputChennalFromSpliter\")"
						+ "\r\n"
						+ "\tpublic Message<?> splitMessage(Message<?> inputMessage) {" + "\r\n"
						+ "\t\t// check condition and split the message and build send to the channel" + "\r\n"
						+ "\t\tfinal Message<String> message = MessageBuilder" + "\r\n"
						+ "\t\t\t\t.withPayload(\"Hello to be replace th splitted object message here...\")" + "\r\n"
						+ "\t\t\t\t.copyHeaders(inputMessage.getHeaders()).build();" + "\r\n"
						+ "\t\t// to do multiple build..and return based on condition." + "\r\n"
						+ "\t\treturn message;" + "\r\n"
						+ "\t}";
	}

}
