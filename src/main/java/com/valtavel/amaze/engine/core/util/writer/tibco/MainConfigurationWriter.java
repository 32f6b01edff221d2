package com.valtavel.amaze.engine.core.util.writer.tibco;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.TibcoMacroServiceGenerator;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.DocumentUtils;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Has no instance fields; the only shared state is the static logger and the static template
 * strings, so one instance can serve any number of services and calls.
 */
public class MainConfigurationWriter {

    private static Logger logger = LogManager.getLogger(MainConfigurationWriter.class);

    /**
     * writeMainConfigContent to write Spring main configurtion class initial content.
     * @param location
     * @param packageName
     * @param serviceName
     * @param onstartClassMethodMap
     */
    public void writeMainConfigContent(final String location, final String packageName, final String serviceName,
            Map<String, String> onstartClassMethodMap) {
        // The class goes into a "main" subfolder: with location "/gen/src" and serviceName
        // "OrderService" the file is "/gen/src/main/OrderService.java". The folder is created
        // before the writer opens the file.
        String destDir = location + File.separator + "main";
        AmazeFileUtil.createDirectory(destDir);
        destDir = destDir + File.separator + serviceName + ".java";
        // The sections are written in Java source order: package line, header lines, imports,
        // class annotations, class declaration, logger and main method, poller bean, closing
        // brace. Try-with-resources closes the writer once the closing brace is written.
        try (BufferedWriter bw = (new ProgramWriter()).genTemp(destDir)) {
            bw.write("package " + packageName + ".main;");
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getCopyRightInfo());
            bw.newLine();
            bw.write(TibcoMacroServiceGenerator.getAuthorDateTimeInfo());
            bw.newLine();
            bw.newLine();
            bw.write(this.generateConfigImports(packageName));
            bw.newLine();
            bw.newLine();
            // The generated class lives in packageName.main, but the annotations scan packageName
            // itself, so Spring also picks up the sibling channels, config and model packages that
            // the other write methods fill.
            bw.write(this.generateConfigAnnotations(packageName));
            bw.newLine();
            bw.newLine();
            // serviceName is both the class name and the file name chosen above, which Java
            // requires for a public top-level class.
            bw.write("public class " + serviceName + " {");
            bw.newLine();
            bw.newLine();
            bw.write(this.generateMainClassContent(serviceName));
            bw.newLine();
            bw.newLine();
            bw.write(this.generateFtpChannelInterceptor());
            bw.newLine();
            bw.write("}");
        } catch (final IOException e) {
            // The IOException is logged with its full stack trace and swallowed, so the method
            // returns normally even when the file is missing or incomplete.
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Creation method for application.properties file.
     * @param location
     * @param serviceName
     */
    public void writeApplicationPropertyFile(String location, String serviceName) {
        // globalLocation keeps the original folder because location is reassigned below to the yml
        // file path. The merged application.yml and both .properties files go directly into
        // globalLocation, and the per-topic yml files go into its yml subfolder.
        String globalLocation = location;
        AmazeFileUtil.createDirectory(location);
        String ymlLocation = location + File.separator + "yml";
        AmazeFileUtil.createDirectory(ymlLocation);
        location = ymlLocation + File.separator + "application.yml";
        final File ymlFile = new File(location);

        try {
            // createNewFile returns false when the file already exists, and that case is only
            // logged; the writer below replaces the content either way.
            if (!ymlFile.createNewFile()) {
                logger.debug(location + " exist");
            }
        } catch (IOException e1) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e1));
        }

        try (final BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {
            // The base application.yml in the yml folder turns off the embedded web server, allows
            // bean definition overriding and sets a Hibernate dialect under a local profile block.
            // It also sets Process.track.path, the key the generated MessageHolder.getLogPath
            // reads to decide where parameter files go. Lines end in CRLF.
            String content = "---\r\n" + "\r\n" + "spring:\r\n" + "  locale: 'en'\r\n" + "  main:\r\n"
                    + "       allow-bean-definition-overriding: true\r\n" + "       web-application-type: none\r\n"
                    + "  config:\r\n" + "    active:\r\n" + "        on-profile: local\r\n" + "    main:\r\n"
                    + "        allow-bean-definition-overriding: true\r\n" + "        jpa:\r\n"
                    + "         properties:\r\n" + "            hibernate:\r\n"
                    + "               dialect: 'org.hibernate.dialect.DB2Dialect'\r\n" + "Process:\r\n" + "  track: \r\n"
                    + "     path: c:/temp/tibcoprocess/AppName/";
            bw.write(content);
            bw.close();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }

        // Only files ending in .yml are collected below, so a .yaml file in the same folder is not
        // merged.
        final String[] extensions = { "yml" };

        // All three paths sit directly in globalLocation. application-temp.properties exists only
        // between the split steps below and is deleted after them.
        String mainConfig = globalLocation + File.separator + "application.yml";
        String mainPropConfig = globalLocation + File.separator + "application-local.properties";
        String mainPropTempConfig = globalLocation + File.separator + "application-temp.properties";

        try {

            // The search for global variables starts one level up from globalLocation, e.g.
            // "/gen/src/main/resources" gives "/gen/src/main".
            String xpathSearchLocation = new File(globalLocation).getParent();
            // Needs yml/globalconfig.yml, which writeGlobalVariableXmlFile creates for the same
            // location. If the file is missing, readFileToString throws and the catch prints the
            // stack trace. globalconfig.yml is then left unchanged, and the merge below still
            // runs.
            String globalConfigYml = FileUtils.readFileToString(new File(ymlLocation + File.separator + "globalconfig.yml"), "UTF-8");
            String globalConfigXml = DocumentUtils.convertYamlToXml(globalConfigYml);
            Properties prop = new Properties();

            GlobalVariableValidator globalVariableValidator = new GlobalVariableValidator(null);
            // globalconfig is converted to XML so the validator can search it. Whatever
            // globalVariableFileSearch puts into prop is turned back into YAML and written over
            // globalconfig.yml, so the merge below sees that rebuilt content and not the original
            // file.
            globalVariableValidator.globalVariableFileSearch(xpathSearchLocation, globalConfigXml, prop);

            GlobalVariableUtils globalVariableUtils = new GlobalVariableUtils();
            String usedGlobalVariables = globalVariableUtils.getYamlConfigFromProperties(prop);

            FileUtils.writeStringToFile(new File(ymlLocation + File.separator + "globalconfig.yml"), usedGlobalVariables, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        
        // With recursive set to true, .yml files in nested folders of yml are collected as well.
        // Their paths go to the merge in the order listFiles returns them.
        List<File> listOfYmlFiles = (List<File>) FileUtils.listFiles(new File(ymlLocation), extensions, true);
        List<String> listOfYamlFilePath = new ArrayList<>();

        for (File yamlFile : listOfYmlFiles) {
            listOfYamlFilePath.add(yamlFile.getPath().toString());
        }

        GlobalVariableUtils gv = new GlobalVariableUtils();

        try {
            // The merge writes to globalLocation/application.yml, outside the yml folder, so the
            // merged file never appears in the listing above. An IOException or URISyntaxException
            // is logged, and the split steps then run against whatever application.yml already
            // exists.
            gv.mergeAndWriteApplicationYML(listOfYamlFilePath, mainConfig);
        } catch (IOException | URISyntaxException e1) {

            logger.error(e1);
        }

        // The three split steps must run in this order. writeProperties and
        // writeKeyToValueProperties both read the merged application.yml, so they have to finish
        // before writeYMLFromProperties overwrites it. For a merged entry spring.locale = en,
        // application-local.properties gets "spring.locale = en", application-temp.properties gets
        // "spring.locale = ${spring.locale}", and application.yml is rebuilt from the temp file.
        // application.yml then holds only placeholders, and the values live in
        // application-local.properties.
        writeProperties(mainConfig, mainPropConfig);
        writeKeyToValueProperties(mainConfig, mainPropTempConfig);
        writeYMLFromProperties(mainConfig, mainPropTempConfig);

        try {
            // The temp properties file is only an intermediate for the rebuild, so it is removed
            // here. If an earlier step failed to create it, Files.delete throws
            // NoSuchFileException, which is logged.
            Files.delete(new File(mainPropTempConfig).toPath());
        } catch (IOException e) {
            logger.error(e);
        }
        
        // Test fixtures are written only when globalLocation contains both "CommonUtil" and
        // "test". For any other service folder this call writes nothing.
        writeCommonUtilsTestcaseFiles(globalLocation);

    }

    /**
     * writeCommonUtilsTestcaseFiles to write the xsl, xml and sql test fixtures for CommonUtil test resources.
     * @param resoucesPath
     */
    public static void writeCommonUtilsTestcaseFiles(String resoucesPath) {

        // Both checks are case-sensitive substring tests on the whole path.
        // ".../CommonUtil/src/test/resources/" passes, while ".../commonutil/src/Test/resources/"
        // does not.
        if (resoucesPath.contains("CommonUtil") && resoucesPath.contains("test")) {
            String createTestXslFileContnet = "<xsl:stylesheet version=\"2.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" \r\n"
                    + "xmlns:math=\"http://www.oracle.com/XSL/Transform/java/java.lang.Math\" \r\n"
                    + "xmlns:tib=\"http://www.oracle.com/XSL/Transform/java/amazebasePackage.utils.TibcoLibUtil\"\r\n"
                    + "exclude-result-prefixes=\"math tib\">\r\n" + "\r\n"
                    + "<xsl:param name=\"_currentTimestamp\"/>\r\n" + "\r\n" + "<xsl:template match=\"/\">\r\n"
                    + "            <root>\r\n" + "                <StartTime>\r\n"
                    + "                    <xsl:value-of select=\"$_currentTimestamp\"/>\r\n"
                    + "                </StartTime>\r\n" + "            </root>\r\n" + "</xsl:template>\r\n"
                    + "</xsl:stylesheet>\r\n" + "";

            // Subfolder names are appended without a separator, so resoucesPath must end with one.
            // "/x/CommonUtil/test/" gives "/x/CommonUtil/test/xsl/test.xsl", whereas
            // "/x/CommonUtil/test" gives "/x/CommonUtil/testxsl/test.xsl".
            String xslFilePath = resoucesPath + "xsl/";
            String xmlFilePath = resoucesPath + "xml/";
            String processpath = resoucesPath + "process/";

            // The SQL creates the xmlFileStore table only if it is absent, seeds four rows with
            // STATUS left null and defines a view over the table. The INSERTs carry no existence
            // check, so each run of the script against the same database adds the four rows again.
            String sqlSetup = "create table IF NOT EXISTS xmlFileStore(fileName varchar(100),content varchar(4000), description varchar(1000), STATUS varchar(100) );\r\n"
                    + "INSERT INTO xmlFileStore (fileName, content, description) VALUES ('1.xml', 'abcd', 'test');\r\n"
                    + "INSERT INTO xmlFileStore (fileName, content, description) VALUES ('2.xml', '<test1>', 'test1');\r\n"
                    + "INSERT INTO xmlFileStore (fileName, content, description) VALUES ('3.xml', '<test2>', 'test');\r\n"
                    + "INSERT INTO xmlFileStore (fileName, content, description) VALUES ('4.xml', 'xyz', 'test desc');\r\n"
                    + "CREATE VIEW PUBLIC.HELLO_VIEW AS select * from xmlFileStore;";

            try {
                // FileUtils.writeStringToFile creates missing parent folders, so xsl and xml need
                // no separate mkdir. Each fixture file is overwritten on every call.
                FileUtils.writeStringToFile(new File(xslFilePath + "test.xsl"), createTestXslFileContnet, "UTF-8");
                FileUtils.writeStringToFile(new File(xmlFilePath + "test.xml"), "<root/>", "UTF-8");
                FileUtils.writeStringToFile(new File(resoucesPath + "setup.sql"), sqlSetup, "UTF-8");
            } catch (IOException e) {

                logger.error(e);
            }

        }
    }

    /**
     * Runs the same three split steps as writeApplicationPropertyFile against fixed paths, then
     * deletes the intermediate file. The merge and global variable steps are not run.
     */
    public static void main(String[] arg) throws IOException {

        String mainConfig = "C:\\Users\\sampleuser\\Desktop\\sample_report\\activityImpl\\GetStatement\\src\\main\\resources\\application.yml";
        String mainPropConfig = "C:\\Users\\sampleuser\\Desktop\\sample_report\\activityImpl\\GetStatement\\src\\main\\resources\\ application-x.properties";
        String mainPropConfig2 = "C:\\Users\\sampleuser\\Desktop\\sample_report\\activityImpl\\GetStatement\\src\\main\\resources\\ application-y.properties";

        writeProperties(mainConfig, mainPropConfig);
        writeKeyToValueProperties(mainConfig, mainPropConfig2);
        writeYMLFromProperties(mainConfig, mainPropConfig2);
        Files.delete(new File(mainPropConfig2).toPath());

    }

    /**
     * Flattens the YAML file with GlobalVariableUtils.yaml2Properties and writes one "key = value"
     * line per map entry, in keySet order with CRLF endings, replacing the properties file. Values
     * go through string concatenation, so a null value becomes the text null. A missing YAML file
     * logs FileNotFoundException and leaves the properties file untouched.
     */
    public static void writeProperties(String yamlFile, String properties) {

        new GlobalVariableUtils();
        FileInputStream fis;

        try (FileInputStream in = new FileInputStream(new File(yamlFile))) {
            fis = in;
            Map<String, Object> propMap = GlobalVariableUtils.yaml2Properties(fis);

            StringBuffer buf = new StringBuffer();

            for (String key : propMap.keySet()) {
                buf.append(key + " = " + propMap.get(key) + "\r\n");
            }

            fis.close();

            // The file is written only after the whole map has been read. If reading fails with an
            // IOException, the previous properties file stays as it was.
            FileUtils.writeStringToFile(new File(properties), buf.toString(), "UTF-8");

        } catch (FileNotFoundException e) {
            logger.error(e);
        } catch (IOException e) {

            logger.error(e);
        }

    }

    /**
     * Walks the entries the same way as writeProperties, but each line maps a key to a placeholder
     * naming itself, e.g. "db.url = ${db.url}". writeYMLFromProperties later turns these lines
     * into the YAML that replaces the source file.
     */
    public static void writeKeyToValueProperties(String yamlFile, String properties) {

        new GlobalVariableUtils();
        FileInputStream fis;

        try (FileInputStream in = new FileInputStream(new File(yamlFile))) {
            fis = in;
            Map<String, Object> propMap = GlobalVariableUtils.yaml2Properties(fis);

            StringBuffer buf = new StringBuffer();

            for (String key : propMap.keySet()) {
                // Properties.load has no placeholder syntax and keeps "${db.url}" as literal text,
                // so the placeholder survives into the rebuilt YAML for Spring to resolve.
                buf.append(key + " = ${" + key + "}\r\n");
            }

            fis.close();

            FileUtils.writeStringToFile(new File(properties), buf.toString(), "UTF-8");

        } catch (FileNotFoundException e) {
            logger.error(e);
        } catch (IOException e) {

            logger.error(e);
        }

    }
    
    /**
     * Backs up the YAML file, loads the properties file, and overwrites the YAML with the text
     * GlobalVariableUtils.getYamlConfigFromProperties builds from those properties. Each step has
     * its own try block, so each one runs even if the previous one failed.
     */
    public static void writeYMLFromProperties(String yamlFile, String properties) {

        GlobalVariableUtils gv = new GlobalVariableUtils();
        FileInputStream fis;
        Properties prop;
        String yaml = "";

        try {

            // The backup sits beside the source with "_bk" before a .yml extension, e.g.
            // "/r/application.yml" gives "/r/application_bk.yml". An existing backup is deleted
            // first because Files.copy without REPLACE_EXISTING throws FileAlreadyExistsException.
            File takeCopy = new File(FilenameUtils.getFullPath(yamlFile) + FilenameUtils.getBaseName(yamlFile) + "_bk.yml");

            if (takeCopy.exists())
                Files.delete(new File(FilenameUtils.getFullPath(yamlFile) + FilenameUtils.getBaseName(yamlFile) + "_bk.yml").toPath());
            Files.copy(new File(yamlFile).toPath(), takeCopy.toPath());
        } catch (Exception e1) {
            logger.error(e1);
        }
        try {
            // If the properties file cannot be read, yaml keeps its empty initial value and the
            // write below still runs, leaving an empty YAML file. The backup keeps the previous
            // content.
            fis = new FileInputStream(new File(properties));
            prop = new Properties();
            prop.load(fis);
            yaml = gv.getYamlConfigFromProperties(prop);
            fis.close();
        } catch (FileNotFoundException e) {
            logger.error(e);

        } catch (IOException e) {
            logger.error(e);

        }
        try {
            FileUtils.writeStringToFile(new File(yamlFile), yaml, "UTF-8");
        } catch (IOException e) {
            logger.error(e);
        }
    }

    private String readGlobalConfigYaml(String globalLocation) throws IOException {
        File file = new File(globalLocation + File.separator + "globalconfig.yml");
        return FileUtils.readFileToString(file, "UTF-8");
    }

    /**
     * writeChannelInterceptor to write channel interceptor details.
     * @param location
     * @param packageName
     * @param serviceName
     * @throws IOException
     */
    public void writeChannelInterceptor(String location, final String packageName, final String serviceName)
            throws IOException {
        // Output is location/channels/ChannelInterceptorConfig.java. The folder is created before
        // the writer opens the file, and writeMessageConverter writes into the same folder.
        location = location + File.separator + "channels";
        final String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
        final String authDateInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();
        AmazeFileUtil.createDirectory(location);
        location = location + File.separator + "ChannelInterceptorConfig.java";

        try (BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {
            String channelInterceptorContent = this.generateChannelInterceptor(packageName);
            if (channelInterceptorContent.startsWith("package")) {
                String[] fileContentList = channelInterceptorContent.split(";");
                channelInterceptorContent = channelInterceptorContent.replaceAll(
                        "package " + packageName + ".channels;",
                        fileContentList[0] + ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));

            }

            bw.write(channelInterceptorContent);
            bw.newLine();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * writeErrorDetail to write the error detail model class.
     * @param location
     * @param packageName
     * @param serviceName
     * @throws IOException
     */
    public void writeErrorDetail(String location, final String packageName, final String serviceName)
            throws IOException {
        // Unlike writeChannelInterceptor, this method is given the model folder itself and creates
        // no directory, so the caller must create it first, as writerMainMSGHolder does.
        location = location + File.separator + "ErrorDetail.java";
        final String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
        final String authDateInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();
        try (BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {
            String errorDetailContent = this.generateErrorDetail(packageName);
            if (errorDetailContent.startsWith("package")) {
                String[] fileContentList = errorDetailContent.split(";");
                // The pattern names ".model;", which matches the package line that
                // generateErrorDetail emits. If the two differ, nothing is replaced and the file
                // is written without the header lines.
                errorDetailContent = errorDetailContent.replaceAll("package " + packageName + ".model;",
                        fileContentList[0] + ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));
            }
            bw.write(errorDetailContent);
            bw.newLine();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * writeMessageConverter to write messege converter.
     * @param location
     * @param packageName
     * @param serviceName
     */
    public void writeMessageConverter(String location, final String packageName, final String serviceName) {

        location = location + File.separator + "channels";
        AmazeFileUtil.createDirectory(location);
        location = location + File.separator + "MessageConverterConfig.java";

        try (BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {
            bw.write(this.generateMsgConverter(packageName));
            bw.newLine();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * generateConfigImports to generate the imports of the main class.
     * @param packageName
     * @return
     */
    private String generateConfigImports(String packageName) {
        // Returns a fixed import block for the generated main class. It covers SpringApplication
        // and the configuration annotations, PollerMetadata and PeriodicTrigger for the poller
        // bean, and JAXBException for the main method's throws clause.
        return "import java.io.File;\r\n" + "import java.util.Scanner;\r\n" + "\r\n"
                + "import javax.xml.bind.JAXBException;\r\n" + "\r\n"
                + "import org.springframework.beans.DirectFieldAccessor;\r\n"
                + "import org.springframework.boot.SpringApplication;\r\n"
                + "import org.springframework.boot.autoconfigure.SpringBootApplication;\r\n"
                + "import org.springframework.boot.autoconfigure.data.jpa.JpaRepositoriesAutoConfiguration;\r\n"
                + "import org.springframework.context.ApplicationContext;\r\n"
                + "import org.springframework.context.ConfigurableApplicationContext;\r\n"
                + "import org.springframework.scheduling.support.PeriodicTrigger;\r\n"
                + "import org.springframework.integration.scheduling.PollerMetadata;\r\n"
                + "import org.springframework.context.annotation.Bean;\r\n"
                + "import org.springframework.context.annotation.ComponentScan;\r\n"
                + "import org.springframework.context.annotation.Configuration;\r\n"
                + "import org.springframework.integration.annotation.IntegrationComponentScan;\r\n"
                + "import org.springframework.integration.config.EnableIntegration;\r\n"
                + "import org.springframework.integration.config.GlobalChannelInterceptor;\r\n"
                + "import org.springframework.integration.file.FileReadingMessageSource;\r\n"
                + "import org.springframework.messaging.support.ChannelInterceptor;\r\n";
    }

    /**
     * generateConfigAnnotations to generate the annotations of the main class.
     * @param packageName
     * @return
     */
    private String generateConfigAnnotations(String packageName) {
        // With packageName "com.acme" the annotations read @ComponentScan({ "com.acme" }) and
        // @IntegrationComponentScan({ "com.acme" }). The scans then reach com.acme.main and the
        // channels, config and model packages written by the other methods. JPA repository
        // auto-configuration is excluded from Spring Boot's setup.
        return "@SpringBootApplication(exclude = JpaRepositoriesAutoConfiguration.class)\r\n"
                + "@Configuration\r\n" + "@ComponentScan({ \"" + packageName + "\" })\r\n" + "@EnableIntegration\r\n"
                + "@IntegrationComponentScan({ \"" + packageName + "\" })";
    }

    /**
     * generateVariablesAndAnnotations to generate commented-out autowired fields for the on-start classes.
     * @param onstartClassMethodMap
     * @return
     */
    private String generateVariablesAndAnnotations(Map<String, String> onstartClassMethodMap) {
        String content = "\n";
        content = content.concat("/* ");
        for (Map.Entry<String, String> entry : onstartClassMethodMap.entrySet()) {
            content = content.concat("\t@Autowired").concat(System.lineSeparator());
            content = content.concat("\t")
                    .concat(entry.getKey())
                    .concat(" ")
                    .concat(StringUtils.uncapitalize(entry.getKey().substring(entry.getKey().lastIndexOf(".") + 1)))
                    .concat(";").concat(System.lineSeparator());
        }
        content = content.concat("*/");
        return content;
    }

    /**
     * generateMainClassContent to generate main class content.
     * @param serviceName
     * @return
     */
    private String generateMainClassContent(String serviceName) {
        // The generated main method starts the application from the service class itself, so the
        // annotations from generateConfigAnnotations drive configuration. It also registers a JVM
        // shutdown hook so the context is closed when the process exits.
        return "\tprivate static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger("
                + serviceName + ".class);\r\n"
                + "\r\n"
                + "	public static void main(final String... args) throws JAXBException {\r\n"
                + "		ConfigurableApplicationContext context = new SpringApplication(" + serviceName
                + ".class).run(args);\r\n" + "		context.registerShutdownHook();\r\n" + "	}\r\n" + "\r\n";
    }

    private String generateFtpChannelInterceptor() {
        // Emits a bean registered under PollerMetadata.DEFAULT_POLLER, the poller Spring
        // Integration uses for polled endpoints that declare none of their own.
        // PeriodicTrigger(10) given no time unit means a period of 10 milliseconds.
        return "\r\n" + "\r\n" + "	@Bean(name = PollerMetadata.DEFAULT_POLLER)\r\n"
                + "	public PollerMetadata defaultPoller() {\r\n" + "\r\n"
                + "		PollerMetadata pollerMetadata = new PollerMetadata();\r\n"
                + "		pollerMetadata.setTrigger(new PeriodicTrigger(10));\r\n" + "		return pollerMetadata;\r\n"
                + "	}\r\n";
    }

    /**
     * generateCommonError to generate common error.
     * @return
     */
    private String generateCommonError() {
        return "\r\n" + "public static String generateError(Exception e, MessageHolder messageHolder, String errorActivity) throws JAXBException {\r\n"
                + "		String errorData = ClazzUtils.generateError(e, messageHolder.getCurrentMessage().toString());\r\n"
                + "		messageHolder.writeParamsFile(\"_error\", errorData);\r\n" + "		messageHolder.getAdditionalHeaders().put(\"ErrorActivity\", errorActivity);\r\n"
                + "		return \"handleException\";\r\n" + "	}\r\n" + "	\r\n" + "	\r\n"
                + "    @Router(inputChannel = \"handleException\")\r\n"
                + "	public static String handleException(final Message inputMessage) throws Exception {\r\n"
                + "		MessageHolder messageHolder = (MessageHolder) inputMessage.getPayload();\r\n"
                + "		String errorActivity = (String) messageHolder.getAdditionalHeaders().get(\"Error_Activity\");\r\n"
                + "		ActivityExecuteHelper.processActivity(\"GenerateErrorActivity\", errorActivity, messageHolder);\r\n"
                + "		if (StringUtils.isNotEmpty(messageHolder.getErrorChannel())) {\r\n" 
                + "			String errorChannel = StringUtils.trimToNull(messageHolder.getErrorChannel());\r\n"
                + "			messageHolder.setErrorChannel(null);\r\n" 
                + "			messageHolder.getAdditionalHeaders().remove(\"Error_Activity\");\r\n"
                + "			return errorChannel;\r\n" 
                + "		} else {\r\n" 
                + "			return \"errorChannel\";\r\n"
                + "		}\r\n" 
                + "	}";
    }

    /**
     * generateMsgConverter to generate message converter.
     * @param packageName
     * @return
     */
    private String generateMsgConverter(String packageName) {
        // The generated JMS converter's toMessage serializes any object to JSON with Jackson and
        // wraps it in a TextMessage. A serialization error is logged, and the message text is then
        // null. fromMessage casts the incoming message to TextMessage and returns its text, so any
        // other JMS message type fails with ClassCastException.
        return "package " + packageName
                + ".channels;\r\n"
                + "\r\n"
                + "import javax.jms.Message;\r\n"
                + "import javax.jms.TextMessage;\r\n"
                + "import com.fasterxml.jackson.core.JsonProcessingException;\r\n"
                + "import com.fasterxml.jackson.databind.ObjectMapper;\r\n"
                + "import javax.jms.Session;\r\n" 
                + "import javax.jms.JMSException;\r\n" 
                + "import org.springframework.jms.support.converter.MessageConverter;\r\n"
                + "public class MessageConverterConfig implements MessageConverter {\r\n"
                + "\r\n" + "	private static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(MessageConverterConfig.class);\r\n"
                + "\r\n" + "	ObjectMapper mapper;\r\n" 
                + "\r\n" 
                + "	public MessageConverterConfig() {\r\n"
                + "		mapper = new ObjectMapper();\r\n" 
                + "	}\r\n" 
                + "\r\n" 
                + "	@Override\r\n"
                + "	public Message toMessage(Object object, Session session) throws JMSException {\r\n"
                + "		Object empRequest =  object;\r\n" 
                + "		String payload = null;\r\n" 
                + "		try {\r\n"
                + "			payload = mapper.writeValueAsString(empRequest);\r\n"
                + "			logger.info(\"outbound json='{}'\", payload);\r\n" 
                + "		} catch (JsonProcessingException e) {\r\n"
                + "			logger.error(\"error converting form empRequest\", e);\r\n" 
                + "		}\r\n" 
                + "\r\n"
                + "		TextMessage message = session.createTextMessage();\r\n" 
                + "		message.setText(payload);\r\n" 
                + "		return message;\r\n"
                + "	}\r\n" 
                + "\r\n" 
                + "	@Override\r\n" 
                + "	public String fromMessage(Message message) throws JMSException {\r\n"
                + "		TextMessage textMessage = (TextMessage) message;\r\n" 
                + "		String payload = textMessage.getText();\r\n"
                + "		logger.info(\"inbound Msg received'{}'\", payload);\r\n" 
                + "		return payload;\r\n" 
                + "	}\r\n" 
                + "}";
    }

    /**
     * generateChannelInterceptor to generate the channel interceptor class.
     * @param packageName
     * @return
     */
    private String generateChannelInterceptor(String packageName) {
        // The generated interceptor logs on each preSend and appends one line per message to a
        // transaction file. With txnLoggerPath "/logs" and headers process_ID "P1",
        // TransConstants.USERID "u7" and TransConstants.TXNID "t9", the file is
        // "/logs/P1_u7_t9.txt". Each line reads "<yyyy-MM-dd-HH-mm-ss> : t9 : u7 : <channel> :
        // <message>". A missing header appears as "null" in the name. A normalized path outside
        // the log folder raises an IOException, which preSend logs before returning the message
        // unchanged.
        return "package " + packageName
                + ".channels;\r\n"
                + "\r\n"
                + "\r\n"
                + "import java.io.IOException;\r\n"
                + "import java.nio.charset.StandardCharsets;\r\n"
                + "import java.nio.file.Files;\r\n"
                + "import java.nio.file.Path;\r\n"
                + "import java.nio.file.Paths;\r\n"
                + "import java.nio.file.StandardOpenOption;\r\n"
                + "import java.text.DateFormat;\r\n"
                + "import java.text.SimpleDateFormat;\r\n"
                + "import java.util.Arrays;\r\n"
                + "import java.util.Date;\r\n"
                + "\r\n"
                + "import org.slf4j.Logger;\r\n"
                + "import org.slf4j.LoggerFactory;\r\n"
                + "import org.springframework.beans.factory.annotation.Autowired;\r\n"
                + "import org.springframework.core.env.Environment;\r\n"
                + "import org.springframework.messaging.Message;\r\n"
                + "import org.springframework.messaging.MessageChannel;\r\n"
                + "import org.springframework.messaging.support.ChannelInterceptor;\r\n"
                + "import org.springframework.stereotype.Component;\r\n"
                + "import " + packageName + ".model.MessageHolder;\r\n"
                + "import " + packageName + ".connectors.LoggerAdapter;\r\n"
                + "\r\n"
                + "\r\n"
                + "/**\r\n"
                + " * ChannelInterceptorConfig is used to get the log details about all channel communication like prosess,input/output channel..etc\r\n"
                + " * \r\n"
                + " */\r\n"
                + "@Component\r\n"
                + "public class ChannelInterceptorConfig implements ChannelInterceptor, LoggerAdapter {\r\n"
                + "	private final static Logger LOG = LoggerFactory.getLogger(ChannelInterceptorConfig.class);\r\n"
                + "\r\n"
                + "	@Autowired\r\n"
                + "	Environment env;\r\n"
                + "\r\n"
                + "	@Override\r\n"
                + "	public Message<?> preSend(Message<?> message, MessageChannel messageChannel) {\r\n"
                + "		debug(message, \"prsendSend called : \" + messageChannel);\r\n"
                + "		try {\r\n"
                + "			createTxnLogger(message, messageChannel);\r\n"
                + "		} catch (IOException e) {\r\n"
                + "			error(message, e);\r\n"
                + "\r\n"
                + "		}\r\n"
                + "		return message;\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	/**\r\n"
                + "	 * createTxnLogger to get the current transaction logger from message channel\r\n"
                + "	 * @param message\r\n"
                + "	 * @param messageChannel\r\n"
                + "	 * @throws IOException void\r\n"
                + "	 */\r\n"
                + "	private void createTxnLogger(Message<?> message, MessageChannel messageChannel) throws IOException {\r\n"
                + "\r\n"
                + "		try {\r\n"
                + "\r\n"
                + "			String logsDirectoryFolder = env.getProperty(\"txnLoggerPath\");\r\n"
                + "			// String logsDirectoryFolder = \"Users/app/logs\";\r\n"
                + "			Files.createDirectories(Paths.get(logsDirectoryFolder));\r\n"
                + "			String processId = (String) message.getHeaders().get(\"process_ID\");\r\n"
                + "			String usrId = (String) message.getHeaders().get(\"TransConstants.USERID\");\r\n"
                + "			String txdId = (String) message.getHeaders().get(\"TransConstants.TXNID\");\r\n"
                + "			final Path logsDir = Paths.get(logsDirectoryFolder).toAbsolutePath().normalize();\r\n"
                + "			final Path path = logsDir.resolve(processId + \"_\" + usrId + \"_\" + txdId + \".txt\").normalize();\r\n"
                + "			if (!path.startsWith(logsDir)) {\r\n"
                + "				throw new IOException(\"Transaction log file outside log directory: \" + path);\r\n"
                + "			}\r\n"
                + "			String currentMsg = \"\";\r\n"
                + "			if (message.getPayload() instanceof MessageHolder) {\r\n"
                + "				MessageHolder ms = (MessageHolder) message.getPayload();\r\n"
                + "				currentMsg = String.valueOf(ms.getCurrentMessage());\r\n"
                + "\r\n"
                + "			} else {\r\n"
                + "				currentMsg = String.valueOf(message.getPayload());\r\n"
                + "			}\r\n"
                + "			Files.write(path,\r\n"
                + "					Arrays.asList(getCurrentTimeString() + \" : \" + txdId + \" : \" + usrId + \" : \" + messageChannel\r\n"
                + "							+ \" : \" + currentMsg),\r\n"
                + "					StandardCharsets.UTF_8, Files.exists(path) ? StandardOpenOption.APPEND : StandardOpenOption.CREATE);\r\n"
                + "		} catch (final IOException ioe) {\r\n"
                + "			throw ioe;\r\n"
                + "		}\r\n"
                + "\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	/**\r\n"
                + "	 * getCurrentTimeString to get current time as a string\r\n"
                + "	 * @return String\r\n"
                + "	 */\r\n"
                + "	private String getCurrentTimeString() {\r\n"
                + "		DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd-HH-mm-ss\");\r\n"
                + "		return dateFormat.format(new Date());\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	\r\n"
                + "	@Override\r\n"
                + "	public void postSend(Message<?> message, MessageChannel messageChannel, boolean sent) {\r\n"
                + "		if (!sent) {\r\n"
                + "			error(message, new Exception(\r\n"
                + "					\"Message  ( \" + message + \" ) was not sent correctly to message channel  \" + messageChannel));\r\n"
                + "		}\r\n"
                + "\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	@Override\r\n"
                + "	public boolean preReceive(MessageChannel messageChannel) {\r\n"
                + "		// debug(message, \"preReceive called : \"+ messageChannel);\r\n"
                + "		return true;\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	@Override\r\n"
                + "	public Message<?> postReceive(Message<?> message, MessageChannel messageChannel) {\r\n"
                + "		// debug(message, \"postReceive called : \"+ messageChannel);\r\n"
                + "		return message;\r\n"
                + "	}\r\n"
                + "\r\n"
                + "	@Override\r\n"
                + "	public org.apache.logging.log4j.Logger getLogger() {\r\n"
                + "		return (org.apache.logging.log4j.Logger) LOG;\r\n"
                + "	}\r\n"
                + "} \r\n"
                + "";
    }

    static String messageHolderFileName = "MessageHolder.java";

    /**
     * Template for the generated MessageHolder; writerMainMSGHolder replaces each
     * "amazebasePackage" in it with the real package. getLogPath decides where parameter files go.
     * With Process.track.path "/t", header process_ID "42", subProcessName "sub" and name
     * "_error", writeParamsFile writes "/t/42/sub__error.txt". With no Environment set or an empty
     * path property, the value is kept in additionalHeaders under that name instead.
     * readParamsFile and deleteParamFile make the same choice.
     */
    static String messageHolder = "package amazebasePackage.model;\r\n" + "\r\n"
            + "import java.io.BufferedWriter;\r\n" + "import java.io.File;\r\n" + "import java.io.FileWriter;\r\n"
            + "import java.io.IOException;\r\n" + "import java.nio.charset.Charset;\r\n" + "import java.util.Map;\r\n"
            + "\r\n" + "import org.apache.commons.io.FileUtils;\r\n"
            + "import org.apache.commons.lang.StringUtils;\r\n" + "import org.apache.logging.log4j.LogManager;\r\n"
            + "import org.apache.logging.log4j.Logger;\r\n"
            + "import org.springframework.core.env.Environment;\r\n" + "\r\n" + "\r\n" + "/**\r\n"
            + " * \r\n" + " * MessageHolder - used to store/hold the processed message for every channel input and output.\r\n"
            + " *\r\n" + " */\r\n" + "public class MessageHolder {\r\n" + "\r\n"
            + "	private static Logger logger = LogManager.getLogger(MessageHolder.class);\r\n" + "\r\n"
            + "	Object orginalMessage;\r\n" + "	Object previousMessage;\r\n" + "	Object currentMessage;\r\n"
            + "	String currentInputChannelName;\r\n" + "	String currentOutputChannelName;\r\n"
            + "	String returnChannel;\r\n" + "	String errorChannel;\r\n" + "	String subProcessName;\r\n"
            + "	Environment env;\r\n" + "\r\n" + "	Map<String, Object> additionalHeaders;\r\n" + "\r\n" +

            "	/**\r\n"
            + "	 * getErrorChannel to get error channel for given input\r\n"
            + "	 * @return String\r\n"
            + "	 */\r\n"
            + "	public String getErrorChannel() {\r\n"
            + "		return errorChannel;\r\n"
            + "	}\r\n"
            + "\r\n"
            + "	/**\r\n"
            + "	 * setErrorChannel to get error channel for given input\r\n"
            + "	 * @param errorChannel void\r\n"
            + "	 */\r\n"
            + "	public void setErrorChannel(String errorChannel) {\r\n"
            + "		this.errorChannel = errorChannel;\r\n"
            + "	}\r\n" + "\r\n" +

            "	/**\r\n"
            + "	 * getOrginalMessage to get message from the channel\r\n"
            + "	 * @return Object\r\n"
            + "	 */\r\n" +
            "	public Object getOrginalMessage() {\r\n" + "		return orginalMessage;\r\n" + "	}\r\n" + "\r\n" +
            "	/**\r\n"
            + "	 * setOrginalMessage to set message channel from channel\r\n"
            + "	 * @param orginalMessage void\r\n"
            + "	 */\r\n" + "	public void setOrginalMessage(Object orginalMessage) {\r\n"
            + "		this.orginalMessage = orginalMessage;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * getPreviousMessage to get previous message  from channel \r\n" + "	 * @return Object\r\n"
            + "	 */\r\n" + "	public Object getPreviousMessage() {\r\n" + "		return previousMessage;\r\n"
            + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * setPreviousMessage to set previous message  from channel\r\n"
            + "	 * @param previousMessage void\r\n" + "	 */\r\n"
            + "	public void setPreviousMessage(Object previousMessage) {\r\n"
            + "		this.previousMessage = previousMessage;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * getCurrentMessage to get current message  from channel\r\n"
            + "	 * @return Object\r\n" + "	 */\r\n" + "	public Object getCurrentMessage() {\r\n"
            + "		return currentMessage;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * setCurrentMessage to set current message  from channel\r\n"
            + "	 * @param currentMessage void\r\n" + "	 */\r\n"
            + "	public void setCurrentMessage(Object currentMessage) {\r\n"
            + "		this.currentMessage = currentMessage;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n"
            + "	 * getCurrentInputChannelName to get current input channel from given input\r\n"
            + "	 * @return String\r\n" + "	 */\r\n"
            + "	public String getCurrentInputChannelName() {\r\n"
            + "		return currentInputChannelName;\r\n" + "	}\r\n" + "\r\n" + "	/**\r\n"
            + "	 * setCurrentInputChannelName to set current input channel from given input\r\n"
            + "	 * @param currentInputChannelName \r\n" + "	 */\r\n"
            + "	public void setCurrentInputChannelName(String currentInputChannelName) {\r\n"
            + "		this.currentInputChannelName = currentInputChannelName;\r\n" + "	}\r\n" + "\r\n"
            +

            "	/**\r\n"
            + "	 * getCurrentOutputChannelName to get current output channel name from given input\r\n"
            + "	 * @return String\r\n" + "	 */\r\n"
            + "	public String getCurrentOutputChannelName() {\r\n"
            + "		return currentOutputChannelName;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * setCurrentOutputChannelName to set current output channel name from given input\r\n"
            + "	 * @param currentOutputChannelName void\r\n" + "	 */\r\n"
            + "	public void setCurrentOutputChannelName(String currentOutputChannelName) {\r\n"
            + "		this.currentOutputChannelName = currentOutputChannelName;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n" + "	 * getReturnChannel to get return channel from given message\r\n"
            + "	 * @return String\r\n" + "	 */\r\n" + "	public String getReturnChannel() {\r\n"
            + "		return returnChannel;\r\n" + "	}\r\n" + "\r\n" + "	/**\r\n"
            + "	 * setReturnChannel to set return channel from given message\r\n"
            + "	 * @param returnChannel void\r\n" + "	 */\r\n"
            + "	public void setReturnChannel(String returnChannel) {\r\n"
            + "		this.returnChannel = returnChannel;\r\n" + "	}\r\n" + "\r\n" +

            "	/**\r\n"
            + "	 * getAdditionalHeaders to get additional header from given message\r\n"
            + "	 * @return Map<String,Object>\r\n" + "	 */\r\n"
            + "	public Map<String, Object> getAdditionalHeaders() {\r\n"
            + "		return additionalHeaders;\r\n" + "	}\r\n" + "\r\n" + "	/**\r\n"
            + "	 * setAdditionalHeaders to get additional header from given message\r\n"
            + "	 * @param additionalHeaders void\r\n" + "	 */\r\n"
            + "	public void setAdditionalHeaders(Map<String, Object> additionalHeaders) {\r\n"
            + "		this.additionalHeaders = additionalHeaders;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n"
            + "	 * getEnv to get environment from given input\r\n"
            + "	 * @return Environment\r\n" + "	 */\r\n"
            + "	public Environment getEnv() {\r\n" + "		return env;\r\n" + "	}\r\n" + "\r\n"
            + "	/**\r\n"
            + "	 * setEnv to get environment from given input\r\n"
            + "	 * @param env \r\n" + "	 */\r\n"
            + "	public void setEnv(Environment env) {\r\n" + "		this.env = env;\r\n" + "	}\r\n" + "\r\n"
            + "	@Override\r\n" + "	public String toString() {\r\n"
            + "		return \"MessageHolder [currentMessage=\" + currentMessage + \"]\";\r\n" + "	}\r\n"
            + "\r\n" +

            "	/**\r\n"
            + "	 * writeParamsFile to write param file from given string\r\n"
            + "	 * @param fileName\r\n"
            + "	 * @param content \r\n"
            + "	 */\r\n"
            + "	public void writeParamsFile(String fileName, String content) {\r\n"
            + "		String dir = getLogPath();\r\n"
            + "		if (dir != null) {\r\n" + "			try {\r\n"
            + "				String subprocessPath = StringUtils.isNotBlank(getSubProcessName()) ? getSubProcessName() + \"_\" : \"\";\r\n"
            + "				try (FileWriter fileWriter = new FileWriter(dir + subprocessPath + fileName + \".txt\");\r\n"
            + "						BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);) {\r\n"
            + "					bufferedWriter.write(content);\r\n" + "				}\r\n"
            + "			} catch (IOException e) {\r\n"
            + "				logger.error(e.getMessage(), e);\r\n" + "			}\r\n" + "		} else {\r\n"
            + "			this.getAdditionalHeaders().put(fileName, content);\r\n" + "		}\r\n" + "	}\r\n"
            + "\r\n" +

            "	/**\r\n"
            + "	 * readParamsFile to read parameter file from given string\r\n"
            + "	 * @param param\r\n"
            + "	 * @return String\r\n" + "	 */\r\n"
            + "	public String readParamsFile(String param) {\r\n" + "		String dir = getLogPath();\r\n"
            + "		if (dir != null) {\r\n"
            + "			String subprocessPath = StringUtils.isNotBlank(getSubProcessName()) ? getSubProcessName() + \"_\" : \"\";\r\n"
            + "			String path = dir + subprocessPath + param + \".txt\";\r\n"
            + "			try {\r\n"
            + "				return FileUtils.readFileToString(new File(path), \"UTF-8\");\r\n"
            + "			} catch (IOException e) {\r\n"
            + "				logger.error(e.getMessage(), e);\r\n" + "			}\r\n" + "		} else {\r\n"
            + "			return (String) this.getAdditionalHeaders().get(param);\r\n" + "		}\r\n"
            + "		return null;\r\n" + "	}\r\n" + "\r\n" +

            "	/**\r\n"
            + "	 * deleteParamFile to delete parameter file from given string\r\n"
            + "	 * @param param\r\n"
            + "	 * @return boolean\r\n" + "	 */\r\n"
            + "	public boolean deleteParamFile(String param) {\r\n" + "		String dir = getLogPath();\r\n"
            + "		if (dir != null) {\r\n" + "			String path = dir + (StringUtils.isNotBlank(getSubProcessName()) ? getSubProcessName() + \"_\" : \"\") + param + \".txt\";\r\n"
            + "			return FileUtils.deleteQuietly(new File(path));\r\n" + "		} else {\r\n"
            + "			if (this.getAdditionalHeaders().remove(param) != null) {\r\n"
            + "				return true;\r\n" + "			}\r\n" + "		}\r\n" + "		return false;\r\n"
            + "	}\r\n" + "\r\n" +

            "	/**\r\n"
            + "	 * getLogPath to get logpath from the property\r\n"
            + "	 * @return String\r\n" + "	 */\r\n"
            + "	public String getLogPath() {\r\n"
            + "		if (this.getEnv() != null) {\r\n"
            + "			String path = this.getEnv().getProperty(\"Process.track.path\");\r\n"
            + "			if (StringUtils.isNotEmpty(path)) {\r\n"
            + "				if (this.getAdditionalHeaders().get(\"process_ID\") != null) {\r\n"
            + "					return path + File.separator + this.getAdditionalHeaders().get(\"process_ID\") + File.separator;\r\n"
            + "				} else {\r\n" + "					return path + File.separator;\r\n"
            + "				}\r\n" + "			}\r\n" + "		}\r\n" + "		return null;\r\n" + "	}\r\n"
            + "\r\n" + "	/**\r\n"
            + "	 * getSubProcessName to get subprocess name from the given process\r\n"
            + "	 * @return String\r\n" + "	 */\r\n"
            + "	public String getSubProcessName() {\r\n" + "		return subProcessName;\r\n" + "	}\r\n"
            + "\r\n" + "	/**\r\n"
            + "	 * setSubProcessName to set subprocess name from the given process\r\n"
            + "	 * @param subProcessName \r\n" + "	 */\r\n"
            + "	public void setSubProcessName(String subProcessName) {\r\n"
            + "		this.subProcessName = subProcessName;\r\n" + "	}\r\n" + "}";

    /**
     * Name of the file writerMainPrepareEnv writes into the config folder. It matches the public
     * class name inside the template, as Java requires.
     */
    static String prepareEnvironmentFileName = "ConfigurationManagementInitializer.java";

    /**
     * Template for an ApplicationContextInitializer. decodePasswordsInString replaces each
     * "password(X)" inside a String property with the UTF-8 text of X decoded from Base64.
     * propertyDecoder registers the changed keys as a new source named "decoded <name>" ahead of
     * the original, so the decoded values win on lookup.
     */
    static String prepareEnvironment = "package amazebasePackage.config;\r\n" +
            "import java.util.regex.Pattern;\r\n" +
            "import java.io.UnsupportedEncodingException;\r\n" +
            "import java.util.LinkedHashMap;\r\n" +
            "import java.util.Map;\r\n" +
            "import java.util.regex.Matcher;\r\n" +
            "\r\n" +
            "import org.apache.tomcat.util.codec.binary.Base64;\r\n" +
            "import org.springframework.context.ApplicationContext;\r\n" +
            "import org.springframework.context.ApplicationContextInitializer;\r\n" +
            "import org.springframework.context.ConfigurableApplicationContext;\r\n" +
            "import org.springframework.core.env.ConfigurableEnvironment;\r\n" +
            "import org.springframework.core.env.EnumerablePropertySource;\r\n" +
            "import org.springframework.core.env.MapPropertySource;\r\n" +
            "import org.springframework.core.env.PropertySource;\r\n" +
            "import org.springframework.stereotype.Component;\r\n" +
            "\r\n" +
            "/**\r\n" +
            "*\r\n" +
            "*ConfigurationManagementInitializer - used to initialize the configuration on app start up\r\n" +
            "*\r\n" +
            "*/\r\n" +
            "\r\n" +
            "@Component\r\n" +
            "public class ConfigurationManagementInitializer implements ApplicationContextInitializer<ConfigurableApplicationContext> {\r\n" +
            "\r\n" +
            "    private static final Pattern decodePasswordPattern = Pattern.compile(\"password\\\\((.*?)\\\\)\");\r\n" +
            "\r\n" +
            "    @Override\r\n" +
            "    public void initialize(ConfigurableApplicationContext applicationContext) {\r\n" +
            "        //propertyDecoder(applicationContext);\r\n" +
            "    	//onStartup(applicationContext);\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    private static void onStartup(ApplicationContext context) {\r\n" +
            "    	//TODO configure and trigger the activities required on app start up\r\n" +
            "    	/*private final String START_CHANNEL_SERVICE = \"start_channel\";\r\n" +
            "    	MessageHolder holder = (MessageHolder) message.getPayload();\r\n" +
            "    	final Message message = MessageBuilder.withPayload(\"<root></root>\").build();\r\n" +
            "    	SubscribableChannel  start_channel_GetStatementHitlist_JMS = 	(SubscribableChannel) context.getBean(START_CHANNEL_SERVICE);\r\n" +
            "		start_channel_GetStatementHitlist_JMS.send(message);*/\r\n" +
            "    }\r\n" +
            "\r\n" +
            "    private void decodePasswords(PropertySource<?> source, Map<String, Object> propertyOverrides) {\r\n" +
            "        if (source instanceof EnumerablePropertySource) {\r\n" +
            "            EnumerablePropertySource<?> enumerablePropertySource = (EnumerablePropertySource<?>) source;\r\n" +
            "            for (String key : enumerablePropertySource.getPropertyNames()) {\r\n" +
            "                Object rawValue = source.getProperty(key);               \r\n" +
            "                if (rawValue instanceof String) {                \t\r\n" +
            "                    String decodedValue = decodePasswordsInString((String) rawValue);\r\n" +
            "                    propertyOverrides.put(key, decodedValue);\r\n" +
            "                }\r\n" +
            "            }\r\n" +
            "        }\r\n" +
            "    }\r\n" +
            "\r\n" +
            "    private String decodePasswordsInString(String input) {\r\n" +
            "        if (input == null) return null;\r\n" +
            "        StringBuffer output = new StringBuffer();\r\n" +
            "        Matcher matcher = decodePasswordPattern.matcher(input);\r\n" +
            "        while (matcher.find()) {\r\n" +
            "            String replacement = decodePassword(matcher.group(1));            \r\n" +
            "            matcher.appendReplacement(output, replacement);\r\n" +
            "        }\r\n" +
            "        matcher.appendTail(output);\r\n" +
            "        return output.toString();\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "	public String decodePassword(String encodedPassword) {\r\n" +
            "		try {\r\n" +
            "			byte[] decodedData = Base64.decodeBase64(encodedPassword);\r\n" +
            "			String decodedString = new String(decodedData, \"UTF-8\");\r\n" +
            "			return decodedString;\r\n" +
            "		} catch (UnsupportedEncodingException e) {\r\n" +
            "			throw new RuntimeException(e);\r\n" +
            "		}\r\n" +
            "	}\r\n" +
            "	\r\n" +
            "	private void propertyDecoder(ConfigurableApplicationContext applicationContext) {\r\n" +
            "		ConfigurableEnvironment environment = applicationContext.getEnvironment();\r\n" +
            "		for (PropertySource<?> propertySource : environment.getPropertySources()) {\r\n" +
            "			Map<String, Object> propertyOverrides = new LinkedHashMap<>();\r\n" +
            "			decodePasswords(propertySource, propertyOverrides);\r\n" +
            "			if (!propertyOverrides.isEmpty()) {\r\n" +
            "				PropertySource<?> decodedProperties = new MapPropertySource(\"decoded \" + propertySource.getName(),\r\n" +
            "						propertyOverrides);\r\n" +
            "				environment.getPropertySources().addBefore(propertySource.getName(), decodedProperties);\r\n" +
            "			}\r\n" +
            "		}\r\n" +
            "	}\r\n" +
            "}\r\n" +
            "";

    /**
     * The generated ErrorDetail is a Serializable bean holding an activity name and a return
     * channel name. Its package line ends in ".model;", which writeErrorDetail matches when it
     * inserts the header.
     */
    private String generateErrorDetail(String packageName) {
        return "package " + packageName + ".model;\r\n" + "\r\n" + "\r\n"
                + "import java.io.Serializable;\r\n" + "\r\n" + "\r\n" + "/**\r\n" + " * \r\n"
                + " * ErrorDetail - used to get the detailed information about error\r\n" + " *\r\n"
                + " */\r\n"
                + "public class ErrorDetail implements Serializable {\r\n" + "	\r\n"
                + "	private static final long serialVersionUID = 4770297678364763728L;\r\n" + "	\r\n"
                + "	private String activityName;\r\n" + "	\r\n"
                + "	private String returnChannelName;\r\n" + "	\r\n" + "	/**\r\n"
                + "	 * getActivityName to get given activity name\r\n"
                + "	 * @return String\r\n" + "	 */\r\n" + "	public String getActivityName() {\r\n"
                + "		return activityName;\r\n" + "	}\r\n" + "\r\n" + "	/**\r\n"
                + "	 * setActivityName to set given activity name\r\n"
                + "	 * @param activityName void\r\n" + "	 */\r\n"
                + "	public void setActivityName(String activityName) {\r\n"
                + "		this.activityName = activityName;\r\n" + "	}\r\n" + "\r\n" +

                "	/**\r\n"
                + "	 * getReturnChannelName to get return channel name for given activity name\r\n"
                + "	 * @return String\r\n" + "	 */\r\n"
                + "	public String getReturnChannelName() {\r\n" + "		return returnChannelName;\r\n"
                + "	}\r\n" + "\r\n" +

                "	/**\r\n"
                + "	 * setReturnChannelName to set return channel name for given activity name\r\n"
                + "	 * @param returnChannelName void\r\n" + "	 */\r\n"
                + "	public void setReturnChannelName(String returnChannelName) {\r\n"
                + "		this.returnChannelName = returnChannelName;\r\n" + "	}\r\n" + "	\r\n" + "\r\n"
                + "}\r\n" + "";
    }

    /**
     * writerMainMSGHolder
     * @param location
     * @param packageName
     * @param serviceName
     * @param onstartClassMethodMap
     * @throws IOException
     */
    public void writerMainMSGHolder(String location, final String packageName, final String serviceName,
            Map<String, String> onstartClassMethodMap) throws IOException {
        // Writes the message-handling support classes: channels/ChannelInterceptorConfig.java and
        // config/ConfigurationManagementInitializer.java under location first. location then
        // switches to its model subfolder, which is created before writeErrorDetail because that
        // method creates no folder.
        this.writeChannelInterceptor(location, packageName, serviceName);
        this.writerMainPrepareEnv(location, packageName, serviceName);

        location = location + File.separator + "model";
        AmazeFileUtil.createDirectory(location);
        this.writeErrorDetail(location, packageName, serviceName);

        // MessageHolder.java goes next to ErrorDetail.java in model. The generated
        // ChannelInterceptorConfig imports packageName.model.MessageHolder, so both must be
        // written with the same packageName to compile together.
        location = location + File.separator + "MessageHolder.java";
        String messageHolderContent = null;
        try (BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {

            final String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
            final String authDateInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();
            // "amazebasePackage" contains no regex metacharacters, so it matches literally. For
            // packageName "com.acme" the first line becomes "package com.acme.model;", which the
            // header insertion below then looks for.
            messageHolderContent = messageHolder.replaceAll("amazebasePackage", packageName);
            if (messageHolderContent.startsWith("package")) {
                String[] fileContentList = messageHolderContent.split(";");
                messageHolderContent = messageHolderContent.replaceAll("package " + packageName + ".model;",
                        fileContentList[0] + ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));
            }

            bw.write(messageHolderContent);
            bw.newLine();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }

    }

    /**
     * writerMainPrepareEnv
     * @param location
     * @param packageName
     * @param serviceName
     * @throws IOException
     */
    public void writerMainPrepareEnv(String location, final String packageName, final String serviceName)
            throws IOException {

        // Output is location/config/ConfigurationManagementInitializer.java. The placeholder is
        // swapped before the header insertion because the insertion pattern looks for the real
        // "package <packageName>.config;" line.
        location = location + File.separator + "config";
        AmazeFileUtil.createDirectory(location);
        location = location + File.separator + prepareEnvironmentFileName;

        final String copyRightInfo = TibcoMacroServiceGenerator.getCopyRightInfo();
        final String authDateInfo = TibcoMacroServiceGenerator.getAuthorDateTimeInfo();

        String configMgmtInitializerContent = prepareEnvironment.replaceAll("amazebasePackage", packageName);

        try (BufferedWriter bw = (new ProgramWriter()).genTemp(location)) {

            if (configMgmtInitializerContent.startsWith("package")) {
                String[] fileContentList = configMgmtInitializerContent.split(";");
                configMgmtInitializerContent = configMgmtInitializerContent.replaceAll("package " + packageName + ".config;",
                        fileContentList[0] + ";".concat("\r\n" + copyRightInfo + "\r\n").concat("\r\n" + authDateInfo + "\r\n"));
            }

            bw.write(configMgmtInitializerContent);
            bw.newLine();
        } catch (final IOException e) {
            logger.error(FunctionalUtils.getExceptionStackTrace(e));
        }

    }

    /**
     * writeGlobalVariableXmlFile to write global variable file.
     * @param location
     * @param globalConfigXML
     */
    public void writeGlobalVariableXmlFile(String location, String globalConfigXML) {

        // Converts the global variable XML to YAML and writes it as yml/globalconfig.yml under
        // location, creating both folders first. writeApplicationPropertyFile later reads, filters
        // and rewrites this same file, so this method has to run first for the same location.
        AmazeFileUtil.createEachDirectory(location);
        location = location + "/yml/";
        AmazeFileUtil.createEachDirectory(location);
        PrintWriter printWriter = null;
        try {
            new File(location);
            // The PrintWriter replaces any existing file. If the YAML conversion fails, the catch
            // closes the writer, which leaves an empty file, and prints the stack trace.
            printWriter = new PrintWriter(location + File.separator + "globalconfig.yml", "UTF-8");
            String yaml = DocumentUtils.convertXmlToYaml(globalConfigXML);
            printWriter.write(yaml);
            printWriter.close();
        } catch (Exception e) {
            if (printWriter != null)
                printWriter.close();
            e.printStackTrace();
        }
    }

    /**
     * writeHystrixYmlFile to write hystrix configuration yml file
     * @param location
     */
    public void writeHystrixYmlFile(String location) {
        // Writes yml/hystrixconfig.yml without creating the yml folder, so it relies on
        // writeGlobalVariableXmlFile or writeApplicationPropertyFile having created it. If it is
        // written before writeApplicationPropertyFile runs, it is among the .yml files merged into
        // application.yml. If the folder is missing, the PrintWriter constructor throws
        // FileNotFoundException, and the catch prints it.
        location = location + "/yml/";
        PrintWriter printWriter;
        try {
            new File(location);
            printWriter = new PrintWriter(location + File.separator + "hystrixconfig.yml", "UTF-8");
            String yaml = "hystrix:\r\n" + "  command:\r\n" + "    sendRequest:\r\n" + "      execution:\r\n"
                    + "        isolaton:\r\n" + "          thread:\r\n"
                    + "            timeOutInMilliSeconds:4000\r\n" + "  threadpool:\r\n"
                    + "    sendRequestToThreadPoolKey:\r\n" + "      coreSize:200\r\n" + "      maximumSize:200\r\n"
                    + "      maxQueueSize:50\r\n" + "      queueSizeRejectionThreshold:50";
            printWriter.write(yaml);
            printWriter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
