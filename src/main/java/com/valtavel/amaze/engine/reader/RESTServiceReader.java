/*
 * Decides whether a Java or C# source file defines a web service endpoint, following parent types
 * into other files when the file itself shows no marker. getWebFileClass picks the language check
 * from the extension. The Java check first scans for REST annotations or their imports, and only
 * when none is found does it reparse the extends and implements lists, turning each type name into
 * a path through ReaderUtil.checkParentClass and recursing into that file. The C# check reads the
 * base list after ":" on "public class" lines, recursing the same way, then looks for controller
 * names and routing attributes. Any exception is logged and leaves the result false.
 */
package com.valtavel.amaze.engine.reader;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RESTServiceReader {
    private static Logger logger = LogManager.getLogger(RESTServiceReader.class);

    /**
     * Check if its Web Service file, return boolean value
     * 
     * @param fileName - file
     * @return - Boolean value of result
     */
    public synchronized boolean getWebFileClass(File fileName) {
        // Files with other extensions give false without being opened.
        if (fileName.getName().endsWith(".java")) {
            return getJavaWebFileClass(fileName);
        } else if (fileName.getName().endsWith(".cs")) {
            return getCSharpWebFileClass(fileName);
        }
        return false;
    }

    /**
     * Check if its Web Service file , return boolean value
     * @param fileName - file
     * @return - Boolean value of result
     */
    public synchronized boolean getJavaWebFileClass(File fileName) {
        boolean webSrvcClass = false;
        boolean extendsFound = false;
        boolean implementsFound = false;
        boolean extendsStart = false;
        boolean implementsStart = false;
        try {
            // Two readers are opened on the same file at the start. The header pass consumes
            // headerReader, and bodyReader begins again at the first line for the declaration
            // pass. Both are null when the file cannot be opened, and try-with-resources then
            // skips closing them.
            try (BufferedReader headerReader = new ProgramReader().getReader(fileName)) {
                try (BufferedReader bodyReader = new ProgramReader().getReader(fileName)) {
                    String line = "";
                    if (headerReader != null) {
                        while ((line = headerReader.readLine()) != null) {
                            if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
                                String trimmedLine = line.trim();
                                // Annotations are matched by prefix on the trimmed line, so
                                // "@GetMapping(\"/x\")" counts, and so does any annotation whose
                                // name begins with one of these, such as "@ApiModel" through
                                // "@Api".
                                if (trimmedLine.startsWith("@Api") || trimmedLine.startsWith("@Path")
                                        || trimmedLine.startsWith("@POST") || trimmedLine.startsWith("@GET")
                                        || trimmedLine.startsWith("@PUT") || trimmedLine.startsWith("@DELETE")
                                        || trimmedLine.startsWith("@HEAD") || trimmedLine.startsWith("@OPTIONS")
                                        || trimmedLine.startsWith("@RestController")
                                        || trimmedLine.startsWith("@GetMapping")
                                        || trimmedLine.startsWith("@PostMapping")
                                        || trimmedLine.startsWith("@PutMapping")
                                        || trimmedLine.startsWith("@DeleteMapping")) {
                                    webSrvcClass = true;
                                    break;
                                } else if (line.contains("import") && (line.contains("javax.ws.rs.Path")
                                        || line.contains("javax.ws.rs.POST") || line.contains("javax.ws.rs.GET")
                                        || line.contains("javax.ws.rs.PUT") || line.contains("javax.ws.rs.DELETE")
                                        || line.contains("javax.ws.rs.HEAD") || line.contains("javax.ws.rs.OPTIONS")
                                        || line.contains("org.springframework.web.bind.annotation.RestController")
                                        || line.contains("org.springframework.web.bind.annotation.PostMapping")
                                        || line.contains("org.springframework.web.bind.annotation.GetMapping")
                                        || line.contains("org.springframework.web.bind.annotation.PutMapping")
                                        || line.contains("org.springframework.web.bind.annotation.DeleteMapping"))) {
                                    // Imports are matched on the raw line with contains, so
                                    // "import javax.ws.rs.PathParam;" also meets the
                                    // javax.ws.rs.Path test; the first match ends the header pass.
                                    webSrvcClass = true;
                                    break;
                                }
                            }
                        }
                        headerReader.close();
                    }
                    if (bodyReader != null) {
                        // The declaration pass runs only when the header pass found no marker.
                        if (!webSrvcClass) {

                            while ((line = bodyReader.readLine()) != null) {
                                // extendsStart and implementsStart carry over from an earlier line
                                // that began with " extends" or " implements", so this line is
                                // treated as holding the rest of that type list.
                                if (extendsStart) {
                                    extendsFound = true;
                                }
                                if (implementsStart) {
                                    implementsFound = true;
                                }
                                if (line.contains(" extends")) {
                                    // " extends" is 8 characters and the cut skips 9, which also
                                    // drops the following space. For "public class Foo extends
                                    // Base implements Api {" the keyword sits at 16 and the line
                                    // becomes "Base implements Api {". Index 0 means the line
                                    // starts with the keyword, so the types are expected on later
                                    // lines.
                                    int indexOfExtendStart = line.indexOf(" extends");
                                    if (indexOfExtendStart > 0) {
                                        // When nothing follows the keyword, the line is left uncut
                                        // and extendsFound stays unset.
                                        if (line.length() > indexOfExtendStart + 9) {
                                            line = line.substring(indexOfExtendStart + 9, line.length());
                                            extendsFound = true;
                                        }
                                    } else {
                                        extendsStart = true;
                                    }
                                }
                                // This runs on the line as already cut above. Once an extends type is
                                // found the line is kept, so "class A extends B implements C {" still
                                // gives "B" first and the implements part is cut further down.
                                if (line.contains(" implements")) {
                                    // " implements " is 12 characters. On the example line "Base
                                    // implements Api {" the keyword is at 4; because extends was
                                    // found, the line is not cut here and only implementsFound is
                                    // set.
                                    int indexOfImplementStart = line.indexOf(" implements");
                                    if (indexOfImplementStart > 0) {
                                        if (line.length() > indexOfImplementStart + 12) {
                                            if (!extendsFound) {
                                                line = line.substring(indexOfImplementStart + 12, line.length());
                                            }
                                            implementsFound = true;
                                        }
                                    } else {
                                        implementsStart = true;
                                    }
                                }
                                // extendsFound is reset only when a type does not resolve, so
                                // after one resolves the first token of every later line is
                                // resolved as a type.
                                if (extendsFound) {
                                    if (!extendsStart) {
                                        int indexOfExtendStart = line.indexOf(" extends");
                                        if (indexOfExtendStart > 0) {
                                            if (line.length() > indexOfExtendStart + 9) {
                                                line = line.substring(indexOfExtendStart + 9, line.length());
                                            }
                                        }
                                    }
                                    if (extendsStart) {
                                        // A list begun on an earlier line ends on the line that
                                        // ends with "{"; until then each following line is read as
                                        // more of that list.
                                        if (line.endsWith("{")) {
                                            extendsStart = false;
                                        }
                                    }
                                    // Commas become spaces, so only the first type listed on the
                                    // line is taken. Then the text from "<" on, braces and the words
                                    // implements and public are stripped.
                                    line = line.replaceAll(",", " ");
                                    StringTokenizer tokenizer = new StringTokenizer(line, " ");
                                    if (tokenizer.hasMoreTokens()) {
                                        String extendClassName = tokenizer.nextToken();
                                        if (extendClassName != null) {
                                            // "<.*" removes a generic argument list, so "Base<T>"
                                            // becomes "Base". A name of one character is skipped
                                            // by the length test below.
                                            extendClassName = extendClassName.replaceAll("<.*", "");
                                            extendClassName = extendClassName.replaceAll("\\{", "");
                                            extendClassName = extendClassName.replaceAll("\\}", "");
                                            extendClassName = extendClassName.replaceAll("implements", "");
                                            extendClassName = extendClassName.replaceAll("public", "");
                                            if (extendClassName.trim().length() > 1) {
                                                // The string returned here is used as a file path
                                                // and is probed with exists before any recursion.
                                                String parentClassName = new ReaderUtil()
                                                        .checkParentClass(fileName, extendClassName.trim());
                                                // If the resolved path does not exist, the extended
                                                // type is dropped and the scan goes on. Otherwise
                                                // the recursive result replaces it, and a true ends
                                                // the scan.
                                                if (new File(parentClassName).exists()) {
                                                    webSrvcClass = getJavaWebFileClass(new File(parentClassName));
                                                } else {
                                                    extendsFound = false;
                                                }

                                                if (webSrvcClass) {
                                                    // A true from a parent ends the line loop, so
                                                    // bodyReader is closed and true is returned.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (implementsFound) {
                                    if (!implementsStart) {
                                        // Continuing the example, the keyword in "Base implements
                                        // Api {" sits at 4 and the cut leaves "Api {". Its tokens
                                        // are "Api" and "{"; "{" strips to empty and fails the
                                        // length test.
                                        int indexOfExtendStart = line.indexOf(" implements ");
                                        if (indexOfExtendStart > 0) {
                                            if (line.length() > indexOfExtendStart + 12) {
                                                line = line.substring(indexOfExtendStart + 12, line.length());
                                            }
                                        }
                                    }
                                    if (implementsStart) {
                                        if (line.endsWith("{")) {
                                            implementsStart = false;
                                        }
                                    }
                                    line = line.replaceAll(",", " ");
                                    StringTokenizer tokenizer = new StringTokenizer(line, " ");
                                    while (tokenizer.hasMoreTokens()) {
                                        String implementsClassName = tokenizer.nextToken();
                                        if (implementsClassName != null) {
                                            // Only the "<" character is removed here, unlike the
                                            // extends branch, so "List<T>" becomes "ListT>" before
                                            // it is resolved.
                                            implementsClassName = implementsClassName.replaceAll("<", "");
                                            implementsClassName = implementsClassName.replaceAll("\\{", "");
                                            implementsClassName = implementsClassName.replaceAll("\\}", "");
                                            implementsClassName = implementsClassName.replaceAll("extends", "");
                                            implementsClassName = implementsClassName.replaceAll("public", "");
                                            if (implementsClassName.trim().length() > 1) {
                                                // Each implemented type on the line is resolved and
                                                // followed; one that does not resolve is skipped.
                                                String parentClassName = new ReaderUtil()
                                                        .checkParentClass(fileName, implementsClassName.trim());
                                                if (new File(parentClassName).exists()) {
                                                    webSrvcClass = getJavaWebFileClass(new File(parentClassName));
                                                } else {
                                                    // The next token is taken at once, skipping the
                                                    // break test below.
                                                    continue;
                                                }

                                                if (webSrvcClass) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // The declaration pass ends at the first line whose trimmed
                                    // text ends with "{" or at the first true result, so no later
                                    // line of the file is read.
                                    if (webSrvcClass || line.trim().endsWith("{")) {
                                        break;
                                    }
                                }
                            }
                        }
                        bodyReader.close();
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return webSrvcClass;
    }

    /**
     * Check if the C# file is a Web API controller, following base classes when needed
     * @param fileName - file
     * @return - Boolean value of result
     */
    public synchronized boolean getCSharpWebFileClass(File fileName) {
        boolean webSrvcClass = false;
        // The four flags are set only on lines containing "public class" and keep their values on
        // later lines until the next such line.
        boolean isControllerPresent=false;
        boolean isControllerBasePresent=false;
        boolean isApiControllerPresent=false;
        boolean isBaseControllerPresent=false;
        // A missing path gives false at once; the base-class recursion relies on this when the
        // resolved path does not exist.
        if (fileName.exists()) {
            try {
                // The file is opened with FileReader directly rather than through
                // ProgramReader.getReader, so a directory path throws, the exception is logged and
                // the result stays false.
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(fileName))) {
                    String line = "";
                    if (bufferedReader != null) {
                        while ((line = bufferedReader.readLine()) != null) {
                        	line = line.trim();
                        	if(line.contains("public class")){
                        		// Word boundaries make each pattern match only the whole word. In
                        		// "public class HomeController : Controller" the name
                        		// HomeController does not match "\bController\b" but the base
                        		// Controller does, so isControllerPresent is true.
                        		Pattern pattern = Pattern.compile("\\bApiController\\b");
                            	Matcher matcher = pattern.matcher(line);
                            	isApiControllerPresent = matcher.find();
                            	
                            	Pattern patternController = Pattern.compile("\\bController\\b");
                            	Matcher matcherController = patternController.matcher(line);
                            	isControllerPresent = matcherController.find();
                            	
                            	Pattern patternControllerBase = Pattern.compile("\\bControllerBase\\b");
                            	Matcher matcherControllerBase = patternControllerBase.matcher(line);
                            	isControllerBasePresent = matcherControllerBase.find();
                            	
                            	Pattern patternBaseController = Pattern.compile("\\bBaseController\\b");
                            	Matcher matcherBaseController = patternBaseController.matcher(line);
                            	isBaseControllerPresent = matcherBaseController.find();
                        	}
                            // A class is followed only when its declaration names none of the four
                            // known bases. The text after the first ":" is cut at "<" and at "," and
                            // stripped of "{". For example, "public class A : Base<T> {" gives "Base".
                            if (line.contains("public class") && line.contains(":") && !isControllerBasePresent && !isApiControllerPresent && !isBaseControllerPresent && !isControllerPresent) {
                                // Everything after the first ":" is taken. For "public class
                                // Orders : Base, IOrders {" the text is "Base, IOrders {", and the
                                // comma cut and brace removal leave "Base".
                                String extendClassName= line.substring(line.indexOf(":")+1, line.length()).trim();
                                if (extendClassName != null) {
                                    if(extendClassName.contains("<")){
                                        extendClassName= extendClassName.substring(0, extendClassName.indexOf("<"));
                                    }
                                    if(extendClassName.contains(",")){
                                        extendClassName= extendClassName.substring(0, extendClassName.indexOf(","));
                                    }
                                    extendClassName = extendClassName.replaceAll("\\{", "");
                                    // A base name of one character is not followed.
                                    if(extendClassName.length() > 1){
                                        String parentClassName = new ReaderUtil().checkParentClass(fileName, extendClassName.trim());
                                        // A path that does not exist gives false through the
                                        // exists check. A true recursive result is kept, and
                                        // scanning continues.
                                        webSrvcClass = getCSharpWebFileClass(new File(parentClassName)) || webSrvcClass;
                                    }
                                }
                            }
                            if (!ReaderUtil.isCommentedOrEmptyLine(line)) {
                                // Text from "//" onward is dropped, so code before a trailing
                                // comment is still checked.
                                if (line.contains("//")) {
                                    line = line.substring(0, line.indexOf("//"));
                                }
                                if (!line.contains("//")) {
                                    // && binds tighter than ||, so the controller checks need
                                    // "public class" on the same line, while "[Route(",
                                    // "[HttpPut", "[HttpDelete" and "[HttpPatch" count on any
                                    // line, such as a method attribute. ControllerBase and
                                    // BaseController only stop base-class following and are not
                                    // tested here, so a class naming them counts only through
                                    // these attributes.
                                    if ((line.contains("public class") && 
                                    		(line.contains("[ApiController]") || isApiControllerPresent|| line.contains("@ApiController") || isControllerPresent)
                                    				|| line.contains("[Route(") || line.contains("[HttpPut")
                                            || line.contains("[HttpDelete") || line.contains("[HttpPatch"))) {
                                        webSrvcClass = true;
                                        // The first marker found ends the scan with true.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            }
        }
        return webSrvcClass;
    }

}
