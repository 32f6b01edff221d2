/*
 * Rewrites one legacy Java source file into Spring-style code, reading it twice and writing the
 * result under the same file name in a target directory. The first pass stops at the first package
 * declaration and derives the target package, with "ejb" turned into "service". The second pass
 * sends each line through a fixed sequence of checks that set sticky per-file flags, rewrite text
 * or mark the line as dropped, then writes each unmarked line. The shared sessionStore map
 * supplies the cache, broker, entity-package and environment settings, and it receives the output
 * directory and the sender and receiver folder lists. Errors are logged, not thrown.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.ReplaceWithS3IO;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;
import com.valtavel.amaze.engine.reader.ProgramReader;
import com.valtavel.amaze.engine.reader.SessionBeanReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-file state in fields. Every flag and counter of a conversion lives in locals of
 * convertLegacyCode, so repeated calls on one instance do not influence each other through the
 * object itself.
 */
public class AmazeFileConversionUtil {
    private static Logger logger = LogManager.getLogger(AmazeFileConversionUtil.class);

    public void convertLegacyCode(File fileName, Map<String, String> ejbImplMap, HashMap<String, String> daoImplMap,
                                  Map<String, String> sessionStore, String serviceFolder, File directory,
                                  Properties libProperties, List<String> keyList, boolean isDto) {

        String cacheImpl = null;
        String entityBeanPkg = null;
        // Declared before the try so the finally block can still close the output writer and the
        // second reader when any step throws part way through a file.
        BufferedWriter reportGen = null;
        BufferedReader bufferedReader1 = null;
        try {

            // Null when the key is absent. Every cache check compares against the literal "
            // Redis", leading space included and case ignored, so only a value stored in that form
            // turns on the cache annotations.
            cacheImpl = sessionStore.get("cacheImplementation");
            // Null when the key is absent. A null package later makes the repository branch scan
            // packagePathForModel plus ".model" instead of importing and scanning this package.
            entityBeanPkg = sessionStore.get("ENTITY_PACKAGE") != null ? sessionStore.get("ENTITY_PACKAGE") : null;

            String line = "";
            // Holds the UserTransaction variable name once its declaration has been seen, so that
            // later begin and commit calls on it can be dropped. It stays empty until then.
            String varName = "";
            String packagePath = "";

            // Set on the first qualifying package line and used to break out of the first pass, so
            // later text that mentions package is never examined.
            boolean packageFound = false;
            logger.debug("AmazeFileConversionUtil FileName --->" + fileName.getName());
            // A missing file skips both passes, so no output file is opened and nothing is
            // written.
            if (fileName.exists()) {
                // isServiceEJB gates most of the EJB-specific drops below, such as the Home,
                // InitialContext and SessionContext lines and the lifecycle-method skips. When it
                // is false, those lines pass through.
                boolean isServiceEJB = new SessionBeanReader().getSessionBeanClass(fileName);

                /*
                 * BEGIN: Derive the target package from the package of the
                 * Legacy code
                 */
                BufferedReader bufferedReader = new ProgramReader().getReader(fileName);
                // packagePath1 ends up as the dotted target package. In the second pass it
                // replaces any package line that mentions ejb. packagePathForModel is its parent
                // package and is used for the @EntityScan fallback.
                String packagePath1 = "";
                String packagePathForModel = "";
                while ((line = bufferedReader.readLine()) != null) {

                    int beginPackageIndex = line.indexOf("package");
                    int endPackageIndex = line.lastIndexOf(";");

                    // The test is textual: the first line holding "package" with a semicolon more
                    // than eight characters after it is taken, wherever the word appears. Adding 8
                    // skips "package" and the following space. Example: "package
                    // com.acme.ejb.order;" gives begin 0 and end 26, so the name is the substring
                    // from 8 to 26, "com.acme.ejb.order".
                    if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8) && !packageFound) {

                        packagePath1 = line.substring((beginPackageIndex + 8), endPackageIndex).trim();

                        if (packagePath1 != null) {
                            // Replaces every occurrence of "ejb", also inside longer segments, so
                            // "com.acme.ejb.order" becomes "com.acme.service.order".
                            packagePath1 = packagePath1.replace("ejb", "service");

                            if (packagePath1.contains(".")) {
                                StringTokenizer packageDirectories = new StringTokenizer(packagePath1, ".");
                                while (packageDirectories.hasMoreTokens()) {
                                    String token = packageDirectories.nextToken();
                                    // Builds a separator-led directory path one segment at a time.
                                    // On a system using "/", the example package yields
                                    // "/com/acme/service/order".
                                    packagePath = packagePath + File.separator + token.replace("ejb", "service");
                                    packageFound = true;
                                }

                                // The parent package drops the last segment.
                                // "com.acme.service.order" gives "com.acme.service", so the
                                // fallback scan target becomes "com.acme.service.model".
                                packagePathForModel = packagePath1.substring(0, packagePath1.lastIndexOf("."));
                            } else {
                                // A single-segment package has no parent. The package itself
                                // therefore serves both as the path, with no leading separator,
                                // and as the model base.
                                packagePath = packagePath1;
                                packagePathForModel = packagePath1;
                                packageFound = true;
                            }
                        }
                    }
                    if (packageFound)
                        break;
                }
                // Stores the absolute path of the output directory, not the derived package path.
                // This happens even when no package line was found.
                sessionStore.put("package.path", directory.getAbsolutePath());

                bufferedReader.close();
                // The first reader is closed before the output is opened. The writer targets a
                // file of the same name inside directory, and a fresh reader restarts the source
                // from its first line for the second pass.
                reportGen = new ProgramWriter().genTemp(directory.getPath() + File.separator + fileName.getName());
                bufferedReader1 = new ProgramReader().getReader(fileName);
                /*
                 * END: Derive the target package from the package of the
                 * Legacy code
                 */

                boolean controller = false;
                boolean found = false;

                // TO handle ejbCreate()

                boolean ejbCreateStarted = false;
                boolean ejbCreateEnded = false;
                int ejbCreateOpenBraces = 0;
                int ejbCreateCloseBraces = 0;

                // TO handle setSessionContext()

                boolean setSessionCTXStarted = false;
                boolean setSessionCTXEnded = false;
                int setSessionCTXOpenBraces = 0;
                int setSessionCTXCloseBraces = 0;

                // TO handle ejbActivate()

                boolean ejbActivateStarted = false;
                boolean ejbActivateEnded = false;
                int ejbActivateOpenBraces = 0;
                int ejbActivateCloseBraces = 0;

                // TO handle ejbPassivate()

                boolean ejbPassivateStarted = false;
                boolean ejbPassivateEnded = false;
                int ejbPassivateOpenBraces = 0;
                int ejbPassivateCloseBraces = 0;

                // TO handle ejbRemove()

                boolean ejbRemoveStarted = false;
                boolean ejbRemoveEnded = false;
                int ejbRemoveOpenBraces = 0;
                int ejbRemoveCloseBraces = 0;

                // TO handle destroy()

                boolean ejbDestroyStarted = false;
                boolean ejbDestroyEnded = false;
                int ejbDestroyOpenBraces = 0;
                int ejbDestroyCloseBraces = 0;
                // Raw map whose keys are interface names. For session beans, any line containing
                // one of the keys is dropped. Only the Home-import parsing below adds entries.
                HashMap ejbInterfaces = new HashMap();
                // To decide if same file contains JMS code

                boolean entityMgr = false;
                boolean msgSender = false;
                boolean jmsExist = false;
                boolean jmsClassStarted = false;

                // Flag to check for Event Publisher
                boolean eventPublisher = false;

                // persistenceCntxt turns true at the first @PersistenceContext and from then on
                // stops the automatic annotation of EntityManager fields. isModel and
                // isJaxbElement are set by persistence or JAXB imports, and either one keeps
                // @Component off the class line.
                boolean persistenceCntxt = false;
                boolean isModel = false;
                boolean isJaxbElement = false;
                boolean isJNDI = false;
                // servletStart is true while the body after a ServletContext mention with an
                // opening brace is being skipped. The next line holding a closing brace clears it.
                boolean servletStart = false;
                // Recomputed by constantsExtended on every line holding extends or implements. The
                // value in force at the class line therefore comes from that line when it has
                // either keyword, and otherwise from the last earlier line that did.
                boolean isConstantExtended = false;

                StringBuilder classDefinition = new StringBuilder("");
                StringBuilder sbClassDef = new StringBuilder();
                Set<String> featIdsSet = new HashSet<>();
                // Turns true once any written line starts with "@" after trimming, and then stays
                // true, so a class line after a kept annotation such as @Service gets no
                // @Component. Dropped annotations such as @Stateless do not count, because the
                // flag is set only on the write path.
                boolean classAnnotated = false;
                // Each iteration resets ignore, then applies the checks in a fixed order. Many
                // checks test the line as rewritten by earlier ones, and some later checks set
                // ignore back to false, so moving a block changes the output.
                while ((line = bufferedReader1.readLine()) != null) {

                    // To find whether the line is to be left out of the output
                    boolean ignore = false;

                    // To check if the line is an Annotation tag
                    boolean annotations = false;

                    // Matching is by substring, so any line containing both words is replaced
                    // whole by the derived package declaration. A package line without "ejb" keeps
                    // its text here.
                    if (line.trim().contains("package") && line.trim().contains("ejb")) {

                        line = "package " + packagePath1 + ";";
                    }

                    // An import of a bare Controller name, with no dot anywhere on the line, is
                    // dropped. It also marks the file as a controller, which keeps @Component off
                    // its class.
                    if (line.trim().contains("import") && line.trim().contains("Controller")
                            && !line.trim().contains(".")) {
                        ignore = true;
                        controller = true;
                    }

                    if (line.trim().contains("extends") || line.trim().contains("implements")) {
                        isConstantExtended = constantsExtended(line);
                    }

                    // Replaces an @Controller line with a RestController import and annotation in
                    // one emitted text. The @RestController check just below then sees the new
                    // text and sets controller.
                    if (line.trim().startsWith("@Controller")) {
                        line = "import org.springframework.web.bind.annotation.RestController;\r\n"
                                + "@RestController";
                    }
                    // Any mention, the import included, arms the repository rewrite. The mention
                    // must come before or on the class line for that line to receive @Repository.
                    if (line.trim().contains("EntityManager")) {
                        entityMgr = true;
                    }
                    if (line.trim().contains("@RestController")) {
                        controller = true;
                    }

                    // JPA imports or entity references mark the file as a model, which rules out
                    // @Component on its class line.
                    if (line.trim().contains("import javax.persistence")
                            || line.trim().contains("javax.persistence.Entity")) {
                        isModel = true;
                    }

                    if (line.trim().contains("import javax.xml.bind")) {
                        isJaxbElement = true;
                    }

                    // Marks only the current line, so a class line that itself starts with an
                    // annotation does not get @Component.
                    if (line.trim().startsWith("@")) {
                        annotations = true;
                    }
                    if (line.trim().startsWith("@Loggable")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@Stateful")) {
                        ignore = true;
                    }
                    // These drops use prefix matching on the trimmed line, so @Path also drops a
                    // line that begins with @PathParam.
                    if (line.trim().startsWith("@Path")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@GET")) {
                        ignore = true;
                    }

                    if (line.trim().startsWith("@Consumes")) {
                        ignore = true;
                    }

                    if (line.trim().startsWith("@Produces")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@Override")) {
                        ignore = true;
                    }
                    // The chain drops ServletContext imports and mentions that have no opening
                    // brace. A mention with an opening brace outside a class line starts a skipped
                    // block, which ends at the first later line holding "}", without counting
                    // nested braces. A class line naming ServletContextAware keeps its text minus
                    // that name.
                    if (line.contains("ServletContext") && line.contains("import")) {
                        ignore = true;
                    } else if (line.contains("ServletContext") && !line.contains("public class") && !line.contains("{")) {
                        ignore = true;
                    } else if (line.contains("ServletContext") && !line.contains("public class") && line.contains("{")) {
                        ignore = true;
                        servletStart = true;
                    } else if (servletStart && line.contains("}")) {
                        ignore = true;
                        servletStart = false;
                    } else if (servletStart) {
                        ignore = true;
                    } else if (line.contains("ServletContextAware") && line.contains("public class")) {
                        line = line.replace("ServletContextAware", "");
                    }

                    // For session beans, every line mentioning SessionFactory, imports included,
                    // is dropped.
                    if (isServiceEJB && line.contains("SessionFactory")) {
                        ignore = true;
                    }
                    // Once entityMgr is set, the class line is rewritten as repository code, and
                    // the @Component branch is never used again for this file.
                    if (entityMgr) {
                        if (line.trim().startsWith("public class")) {

                            String replaceStr = "import javax.persistence.PersistenceContext;\r\n"
                                    + "import javax.persistence.PersistenceContextType;\r\n"
                                    + "import org.springframework.stereotype.Repository;\r\n"
                                    + "import org.springframework.transaction.annotation.Transactional;\r\n"
                                    + "import org.springframework.boot.autoconfigure.domain.EntityScan;\r\n"
                                    + "import org.springframework.web.client.RestTemplate;\r\n"
                                    + "import org.springframework.web.client.RestClientException;\r\n"
                                    + "import java.util.List;\r\n";

                            // The Spring cache imports are added only under the same " Redis"
                            // match that later puts @Cacheable, @CachePut and @Caching on methods,
                            // so the imports and the annotations stay in step.
                            if (cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
                                replaceStr += "import org.springframework.cache.annotation.Cacheable;\r\n"
                                        + "import org.springframework.cache.annotation.CachePut;\r\n"
                                        + "import org.springframework.cache.annotation.CacheEvict;\r\n"
                                        + "import org.springframework.cache.annotation.Caching;\r\n";
                            }

                            if (entityBeanPkg != null) {
                                // With ENTITY_PACKAGE set, the class imports everything from that
                                // package and scans it. For example, "com.acme.entity" gives
                                // import com.acme.entity.*; and @EntityScan("com.acme.entity").
                                replaceStr += "import " + entityBeanPkg + ".*;";
                                replaceStr += "\r\n\r\n" + "\r\n" + "@Repository \r\n @Transactional \r\n @EntityScan(\""
                                        + entityBeanPkg + "\")\r\n" + " public class";
                            } else {
                                replaceStr += "\r\n\r\n" + "\r\n"
                                        + "@Repository \r\n @Transactional \r\n @EntityScan(\"" + packagePathForModel
                                        + ".model\")\r\n" + " public class";
                            }

                            // replaceAll puts the import block and the annotations in front of the
                            // class keyword on the same line, so the imports land after the file's
                            // own imports and directly before the class. Example: with no
                            // ENTITY_PACKAGE and packagePathForModel "com.acme.service", the scan
                            // annotation reads @EntityScan("com.acme.service.model").
                            line = line.replaceAll("public class", replaceStr);

                            isJNDI = true;
                        }
                    } else {
                        // @Component is added only to a plain class. That rules out a controller,
                        // an annotation line or a class after a kept annotation, a JPA or JAXB type, a VO, DTO or BusinessObject, and
                        // a class whose extends or implements names Exception, Constant,
                        // Comparator, Util or Exchange.
                        if (!controller && line.contains("public class") && !annotations && !classAnnotated && !isModel && !isJaxbElement
                                && !line.contains("VO") && !isDto && !line.contains("BusinessObject") && !isConstantExtended) {
                            // The import and @Component go immediately before the class keyword,
                            // after the file's own imports. isDto is fixed for the whole call, so
                            // a file converted with isDto true never gets @Component.
                            line = line.replaceAll("public class", "import org.springframework.stereotype.Component; \r\n\r\n"
                                    + "\r\n\r" + "@Component \r\n" + " public class");

                            isJNDI = true;
                        }
                    }
                    // EJB transaction annotations are dropped outright. @Transactional is added
                    // only to classes that take the repository branch.
                    if (line.trim().startsWith("@TransactionManagement")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@TransactionAttribute")) {
                        ignore = true;
                    }
                    // A non-import line mentioning UserTransaction is dropped, and its variable
                    // name is kept. Example: "private UserTransaction utx;" loses the type and the
                    // semicolon to become "private  utx", and removing private leaves "utx".
                    if (!line.contains("import") && line.trim().contains("UserTransaction")) {
                        varName = line.replace("UserTransaction", "").trim().replace(";", "");
                        if (varName.contains("private")) {
                            varName = varName.replace("private", "").trim();
                        }
                        ignore = true;
                    }

                    // varName must be non-empty, otherwise the test would match any ".begin" or
                    // ".commit" call. Only begin and commit calls on the recorded variable are
                    // dropped, so "utx.commit();" disappears.
                    if (!varName.isEmpty() && (line.contains(varName + ".begin") || line.contains(varName + ".commit"))) {
                        ignore = true;
                    }
                    if (line.contains("@PersistenceContext")) {
                        persistenceCntxt = true;
                    }
                    // A @PersistenceContext carrying a unit attribute is reduced to the bare
                    // annotation, which drops its attributes and its indentation.
                    if (line.contains("@PersistenceContext") && line.contains("unit")) {
                        line = "@PersistenceContext";
                    }
                    // Until some @PersistenceContext has appeared, EntityManager fields get the
                    // annotation on its own line above them, and the original indentation is kept.
                    // "  private EntityManager em;" becomes "  @PersistenceContext" followed by
                    // "\tprivate EntityManager em;". The flag is set first, so a line already
                    // carrying the annotation is not annotated twice.
                    if (persistenceCntxt == false) {
                        if (line.contains("private EntityManager") || line.trim().startsWith("EntityManager")) {
                            line = line.replace(line.trim(),
                                    "@PersistenceContext \r\n\t" + line.trim());
                        }
                    }
                    // For session beans, drops every line that contains any recorded interface
                    // name.
                    Iterator iterEJBInterfaces = ejbInterfaces.keySet().iterator();
                    while (iterEJBInterfaces.hasNext()) {
                        String interface1 = (String) iterEJBInterfaces.next();
                        if (isServiceEJB && line.contains(interface1)) {
                            ignore = true;
                        }
                    }
                    // For session beans, javax imports mentioning ejb, Home or home are dropped,
                    // whatever the outcome of the name parsing that follows.
                    if (isServiceEJB && line.contains("import") && line.contains("javax")
                            && (line.contains("ejb") || line.contains("Home") || line.contains("home"))) {
                        ignore = true;
                        int indexHome = line.indexOf("Home");
                        // indexOf gives -1 when Home is absent and 0 when the line starts with it.
                        // Only a positive index leaves text before Home in which to search for the
                        // last dot.
                        if (indexHome > 0) {
                            String tempBefore = line.substring(0, indexHome);
                            int startOfHomeInterface = tempBefore.lastIndexOf(".");
                            if ((startOfHomeInterface > 0) && (startOfHomeInterface + 1 > tempBefore.length()))
                            // means get the EJB name(first character to Home-name
                            {
                                String ejbFromHome = tempBefore.substring((startOfHomeInterface + 1),
                                        tempBefore.length());
                                ejbInterfaces.put(ejbFromHome, ejbFromHome);
                            }
                        }
                    }

                    // Redis caching applies to lines that look like public method headers: they
                    // contain public and "{" but not class. The cascade tests, in order, for
                    // listing names (findAll, getAll, search), then find or get, then create, add,
                    // update or change, then remove or delete. The first match picks the
                    // annotation, so getAll never reaches the plain get case. Public lines
                    // matching none of these get nothing.
                    if (line.contains("public") && line.contains("{") && !line.contains("class")
                            && cacheImpl != null && cacheImpl.equalsIgnoreCase(" Redis")) {
                        if (!line.contains("findAll") && !line.contains("getAll") && !line.contains("search")) {
                            if (!line.contains("find") && !line.contains("get")) {
                                if (!line.contains("create") && !line.contains("add") && !line.contains("update")
                                        && !line.contains("change")) {
                                    if (line.contains("remove") || line.contains("delete")) {
                                        String hmValue = "";
                                        String hmKey = "";
                                        // Tokens come from splitting on single spaces. The token
                                        // holding remove or delete yields the cache name: its text
                                        // before "(" with the verb removed, in lower case. A token
                                        // with ")" yields the key, and a name without Id or id
                                        // gets ".id" appended. Later tokens overwrite earlier
                                        // results.
                                        String[] tokens = line.split(" ");
                                        if (tokens != null && tokens.length > 0) {
                                            for (String token : tokens) {
                                                if (!token.contains("remove") && !token.contains("delete")) {
                                                    if (token.contains(")")) {
                                                        String[] tmpParam = token.split("\\)");
                                                        if (!tmpParam[0].contains("Id") && !tmpParam[0].contains("id")) {
                                                            hmKey = tmpParam[0] + ".id";
                                                        } else {
                                                            hmKey = tmpParam[0];
                                                        }

                                                    }
                                                } else {
                                                    String methodName = "";
                                                    String[] tmpMethodName = token.split("\\(");
                                                    if (tmpMethodName != null && tmpMethodName.length > 0) {
                                                        methodName = tmpMethodName[0];
                                                    } else {
                                                        methodName = token;
                                                    }
                                                    hmValue = methodName.replace("remove", "");
                                                    hmValue = hmValue.replace("delete", "").toLowerCase();
                                                }
                                            }
                                        }

                                        // Example: "public void deleteOrder(Long orderId) {" gives
                                        // the name "order" and the key "orderId". The header is
                                        // then preceded by a @Caching that evicts key #orderId
                                        // from "order" and clears all entries of "all-order".
                                        line = "\t@Caching(\r\n" + "\t  evict={\r\n"
                                                + "\t\t @CacheEvict(value = \"" + hmValue + "\", key = \"#" + hmKey
                                                + "\"),\r\n" + "\t\t @CacheEvict(value = \"all-" + hmValue
                                                + "\", allEntries= true)\r\n" + "\t  }\r\n" + "\t)\r\n" + line;
                                    }
                                } else {

                                    // Uses the same token walk as the remove case, but strips the
                                    // create, add, update and change verbs from the method token.
                                    String hmValue = "";
                                    String hmKey = "";
                                    String[] tokens = line.split(" ");
                                    if (tokens != null && tokens.length > 0) {
                                        for (String token : tokens) {
                                            if (!token.contains("create") && !token.contains("add")
                                                    && !token.contains("update") && !token.contains("change")) {
                                                if (token.contains(")")) {
                                                    String[] tmpParam = token.split("\\)");
                                                    if (!tmpParam[0].contains("Id") && !tmpParam[0].contains("id")) {
                                                        hmKey = tmpParam[0] + ".id";
                                                    } else {
                                                        hmKey = tmpParam[0];
                                                    }

                                                }
                                            } else {
                                                String methodName = "";
                                                String[] tmpMethodName = token.split("\\(");
                                                if (tmpMethodName != null && tmpMethodName.length > 0) {
                                                    methodName = tmpMethodName[0];
                                                } else {
                                                    methodName = token;
                                                }
                                                hmValue = methodName.replace("create", "");
                                                hmValue = hmValue.replace("add", "");
                                                hmValue = hmValue.replace("update", "");
                                                hmValue = hmValue.replace("change", "").toLowerCase();
                                            }
                                        }
                                    }

                                    // Example: "public Order updateOrder(Order order) {" takes
                                    // "order" from updateOrder and the key "order.id" from the
                                    // parameter, because order contains no Id. The result is
                                    // @CachePut(value = "order", key = "#order.id").
                                    line = "\t@CachePut(value = \"" + hmValue + "\", key = \"#" + hmKey + "\")\r\n"
                                            + line;
                                }
                            } else {
                                // In the find and get case, the key is the raw parameter text,
                                // without ".id" appended.
                                String hmValue = "";
                                String hmKey = "";
                                String[] tokens = line.split(" ");
                                if (tokens != null && tokens.length > 0) {
                                    for (String token : tokens) {
                                        if (!token.contains("find") && !token.contains("get")) {
                                            if (token.contains(")")) {
                                                String[] tmpParam = token.split("\\)");
                                                // The length check matters because a token made only
                                                // of ")" splits into an empty array.
                                                if (tmpParam.length > 0) {
                                                    hmKey = tmpParam[0];

                                                }
                                            }
                                        } else {
                                            String methodName = "";
                                            String[] tmpMethodName = token.split("\\(");
                                            if (tmpMethodName != null && tmpMethodName.length > 0) {
                                                methodName = tmpMethodName[0];
                                            } else {
                                                methodName = token;
                                            }
                                            hmValue = methodName.replace("find", "");
                                            hmValue = hmValue.replace("get", "").toLowerCase();
                                        }
                                    }
                                }

                                // Example: "public Order findOrder(Long orderId) {" gives
                                // @Cacheable(value = "order", key = "#orderId").
                                line = "\t@Cacheable(value = \"" + hmValue + "\", key = \"#" + hmKey + "\")\r\n"
                                        + line;
                            }
                        } else {
                            // For listing methods, the cache name comes from a token containing
                            // List or Set, cut at the first "<" and lower-cased. In "public
                            // List<Order> findAll() {", the token "List<Order>" keeps "List",
                            // which gives @Cacheable(value = "all-list"). Without such a token the
                            // name is empty, which gives "all-".
                            String hmValue = "";
                            String[] tokens = line.split(" ");
                            if (tokens != null && tokens.length > 0) {
                                for (String token : tokens) {
                                    if (token.contains("List") || token.contains("Set")) {
                                        String retType = "";
                                        String[] tmpType = token.split("<");
                                        if (tmpType != null && tmpType.length > 0) {
                                            retType = tmpType[0];
                                        } else {
                                            retType = token;
                                        }
                                        hmValue = retType.replace(">", "").toLowerCase();
                                    }
                                }
                            }
                            line = "\t@Cacheable(value = \"all-" + hmValue + "\")\r\n" + line;

                        }
                    }

                    // Read on every line. When the key is absent or holds another name, every
                    // broker comparison below is false, and JMS lines face only the drops that do
                    // not depend on the broker.
                    String targetMsgBroker = sessionStore.get("targetMessageBroker");
                    // msgSender stays true once a Sender or Producer import has been seen.
                    // Together with jmsExist, it enables the class-line imports and the send-call
                    // rewrites.
                    if ((line.contains("Sender") || line.contains("Producer")) && line.contains("import")) {
                        msgSender = true;
                    }
                    // Any mention of JMS, Jms or jms, comments and package names included, sets
                    // jmsExist for the rest of the file. For the AWS SQS, Google Pub Sub, Kafka
                    // and RabbitMQ targets, such import lines are also dropped; ActiveMQ keeps
                    // them.
                    if (line.contains("JMS") || line.contains("Jms") || line.contains("jms")) {
                        jmsExist = true;
                        if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)
                                || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)
                                || "Kafka".equalsIgnoreCase(targetMsgBroker)
                                || "RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
                            if (line.contains("import")) {
                                ignore = true;
                            }
                        }
                    }

                    // Between the first JMS mention and the first public class line, lines that
                    // are not imports and contain neither public nor class are dropped, such as
                    // blank lines and class annotations. The MessageDriven handling below sets
                    // ignore back to false for its own annotation line.
                    if (jmsExist && !jmsClassStarted && !line.contains("import") && !line.contains("public") && !line.contains("class")) {
                        ignore = true;
                    }

                    // After JMS has been seen, each line holding both public and class sets
                    // jmsClassStarted. In a sending file, broker imports are put before that line,
                    // and for ActiveMQ and RabbitMQ an autowired template field follows it. The
                    // field lands inside the class only when the opening brace is on that line.
                    if (jmsExist && line.contains("public") && line.contains("class")) {
                        jmsClassStarted = true;
                        if (msgSender) {

                            if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
                                line = "import org.springframework.jms.core.JmsTemplate;   \r\n" + "\r\n" + line
                                        + "\t@Autowired   \r\n" + "\tprivate JmsTemplate jmsTemplate;  \r\n" + "\r\n";
                            } else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
                                line = "import software.amazon.awssdk.regions.Region;" + System.lineSeparator()
                                        + "import software.amazon.awssdk.services.sqs.SqsClient;"
                                        + System.lineSeparator()
                                        + "import software.amazon.awssdk.services.sqs.model.*;"
                                        + System.lineSeparator() + System.lineSeparator() + line;
                            } else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
                                line = "import com.google.api.core.ApiFuture;\n" + System.lineSeparator()
                                        + "import com.google.cloud.pubsub.v1.Publisher;\n"
                                        + System.lineSeparator() + "import com.google.protobuf.ByteString;\n"
                                        + System.lineSeparator()
                                        + "import com.google.pubsub.v1.PubsubMessage;\n" + System.lineSeparator()
                                        + "import com.google.pubsub.v1.TopicName;" + System.lineSeparator()
                                        + System.lineSeparator() + line;
                            }  else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
                                line = "import org.apache.kafka.clients.producer.KafkaProducer;"
                                        + System.lineSeparator()
                                        + "import org.apache.kafka.clients.producer.ProducerRecord;"
                                        + System.lineSeparator() + System.lineSeparator() + line;
                            } else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
                                line = "import org.springframework.amqp.rabbit.core.RabbitTemplate;"
                                        + System.lineSeparator()
                                        + "import org.springframework.beans.factory.annotation.Autowired;"
                                        + System.lineSeparator() + System.lineSeparator() + line
                                        + "\t@Autowired" + System.lineSeparator()
                                        + "\tprivate RabbitTemplate rabbitTemplate;" + System.lineSeparator();
                            }
                        }
                    }

                    if (msgSender && jmsExist && (line.contains(".send("))) {

                        // The argument text runs from after ".send(" to the first ")", so
                        // "sender.send(msg);" gives "msg". The pattern's leading dot matches any
                        // character, and index 1 takes the piece after the first match.
                        String tmpMsgVar = line.split(".send\\(")[1];
                        String msgVar = tmpMsgVar.substring(0, tmpMsgVar.indexOf(")"));

                        // ActiveMQ and RabbitMQ replace the send line with a template call on the
                        // extracted argument and a fixed destination name. SQS replaces it with a
                        // queue-URL lookup and a send request, Pub Sub puts a publish block before
                        // the original line, and Kafka appends a producer block after it.
                        if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
                            line = "jmsTemplate.convertAndSend(\"queuename\", " + msgVar + ");   \r\n";
                        } else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
                            StringBuilder sbSendMsg = new StringBuilder();
                            sbSendMsg.append("GetQueueUrlResponse getQueueUrlResponse =" + System.lineSeparator());
                            sbSendMsg.append(
                                    "        SQS_CLIENT.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build());"
                                            + System.lineSeparator());
                            sbSendMsg.append("queueUrl = getQueueUrlResponse.queueUrl();" + System.lineSeparator());
                            sbSendMsg.append(System.lineSeparator());
                            sbSendMsg.append("SendMessageRequest messageRequest = SendMessageRequest.builder()"
                                    + System.lineSeparator());
                            sbSendMsg.append("        .queueUrl(queueUrl)" + System.lineSeparator());
                            sbSendMsg.append("        .messageBody(" + msgVar + ")" + System.lineSeparator());
                            sbSendMsg.append("        .build();" + System.lineSeparator());
                            sbSendMsg.append("SQS_CLIENT.sendMessage(messageRequest);");
                            line = sbSendMsg.toString();
                        } else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
                            StringBuilder sbSendMsg = new StringBuilder();

                            sbSendMsg.append("\tTopicName topicName = TopicName.of(projectId, topicId);"
                                    + System.lineSeparator());
                            sbSendMsg.append(System.lineSeparator());
                            sbSendMsg.append("        Publisher publisher = null;" + System.lineSeparator());
                            sbSendMsg.append("        try {" + System.lineSeparator());
                            sbSendMsg.append(
                                    "            // Create a publisher instance with default settings bound to the topic"
                                            + System.lineSeparator());
                            sbSendMsg.append("            publisher = Publisher.newBuilder(topicName).build();"
                                    + System.lineSeparator());
                            sbSendMsg.append(System.lineSeparator());
                            sbSendMsg.append("            String message = \"\";" + System.lineSeparator());
                            sbSendMsg.append("            ByteString data = ByteString.copyFromUtf8(message);"
                                    + System.lineSeparator());
                            sbSendMsg.append(
                                    "            PubsubMessage pubsubMessage = PubsubMessage.newBuilder().setData(data).build();"
                                            + System.lineSeparator());
                            sbSendMsg.append(System.lineSeparator());
                            sbSendMsg.append(
                                    "            // Once published, returns a server-assigned message id (unique within the topic)"
                                            + System.lineSeparator());
                            sbSendMsg.append(
                                    "            ApiFuture<String> messageIdFuture = publisher.publish(pubsubMessage);"
                                            + System.lineSeparator());
                            sbSendMsg.append("            String messageId = messageIdFuture.get();"
                                    + System.lineSeparator());
                            sbSendMsg.append(
                                    "            System.out.println(\"Published message ID: \" + messageId);"
                                            + System.lineSeparator());
                            sbSendMsg.append("        } finally {" + System.lineSeparator());
                            sbSendMsg.append("            if (publisher != null) {" + System.lineSeparator());
                            sbSendMsg.append(
                                    "                // When finished with the publisher, shutdown to free up resources."
                                            + System.lineSeparator());
                            sbSendMsg.append("                publisher.shutdown();" + System.lineSeparator());
                            sbSendMsg.append(
                                    "                publisher.awaitTermination(1, TimeUnit.MINUTES);"
                                            + System.lineSeparator());
                            sbSendMsg.append("            }" + System.lineSeparator());
                            sbSendMsg.append("        }" + System.lineSeparator());

                            line = sbSendMsg.toString() + line;
                        } else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {

                            StringBuilder sbSendMsg = new StringBuilder();

                            sbSendMsg.append(System.lineSeparator());
                            sbSendMsg.append("\t\tKafkaProducer<String, String> producer;"
                                    + System.lineSeparator());
                            sbSendMsg.append(
                                    "      try (InputStream props = Resources.getResource(\"producer.props\").openStream()) {"
                                            + System.lineSeparator());
                            sbSendMsg.append("            Properties properties = new Properties();"
                                    + System.lineSeparator());
                            sbSendMsg.append("            properties.load(props);" + System.lineSeparator());
                            sbSendMsg.append(
                                    "            producer = new KafkaProducer<>(properties);"
                                            + System.lineSeparator());
                            sbSendMsg.append("      }" + System.lineSeparator());
                            sbSendMsg.append("\t\ttry {" + System.lineSeparator());
                            sbSendMsg.append(
                                    "\t\t\tproducer.send(new ProducerRecord<String, String>(\"fast-messages\", \"Test message\"));"
                                            + System.lineSeparator());
                            sbSendMsg.append("\t\t\tproducer.flush();" + System.lineSeparator());
                            sbSendMsg.append(
                                    "\t\t} catch (Throwable throwable) {" + System.lineSeparator());
                            sbSendMsg.append(
                                    "      \tSystem.out.printf(\"%s\", throwable.getStackTrace());"
                                            + System.lineSeparator());
                            sbSendMsg.append("      } finally {" + System.lineSeparator());
                            sbSendMsg.append("          producer.close();" + System.lineSeparator());
                            sbSendMsg.append("\t\t}" + System.lineSeparator());
                            line = line + sbSendMsg.toString();
                        } else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
                            StringBuilder sbSendMsg = new StringBuilder();
                            sbSendMsg.append("rabbitTemplate.convertAndSend(\"routing_key\", " + msgVar + ");"
                                    + System.lineSeparator());
                            line = sbSendMsg.toString();

                        }
                        // Each send line met appends serviceFolder to the comma-separated "JMS
                        // Sender Service" entry, so a file with two send calls lists its folder
                        // twice. Example: "orders" plus the folder "billing" becomes
                        // "orders,billing".
                        String strSendSrvc = sessionStore.get("JMS Sender Service");
                        if (strSendSrvc != null && !strSendSrvc.isEmpty()) {
                            sessionStore.put("JMS Sender Service", strSendSrvc + "," + serviceFolder);
                        } else {
                            sessionStore.put("JMS Sender Service", serviceFolder);
                        }
                    }

                    // Lines without a MessageDriven annotation are checked for onMessage(, whose
                    // line is replaced by a broker-specific receive template. ActiveMQ or an
                    // unknown broker leaves it unchanged, and Kafka keeps the original line and
                    // appends a consumer setup after it.
                    if (!line.contains("@MessageDrivenBean") && !line.contains("@MessageDriven")) {
                        if (line.contains("onMessage(")) {
                            if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
                                StringBuilder sbRecvMsg = new StringBuilder();
                                sbRecvMsg.append("public String receiveMessages() {" + System.lineSeparator());
                                sbRecvMsg.append("\tGetQueueUrlResponse getQueueUrlResponse =" + System.lineSeparator());
                                sbRecvMsg.append(
                                        "\t        SQS_CLIENT.getQueueUrl(GetQueueUrlRequest.builder().queueName(queueName).build());"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "\tqueueUrl = getQueueUrlResponse.queueUrl();" + System.lineSeparator());
                                sbRecvMsg.append(System.lineSeparator());
                                sbRecvMsg.append(
                                        "\tReceiveMessageRequest receiveMessageRequest = ReceiveMessageRequest.builder()"
                                                + System.lineSeparator());
                                sbRecvMsg.append("\t        .queueUrl(queueUrl)" + System.lineSeparator());
                                sbRecvMsg.append("\t        .waitTimeSeconds(20)" + System.lineSeparator());
                                sbRecvMsg.append("\t        .build();" + System.lineSeparator());
                                sbRecvMsg.append(
                                        "\tList<Message> receivedMessages =  SQS_CLIENT.receiveMessage(receiveMessageRequest).messages();"
                                                + System.lineSeparator());
                                sbRecvMsg.append(System.lineSeparator());
                                sbRecvMsg.append("\tString messages = \"\";" + System.lineSeparator());
                                sbRecvMsg.append("\tfor (Message receivedMessage : receivedMessages) {"
                                        + System.lineSeparator());
                                sbRecvMsg.append("\t    messages += receivedMessage.body() + \",\";"
                                        + System.lineSeparator());
                                sbRecvMsg.append(
                                        "\t    DeleteMessageRequest deleteMessageRequest = DeleteMessageRequest.builder()"
                                                + System.lineSeparator());
                                sbRecvMsg.append("\t            .queueUrl(queueUrl)" + System.lineSeparator());
                                sbRecvMsg.append("\t            .receiptHandle(receivedMessage.receiptHandle())"
                                        + System.lineSeparator());
                                sbRecvMsg.append("\t            .build();" + System.lineSeparator());
                                sbRecvMsg.append("\t    SQS_CLIENT.deleteMessage(deleteMessageRequest);"
                                        + System.lineSeparator());
                                sbRecvMsg.append("\t}");

                                line = sbRecvMsg.toString();
                            } else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
                                StringBuilder sbRecvMsg = new StringBuilder();
                                sbRecvMsg.append(
                                        "public static void subscribeAsyncExample(String projectId, String subscriptionId) {"
                                                + System.lineSeparator());
                                sbRecvMsg.append("\tProjectSubscriptionName subscriptionName = "
                                        + System.lineSeparator());
                                sbRecvMsg.append(
                                        "                ProjectSubscriptionName.of(projectId, subscriptionId);"
                                                + System.lineSeparator());
                                sbRecvMsg.append(System.lineSeparator());
                                sbRecvMsg.append("        // Instantiate an asynchronous message receiver."
                                        + System.lineSeparator());
                                sbRecvMsg.append("        MessageReceiver receiver =" + System.lineSeparator());
                                sbRecvMsg.append(
                                        "                (PubsubMessage message, AckReplyConsumer consumer) -> {"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "                    // Handle incoming message, then ack the received message."
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "                    System.out.println(\"Id: \" + message.getMessageId());"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "                    System.out.println(\"Data: \" + message.getData().toStringUtf8());"
                                                + System.lineSeparator());
                                sbRecvMsg.append("                    consumer.ack();" + System.lineSeparator());
                                sbRecvMsg.append("                };" + System.lineSeparator());
                                sbRecvMsg.append(System.lineSeparator());
                                sbRecvMsg.append("        Subscriber subscriber = null;" + System.lineSeparator());
                                sbRecvMsg.append("        try {" + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            subscriber = Subscriber.newBuilder(subscriptionName, receiver).build();"
                                                + System.lineSeparator());
                                sbRecvMsg.append("            // Start the subscriber." + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            subscriber.startAsync().awaitRunning();"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            System.out.printf(\"Listening for messages on %s:\\n\", subscriptionName.toString());"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            // Allow the subscriber to run for 30s unless an unrecoverable error occurs."
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            subscriber.awaitTerminated(30, TimeUnit.SECONDS);"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "        } catch (TimeoutException timeoutException) {"
                                                + System.lineSeparator());
                                sbRecvMsg.append(
                                        "            // Shut down the subscriber after 30s. Stop receiving messages."
                                                + System.lineSeparator());
                                sbRecvMsg.append("            subscriber.stopAsync();" + System.lineSeparator());
                                sbRecvMsg.append("        }" + System.lineSeparator());
                                sbRecvMsg.append("        // To be changed from here" + System.lineSeparator());

                                line = sbRecvMsg.toString();
                            } else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
                                StringBuilder sbSendMsg = new StringBuilder();

                                sbSendMsg.append(System.lineSeparator());
                                sbSendMsg.append("\t\tKafkaConsumer<String, String> consumer;"
                                        + System.lineSeparator());
                                sbSendMsg.append(
                                        "      try (InputStream props = Resources.getResource(\"consumer.props\").openStream()) {"
                                                + System.lineSeparator());
                                sbSendMsg.append("      \tProperties properties = new Properties();"
                                        + System.lineSeparator());
                                sbSendMsg.append("          properties.load(props);" + System.lineSeparator());
                                sbSendMsg.append(
                                        "          if (properties.getProperty(\"group.id\") == null) {"
                                                + System.lineSeparator());
                                sbSendMsg.append(
                                        "          \tproperties.setProperty(\"group.id\", \"group-\" + new Random().nextInt(100000));"
                                                + System.lineSeparator());
                                sbSendMsg.append("          }" + System.lineSeparator());
                                sbSendMsg.append(
                                        "          consumer = new KafkaConsumer<>(properties);"
                                                + System.lineSeparator());
                                sbSendMsg.append("      }" + System.lineSeparator());
                                sbSendMsg.append(
                                        "      consumer.subscribe(Arrays.asList(\"fast-messages\", \"summary-markers\"));"
                                                + System.lineSeparator());

                                sbSendMsg.append(
                                        "\t\tConsumerRecords<String, String> records = consumer.poll(200);"
                                                + System.lineSeparator());
                                line = line + sbSendMsg.toString();
                            } else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
                                StringBuilder sbSendMsg = new StringBuilder();
                                sbSendMsg.append("@RabbitListener(queues = \"routing_key\")" + System.lineSeparator());
                                sbSendMsg.append("public void listen(String message) {" + System.lineSeparator());
                                sbSendMsg.append("System.out.println(\"Consuming message = \" + message);"
                                        + System.lineSeparator());
                                line = sbSendMsg.toString();

                            }
                        }
                    } else {
                        // A MessageDriven annotation line is taken back from any earlier drop and
                        // replaced. ActiveMQ gives a JmsListener import plus @JmsListener, the
                        // other named brokers give their receive imports, and an unknown broker
                        // keeps the annotation text. serviceFolder is then appended to "JMS
                        // Receiver Service" in the same way as for senders.
                        ignore = false;
                        if ("ActiveMQ".equalsIgnoreCase(targetMsgBroker)) {
                            line = "import org.springframework.jms.annotation.JmsListener;   \r\n" + "\r\n"
                                    + "@JmsListener(destination = \"queuename\")   \r\n";

                        } else if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)) {
                            line = "import software.amazon.awssdk.regions.Region;" + System.lineSeparator()
                                    + "import software.amazon.awssdk.services.sqs.SqsClient;"
                                    + System.lineSeparator()
                                    + "import software.amazon.awssdk.services.sqs.model.*;"
                                    + System.lineSeparator();
                        } else if ("Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
                            line = "import com.google.cloud.pubsub.v1.AckReplyConsumer;\n" + System.lineSeparator()
                                    + "import com.google.cloud.pubsub.v1.MessageReceiver;\n"
                                    + System.lineSeparator()
                                    + "import com.google.cloud.pubsub.v1.Subscriber;\n" + System.lineSeparator()
                                    + "import com.google.pubsub.v1.ProjectSubscriptionName;\n"
                                    + System.lineSeparator() + "import com.google.pubsub.v1.PubsubMessage;"
                                    + System.lineSeparator() + System.lineSeparator();
                        } else if ("Kafka".equalsIgnoreCase(targetMsgBroker)) {
                            line = "import com.fasterxml.jackson.databind.JsonNode;" + System.lineSeparator()
                                    + "import com.fasterxml.jackson.databind.ObjectMapper;"
                                    + System.lineSeparator() + "import com.google.common.io.Resources;"
                                    + System.lineSeparator()
                                    + "import org.apache.kafka.clients.consumer.ConsumerRecord;"
                                    + System.lineSeparator()
                                    + "import org.apache.kafka.clients.consumer.ConsumerRecords;"
                                    + System.lineSeparator()
                                    + "import org.apache.kafka.clients.consumer.KafkaConsumer;"
                                    + System.lineSeparator() + System.lineSeparator();
                        } else if ("RabbitMQ".equalsIgnoreCase(targetMsgBroker)) {
                            line = "import org.springframework.amqp.rabbit.annotation.RabbitListener;"
                                    + System.lineSeparator() + System.lineSeparator();
                        }

                        String strRecvSrvc = sessionStore.get("JMS Receiver Service");
                        if (strRecvSrvc != null && !strRecvSrvc.isEmpty()) {
                            sessionStore.put("JMS Receiver Service", strRecvSrvc + "," + serviceFolder);
                        } else {
                            sessionStore.put("JMS Receiver Service", serviceFolder);
                        }
                    }
                    // From the class line on, any MessageDriven mention in a JMS file is dropped.
                    // For the AWS SQS and Google Pub Sub targets, sender, receiver, session,
                    // connection and ObjectMessage lines are dropped too, and JMSException is
                    // renamed to Exception.
                    if (jmsExist && jmsClassStarted) {
                        if (line.contains("MessageDriven")) {
                            ignore = true;
                        }
                        if ("AWS SQS".equalsIgnoreCase(targetMsgBroker)
                                || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)
                                || "AWS SQS".equalsIgnoreCase(targetMsgBroker)
                                || "Google Pub Sub".equalsIgnoreCase(targetMsgBroker)) {
                            if (line.contains("QueueSender") || line.contains("MessageProducer")) {
                                ignore = true;
                            }
                            if (line.contains("QueueReceiver") || line.contains("MessageConsumer")) {
                                ignore = true;
                            }
                            if (line.contains("QueueSession") || line.contains("QueueConnection")) {
                                ignore = true;
                            }
                            if (line.contains("ObjectMessage")) {
                                ignore = true;
                            }

                            if (line.contains("JMSException")) {
                                line = line.replace("JMSException", "Exception");
                            }
                        }
                    }

                    String strTargetEnvExist = sessionStore.get("targetEnvironment");
                    // For the AWS Cloud target, compared ignoring case, every line goes through
                    // ReplaceWithS3IO.replaceLocalIOWithS3IO, including lines already marked to be
                    // dropped.
                    if (strTargetEnvExist != null && strTargetEnvExist.equalsIgnoreCase("AWS Cloud")) {

                        line = ReplaceWithS3IO.replaceLocalIOWithS3IO(line);
                    }
                    if (isServiceEJB && line.contains("import") && line.contains("JNDI")) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("DuplicateKeyException")) {
                        ignore = true;
                    }
                    if (line.contains("import") && line.contains("io.swagger.")) {
                        ignore = true;

                    }
                    // @EJB is matched anywhere on the line, while the bean annotations below match
                    // only at the start. The @Local prefix also covers @LocalBean and @LocalHome.
                    if (line.trim().contains("@EJB")) {
                        ignore = true;
                    }

                    if (line.trim().startsWith("@Stateless")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@LocalBean")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@Local")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@Remote")) {
                        ignore = true;
                    }
                    if (line.trim().startsWith("@weblogic")) {
                        ignore = true;
                    }
                    // For session beans, any line naming CreateException, FinderException,
                    // InitialContext or PortableRemoteObject is dropped, and so are imports from
                    // javax.ejb., javax.rmi. or java.rmi. Signatures and catch clauses are
                    // included, except an ejbCreate line, which is kept again below.
                    if (isServiceEJB && line.contains("CreateException")) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("FinderException")) {
                        ignore = true;
                    }

                    if (isServiceEJB && line.contains("InitialContext")) {
                        ignore = true;
                    }

                    if (isServiceEJB && line.contains("import") && line.contains("javax.naming.InitialContext")) {
                        ignore = true;
                    }
                    // NamingException imports are dropped for every file. Other uses of the name
                    // are renamed to Exception on the write path.
                    if (line.contains("import") && line.contains("javax.naming.NamingException")) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("import") && line.contains("javax.ejb.")) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("PortableRemoteObject")) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("import")
                            && (line.contains("javax.rmi.") || line.contains("java.rmi."))) {
                        ignore = true;
                    }
                    if (!line.contains("public class") && isServiceEJB && line.contains("import")
                            && line.contains("javax")
                            && (line.contains("ejb") || line.contains("Remote") || line.contains("remote"))) {
                        ignore = true;
                    }
                    if (isServiceEJB && line.contains("PortableRemoteObject")) {
                        ignore = true;
                    }
                    // Substring match: for session beans, any line containing Home or HOME is
                    // dropped, so an identifier such as getHomeAddress also removes its line.
                    if (isServiceEJB && (line.contains("Home") || line.contains("HOME"))) {
                        ignore = true;
                    }

                    // The ejbCreate name is replaced with the name that
                    // AmazeFileUtilRpt.getProgramName returns for the file, and every "void" on
                    // the line is removed. ignore is also reset, so this line is kept even when an
                    // earlier rule, such as the CreateException one, had marked it.
                    if (isServiceEJB && line.contains("ejbCreate")) {

                        line = line.replaceAll("ejbCreate", AmazeFileUtilRpt.getProgramName(fileName));
                        line = line.replaceAll("void", "");
                        ignore = false;

                    }

                    // Logic to handle ejbActivate()
                    if (ejbActivateStarted) {
                        // Lifecycle bodies are skipped by counting lines, not characters: each
                        // line with "{" adds one open, each line with "}" adds one close, and the
                        // block ends when the two counts match. These continuation checks come
                        // before the start check so the method's own header line is counted once.
                        // In the reverse order its brace would count twice, and the skip would run
                        // past the method.
                        ignore = true;
                    }
                    if (ejbActivateStarted && line.contains("{")) {
                        ignore = true;
                        ejbActivateOpenBraces++;
                    }
                    // Example: "public void ejbActivate() {" opens 1, and a later lone "}" closes
                    // 1 and ends the skip. A line such as "} else {" adds to both counts. The
                    // counters are never reset, but they are equal whenever a block ends, so a
                    // second block starts from a balanced pair.
                    if (ejbActivateStarted && line.contains("}")) {
                        ignore = true;
                        ejbActivateCloseBraces++;

                        if (ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
                            ejbActivateEnded = true;
                            ejbActivateStarted = false;
                        }

                    }
                    if (isServiceEJB && line.contains("ejbActivate")) {
                        ignore = true;
                        ejbActivateStarted = true;
                        if (line.contains("{")) {
                            ejbActivateOpenBraces++;
                        }
                        if (line.contains("}")) {
                            ejbActivateCloseBraces++;
                        }
                        // A header carrying both braces, or none as in an abstract "void
                        // ejbActivate();", balances at once, so only that line is dropped.
                        if (ejbActivateStarted && (ejbActivateCloseBraces == ejbActivateOpenBraces)) {
                            ejbActivateEnded = true;
                            ejbActivateStarted = false;
                        }
                    }

                    // Logic to handle ejbPassivate()
                    if (ejbPassivateStarted) {
                        // The ejbPassivate, ejbRemove, destroy and setSessionContext bodies use
                        // the same counting skip, each with its own counters, so two skips can be
                        // open at once without disturbing each other.
                        ignore = true;
                    }
                    if (ejbPassivateStarted && line.contains("{")) {
                        ignore = true;
                        ejbPassivateOpenBraces++;
                    }
                    if (ejbPassivateStarted && line.contains("}")) {
                        ignore = true;
                        ejbPassivateCloseBraces++;

                        if (ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
                            ejbPassivateEnded = true;
                            ejbPassivateStarted = false;
                        }

                    }
                    if (isServiceEJB && line.contains("ejbPassivate")) {
                        ignore = true;
                        ejbPassivateStarted = true;
                        if (line.contains("{")) {
                            ejbPassivateOpenBraces++;
                        }
                        if (line.contains("}")) {
                            ejbPassivateCloseBraces++;
                        }
                        if (ejbPassivateStarted && (ejbPassivateCloseBraces == ejbPassivateOpenBraces)) {
                            ejbPassivateEnded = true;
                            ejbPassivateStarted = false;
                        }
                    }
                    // Logic to handle ejbRemove() - begin
                    if (ejbRemoveStarted) {
                        ignore = true;
                    }
                    if (ejbRemoveStarted && line.contains("{")) {
                        ignore = true;
                        ejbRemoveOpenBraces++;
                    }
                    if (ejbRemoveStarted && line.contains("}")) {
                        ignore = true;
                        ejbRemoveCloseBraces++;

                        if (ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
                            ejbRemoveEnded = true;
                            ejbRemoveStarted = false;
                        }

                    }
                    // For session beans, any line mentioning ejbRemove starts a skip. That
                    // includes a call such as bean.ejbRemove();, which has no braces and so
                    // removes only itself.
                    if (isServiceEJB && line.contains("ejbRemove")) {
                        ignore = true;
                        ejbRemoveStarted = true;
                        if (line.contains("{")) {
                            ejbRemoveOpenBraces++;
                        }
                        if (line.contains("}")) {
                            ejbRemoveCloseBraces++;
                        }
                        if (ejbRemoveStarted && (ejbRemoveCloseBraces == ejbRemoveOpenBraces)) {
                            ejbRemoveEnded = true;
                            ejbRemoveStarted = false;
                        }
                    }

                    // Logic to handle destroy() - begin
                    if (ejbDestroyStarted) {
                        ignore = true;
                    }
                    if (ejbDestroyStarted && line.contains("{")) {
                        ignore = true;
                        ejbDestroyOpenBraces++;
                    }
                    if (ejbDestroyStarted && line.contains("}")) {
                        ignore = true;
                        ejbDestroyCloseBraces++;

                        if (ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
                            ejbDestroyEnded = true;
                            ejbDestroyStarted = false;
                        }

                    }
                    // The destroy match is a plain substring, so for session beans any method
                    // header or call containing destroy starts a counted skip, not just a
                    // destroy() definition.
                    if (isServiceEJB && line.contains("destroy")) {
                        ignore = true;
                        ejbDestroyStarted = true;
                        if (line.contains("{")) {
                            ejbDestroyOpenBraces++;
                        }
                        if (line.contains("}")) {
                            ejbDestroyCloseBraces++;
                        }
                        if (ejbDestroyStarted && (ejbDestroyCloseBraces == ejbDestroyOpenBraces)) {
                            ejbDestroyEnded = true;
                            ejbDestroyStarted = false;
                        }
                    }

                    // Logic to handle setSessionContext() - begin
                    if (setSessionCTXStarted) {
                        ignore = true;
                    }
                    if (setSessionCTXStarted && line.contains("{")) {
                        ignore = true;
                        setSessionCTXOpenBraces++;
                    }
                    if (setSessionCTXStarted && line.contains("}")) {
                        ignore = true;
                        setSessionCTXCloseBraces++;

                        if (setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
                            setSessionCTXEnded = true;
                            setSessionCTXStarted = false;
                        }

                    }
                    if (isServiceEJB && line.contains("setSessionContext")) {
                        ignore = true;
                        setSessionCTXStarted = true;
                        if (line.contains("{")) {
                            setSessionCTXOpenBraces++;
                        }
                        if (line.contains("}")) {
                            setSessionCTXCloseBraces++;
                        }
                        if (setSessionCTXStarted && (setSessionCTXCloseBraces == setSessionCTXOpenBraces)) {
                            setSessionCTXEnded = true;
                            setSessionCTXStarted = false;
                        }
                    }
                    // Outside an open setSessionContext block, remaining SessionContext lines such
                    // as the field and its import are dropped for session beans. Inside the block
                    // they are already dropped by the skip.
                    if (isServiceEJB && (setSessionCTXStarted == false) && line.contains("SessionContext")) {
                        ignore = true;

                    }

                    if (isServiceEJB && line.contains("@SessionBean")) {
                        ignore = true;
                    }

                    // For a session bean's @Stateless line with implements after its start, the
                    // text before implements is written at once, with " {" added when the line had
                    // a brace, and the original line is dropped. Example: "@Stateless public class
                    // OrderBean implements SessionBean {" writes "@Stateless public class
                    // OrderBean  {". This write bypasses the rewrites that follow.
                    if (isServiceEJB && line.contains("@Stateless")) {
                        ignore = true;
                        // get the index num of "implements"
                        int indexOfImplementsSessionBean = line.indexOf("implements");

                        if (indexOfImplementsSessionBean > 0) {

                            if (line.contains("{")) {
                                // add "{" at the end of the write line
                                line = line.substring(0, indexOfImplementsSessionBean);
                                reportGen.write(line + " {");
                                reportGen.newLine();
                            } else {
                                line = line.substring(0, indexOfImplementsSessionBean);
                                reportGen.write(line);
                                reportGen.newLine();
                            }

                        }

                    }

                    if ((isServiceEJB) && line.contains("@SessionBean")) {
                        ignore = true;

                    }
                    if ((isServiceEJB) && line.contains("@Stateless")) {
                        ignore = true;

                    }
                    // javax.jws imports and @WebService or @SOAPBinding lines are both blanked and
                    // dropped, so later checks see an empty line.
                    if (line.contains("import") && line.contains("javax.jws")) {
                        ignore = true;
                        line = "";
                    }

                    if (line.contains("@WebService") || line.contains("@SOAPBinding")) {
                        ignore = true;
                        line = "";
                    }

                    // Lines holding "import " and a dot but no // or * pass only their target to
                    // JavaLibraryUpgrader.updateLibrary, for example "javax.ejb.EJB;" with its
                    // semicolon. The prefix is restored only when the returned text is not empty.
                    // Every other line is passed whole.
                    if (line.contains("import ") && !line.contains("//") && !line.contains("*") && line.contains(".")) {
                        line = JavaLibraryUpgrader.updateLibrary(line.replaceFirst("import ", "").trim(), libProperties,
                                keyList);
                        if (!StringUtils.isEmpty(line))
                            line = "import " + line;
                    } else {
                        line = JavaLibraryUpgrader.updateLibrary(line, libProperties, keyList);

                    }

                    // Drop lines that refer to the listed EJBs
                    Iterator<String> ejbName1 = ejbImplMap.keySet().iterator();
                    // A key matches only when the name is followed by a space. The line is split
                    // on single spaces, so space indentation adds empty pieces. A line of exactly
                    // two pieces, such as "OrderService service;" with tab or no indentation, is
                    // dropped. Longer lines are dropped when they contain get, find, look, public
                    // or private.
                    while (ejbName1.hasNext()) {
                        if (line.contains(ejbName1.next() + " ")) {
                            String[] interfaceline = line.split(" ");
                            if (interfaceline.length == 2) {
                                ignore = true;
                                continue;
                            } else if (line.contains("get") || line.contains("find") || line.contains("look")
                                    || line.contains("public") || line.contains("private") || line.contains("private")) {
                                ignore = true;
                            }

                        }
                    }
                    Iterator<String> daoName = daoImplMap.keySet().iterator();
                    while (daoName.hasNext()) {
                        // A DAO name followed by a space, on a line that also contains new, marks
                        // the line as dropped, for example "OrderDao dao = new OrderDao();".
                        if (line.contains(daoName.next() + " ") && line.contains("new")) {
                            String[] interfaceline = line.split(" ");
                            if (interfaceline.length >= 2) {
                                ignore = true;
                            }
                        }
                    }
                    // Only kept lines reach the write path, so classAnnotated reflects written
                    // annotations only. The rewrites here comment out lines that mention javax.ejb
                    // after their first character or that hold @Stateless. They also rename EJB,
                    // remote and naming exceptions to Exception, so "catch (RemoteException e)"
                    // becomes "catch (Exception e)".
                    if (!ignore) {
                        classAnnotated |= line.trim().startsWith("@");
                        if (line.indexOf("javax.ejb") > 0) {
                            line = "//" + line;
                        }
                        if (!line.contains("javax.ejb") && line.trim().startsWith("package") && line.contains("ejb")) {
                            line = line.replace("ejb", "service") + "\n";
                        }
                        if (line.indexOf("@Stateless") >= 0)
                            line = "//" + line;

                        if (line.contains("EJBException")) {
                            line = line.replaceAll("EJBException", "Exception");
                        }
                        if (line.contains("RemoteException")) {
                            line = line.replaceAll("RemoteException", "Exception");
                        }

                        if (!line.contains("import") && line.contains("javax.naming.NamingException")) {

                            line = line.replaceAll("javax.naming.NamingException", "Exception");
                        }
                        if (!line.contains("import") && line.contains("NamingException")) {

                            line = line.replaceAll("NamingException", "Exception");
                        }
                        if (line.contains("javax.persistence.Entity")) {

                        }
                        if (line.contains("public class") && (line.contains("implements") || line.contains("extends"))) {
                            if ((!isModel && !isJaxbElement && !line.contains("VO") && !isDto)) {
                                isJNDI = true;
                            }
                        }
                        // BufferedWriter.newLine adds the platform separator after each kept line,
                        // while inserted text carries its own \r\n or System.lineSeparator breaks.
                        reportGen.write(line);
                        reportGen.newLine();
                    } // end if

                } // end while
                // close out the file

                bufferedReader1.close();
                // Closing here flushes the output. The finally block closes both streams again,
                // which has no effect on an already closed java.io stream.
                reportGen.close();

            } // end if

        } catch (Exception ex) {
            // Any failure, whether from reading, writing or a string operation on an unexpected
            // line, is logged with its stack trace and not rethrown. The caller gets no signal,
            // and the output closed in the finally block holds whatever was written up to that
            // point.
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        } finally {
            // Each close has its own try, so a failure while closing the reader still lets the
            // writer be closed and flushed.
            try {
                if (bufferedReader1 != null) {
                    bufferedReader1.close();
                }
            } catch (Exception ex) {
                logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            }
            try {
                if (reportGen != null) {
                    reportGen.close();
                }
            } catch (Exception ex) {
                logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            }
        }
    }

    /**
     * Reports whether the first word after extends, or the first word after implements, contains
     * Exception, Constant, Comparator, Util or Exchange. Only that first word is checked:
     * "implements Serializable, Comparator<Order>" yields "Serializable," and false, while
     * "extends RuntimeException {" yields true.
     */
    private boolean constantsExtended(String line) {
        boolean isExtendedClass = false;
        boolean isImplementInterface = false;

        // split treats the keyword as a pattern. More than one piece means the keyword occurs with
        // text after it, and piece 1 is the text after its first occurrence.
        String[] packageSplit = line.split("extends");

        if (packageSplit != null && packageSplit.length > 1) {
            // Trimming removes leading spaces and tabs, and the tokenizer then splits on spaces
            // only. A tab inside the first word stays in the token, which does not affect the
            // contains tests.
            StringTokenizer classNameSplit = new StringTokenizer(packageSplit[1].trim(), " ");
            if (classNameSplit.hasMoreTokens()) {
                String extendClassName = classNameSplit.nextToken();
                if (extendClassName != null && (extendClassName.contains("Exception") || extendClassName.contains("Constant") || extendClassName.contains("Comparator") || extendClassName.contains("Util") || extendClassName.contains("Exchange"))) {
                    isExtendedClass = true;
                }
            }

        }
        String[] packageImplemtSplit = line.split("implements");
        if (packageImplemtSplit != null && packageImplemtSplit.length > 1) {
            StringTokenizer interfaceNameSplit = new StringTokenizer(packageImplemtSplit[1].trim(), " ");
            if (interfaceNameSplit.hasMoreTokens()) {
                String extendClassName = interfaceNameSplit.nextToken();
                if (extendClassName != null && (extendClassName.contains("Exception") || extendClassName.contains("Constant") || extendClassName.contains("Comparator") || extendClassName.contains("Util") || extendClassName.contains("Exchange"))) {
                    isImplementInterface = true;
                }
            }
        }
        // Either match is enough, and a line with neither keyword returns false.
        return isExtendedClass || isImplementInterface;
    }
}
