/*
 * Static helpers that a .NET and Java migration flow uses to copy source trees into output
 * folders, list files, read and write text, load keyword and NuGet mapping properties from a
 * config folder, and derive service names and output paths. The copy methods walk a directory with
 * File.list, create each missing destination folder before its children, and then either copy
 * files with REPLACE_EXISTING or pass selected file types to DotnetFileMigrator,
 * DotnetReplatformMigrator, DotnetRestClientGenerator or CSProjFileWriter, along with the caller's
 * sessionStore map and key lists. Two static fields carry state between calls:
 * getAllFileUnderPackage resets filesUnderPackage before recursivePrint fills it, and
 * RecursivePrintFile leaves its result in exactFilesUnderPackage. Several methods log failures and
 * return a default value, while the copy and search methods throw IOException to the caller.
 */
package com.valtavel.amaze.engine.core.util;

import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.DotnetFileMigrator;
import com.valtavel.amaze.engine.core.DotnetReplatformMigrator;
import com.valtavel.amaze.engine.core.DotnetRestClientGenerator;
import com.valtavel.amaze.engine.core.util.writer.CSProjFileWriter;
import com.valtavel.amaze.engine.core.util.writer.ProjectType;
import com.valtavel.amaze.engine.reader.ProgramReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public class AmazeFileUtilRpt {

    /**
     * Every catch block in this class logs here instead of rethrowing.
     */
    private static Logger logger = LogManager.getLogger(AmazeFileUtilRpt.class);
    private AmazeFileUtilRpt() {}

    /**
     * Returns the service folder from the serviceAppMap or service name. 
     * If serviceAppMap contains serviceName and the mapped value is not equal to serviceName
     * it will be returned as it is. Otherwise remove "Controller" string from serviceName, remove "WCF(wcf)" and
     * add "Service" after serviceName 
     * @param serviceAppMap - service-app mapping
     * @param serviceName - service name of the file 
     * @return the service folder name
     */
    public static String getDotNetServiceFolder(Map<String, String> serviceAppMap, String serviceName) {
        // Stays empty when serviceAppMap is null, because containsKey then throws and the catch
        // returns this value.
        String serviceFolder = "";
        try {
            if (serviceAppMap.containsKey(serviceName)) {
                serviceFolder = serviceAppMap.get(serviceName);
                // A mapping that equals the name itself counts as no mapping, so the name falls
                // through to the rewrite below.
                if (!serviceFolder.equals(serviceName)) {
                    return serviceFolder;
                }
            }
            // Example: "OrderWCFController" with no mapping becomes "OrderWCF", then "Order", then
            // "OrderService"; a name that already ends in "Service" gets no second suffix.
            serviceFolder = serviceName;
            serviceFolder = serviceFolder.replace("Controller", "");
            // Only one casing is stripped: when "WCF" is present, a lowercase "wcf" in the same
            // name stays.
            if (serviceFolder.contains("WCF")) {
                serviceFolder = serviceFolder.replace("WCF", "");
            } else if (serviceFolder.contains("wcf")) {
                serviceFolder = serviceFolder.replace("wcf", "");
            }
            if (!serviceFolder.endsWith("Service")) {
                serviceFolder = serviceFolder + "Service";
            }   
        } catch (Exception ex) {
            // Any exception leaves serviceFolder at whatever it held when thrown, and that value
            // is returned.
            logger.error("Error occured in AmazeFileUtilRpt class - " + FunctionalUtils.getExceptionStackTrace(ex));
        }
        return serviceFolder;
    }

    /**
     * Remove "Controller" string from serviceName, remove "WCF" and
     * add "Service" after serviceName 
     * @param serviceName - service name of the file 
     * @return the service class name
     */
    public static String getServiceClassName(String serviceName) {
        // Unlike getDotNetServiceFolder, this consults no mapping and strips only uppercase "WCF":
        // "PaymentController" becomes "PaymentService", and "OrderwcfController" becomes
        // "OrderwcfService".
        try {
            serviceName = serviceName.replace("Controller", "");
            if (serviceName.contains("WCF")) {
                serviceName = serviceName.replace("WCF", "");
            }
            if (!serviceName.endsWith("Service")) {
                serviceName = serviceName + "Service";
            }   
        } catch (Exception ex) {
            // On an exception the parameter is returned in whatever state it had reached.
            logger.error("Error occured in AmazeFileUtilRpt class - " + FunctionalUtils.getExceptionStackTrace(ex));
        }
        return serviceName;
    }

    /**
     * Write the content to file mentioned in fileName and path parameters
     * @param path
     * @param fileName
     * @param data
     */
    public static void writeDataToFile(String path, String fileName, String data) {
        // FileWriter truncates an existing file and writes with the platform default charset; a
        // missing parent folder makes it throw, which is logged, and the data is not written.
        File file = new File(path + File.separator + fileName);
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(data);
        } catch (IOException ex) {
            logger.error("Error occured in AmazeFileUtilRpt class - " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /*
     *  Inserting String At Specific Position
     */
    public static String insertStmt(String target, String snippet, int index) {

        //create StringBuilder to return the output
        StringBuilder result = new StringBuilder();

        //iterate the target String
        for (int i = 0; i < target.length(); i++) {

            // The snippet goes before the character at index, so index 0 prepends it and
            // insertStmt("abc", "X", 1) gives "aXbc"; a negative index or one not less than
            // target's length never matches, and target comes back unchanged.
            if (i == index) {
                //insert the snippet String into StringBuilder
                result.append(snippet);
            }

            //append the target String character to StringBuilder
            result.append(target.charAt(i));
        }
        return result.toString();
    }

    /**
     * Copies a single file or a whole tree; existing files are overwritten and existing folders
     * reused, so a rerun refreshes content but leaves extra destination files in place.
     */
    public static void copyFile(File source, File destination) throws IOException {

        if (source.isDirectory()) {
            if (!destination.exists()) {
                // mkdir creates one level only, so destination's parent must already exist;
                // recursive calls satisfy this because the parent folder is created first.
                destination.mkdir();
            }

            // list returns null on an I/O error, and the folder is then left empty instead of
            // failing.
            String files[] = source.list();

            if (files != null && files.length > 0) {
                for (String file : files) {
                    File srcFile = new File(source, file);
                    File destFile = new File(destination, file);

                    //recursive copy
                    copyFile(srcFile, destFile);
                }
            }

        } else {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Same tree copy as copyFile, but struts-config.xml and web.xml are left out, and with
     * isResourceCopy true the children of a folder are moved instead of copied.
     */
    public static void copyFileForWeb(File source, File destination, boolean isResourceCopy) throws IOException {

        if (source.isDirectory()) {
            if (!destination.exists()) {
                logger.info(destination.getAbsolutePath());
                destination.mkdir();
            }

            String files[] = source.list();

            if (files != null && files.length > 0) {
                for (String file : files) {
                    File srcFile = new File(source, file);
                    File destFile = new File(destination, file);

                    // The name test ignores case and covers only the direct children of source,
                    // since the recursion below goes through copyFile or a move.
                    if (srcFile.getName().equalsIgnoreCase("struts-config.xml") || srcFile.getName().equalsIgnoreCase("web.xml")) {
                        // struts-config.xml and web.xml are not copied
                    } else {
                        //recursive copy
                        if (!isResourceCopy) {
                            copyFile(srcFile, destFile);
                        } else {
                            // renameTo moves the child, a whole subfolder at once, so it no longer
                            // exists under source afterwards.
                            srcFile.renameTo(destFile);
                        }
                    }
                }
            }

        } else {
            // When source is itself a file, the two names are excluded only in resource mode;
            // otherwise it is copied like any other file.
            if (!isResourceCopy) {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } else {
                if (source.getName().equalsIgnoreCase("struts-config.xml") || source.getName().equalsIgnoreCase("web.xml")) {
                    // struts-config.xml and web.xml are not copied
                } else {
                    Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Copies like copyFile; when source is a single file, the copy's last-modified time is set to
     * the current time.
     */
    public static void copyFile4LastModified(File source, File destination) throws IOException {

        if (source.isDirectory()) {
            if (!destination.exists()) {
                destination.mkdir();
            }

            String files[] = source.list();

            if (files != null && files.length > 0) {
                for (String file : files) {
                    File srcFile = new File(source, file);
                    File destFile = new File(destination, file);

                    //recursive copy
                    copyFile(srcFile, destFile);
                }
            }

        } else {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Children of a folder go through copyFile, so only a file passed directly to this
            // method gets this timestamp.
            FileTime currentTime = FileTime.fromMillis(System.currentTimeMillis());
            java.nio.file.Files.setLastModifiedTime(destination.toPath(), currentTime);

        }
    }

    /**
     * Copies a .NET solution tree: each file whose name ends in context.cs (any case) goes to
     * DotnetFileMigrator.migrateDbContext, each .sln to migrateSlnFile, and every other file is
     * copied as is.
     */
    public static void copyFile4Service(File source, File destination, List<ServiceDetails> serviceDetailsList,
            Map<String, String> sessionStore, Properties libKeyProperties, List<String> keys) throws IOException {

        if (source.isDirectory()) {
            if (!destination.exists()) {
                destination.mkdir();
            }

            String files[] = source.list();

            if (files != null && files.length > 0) {
                for (String file : files) {
                    File srcFile = new File(source, file);
                    File destFile = new File(destination, file);

                    //recursive copy
                    copyFile4Service(srcFile, destFile, serviceDetailsList, sessionStore, libKeyProperties, keys);

                    // Runs after the child's own copy, so the generator is called once per .csproj
                    // found, after it was copied, with the destination folder that holds it.
                    if (srcFile.getName().endsWith(".csproj") || file.endsWith(".csproj")) {
                        new DotnetRestClientGenerator().generate(serviceDetailsList, sessionStore, destFile.getParentFile());
                    }
                }
            }

        } else {
            // Lowercasing makes "AppDbContext.cs" and "appdbcontext.CS" both match; the context
            // test comes first, so such a file is never plain-copied.
            if (source.getName().toLowerCase().endsWith("context.cs")) {
                new DotnetFileMigrator().migrateDbContext(source, destination, sessionStore, libKeyProperties, keys);
            } else if (source.getName().toLowerCase().endsWith(".sln")) {
                new DotnetReplatformMigrator().migrateSlnFile(source, destination);
            } else {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Same as copyFile but records each copied destination file, not folders, in
     * dependencyFileList, in the order File.list returns names.
     */
    public static void copyFile(File source, File destination, List<File> dependencyFileList) throws IOException {

        if (source.isDirectory()) {
            if (!destination.exists()) {
                destination.mkdir();
            }

            String files[] = source.list();

            if (files != null && files.length > 0) {
                for (String file : files) {
                    File srcFile = new File(source, file);
                    File destFile = new File(destination, file);

                    //recursive copy
                    copyFile(srcFile, destFile, dependencyFileList);
                }
            }

        } else {
            Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // The caller's list grows in place and is not checked for entries from earlier calls,
            // so copying the same tree twice adds each file twice.
            dependencyFileList.add(destination);
        }
    }

    /**
     * Copies source unless its own name is pom.xml, ignoring case.
     */
    public static void copyFileForASIS(File source, File destination) throws IOException {

        if (source.isDirectory()) {
            if (!"pom.xml".equalsIgnoreCase(source.getName())) {

                if (!destination.exists()) {
                    destination.mkdir();
                }

                String files[] = source.list();

                if (files != null && files.length > 0) {
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(destination, file);

                        //recursive copy
                        copyFile(srcFile, destFile);
                    }
                }
            }
        } else {
            if (!"pom.xml".equalsIgnoreCase(source.getName())) {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Copies a web project tree but leaves out any folder named Controllers (any case), files
     * directly inside such a folder, and any child named exactly "packages".
     */
    public static void copyFileForWebFolder(File source, File destination) throws IOException {

        if (source.isDirectory()) {
            if (!"Controllers".equalsIgnoreCase(source.getName())) {
                if (!destination.exists()) {
                    destination.mkdir();
                }

                String files[] = source.list();

                if (files != null && files.length > 0) {
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(destination, file);

                        if (!file.equals("packages")) {
                            copyFileForWebFolder(srcFile, destFile);
                        }
                    }
                }
            }
        } else {
            // getParentFile is null for a bare relative file name, so source must carry a parent
            // path here.
            if (!"Controllers".equalsIgnoreCase(source.getParentFile().getName())) {
                Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /**
     * Migrates an ASP.NET MVC web project tree file by file; the first matching rule below decides
     * each file, and results go to destination and into the caller's sessionStore, filters and
     * sourceTargetCsProjMap.
     */
    public static void copyFileForMvcWebFolder(File source, File destination, Properties libProperties, Map<String, String> sessionStore,
            List<String> keyList, Map<String, Map<String, String>> assembleInfoMap, List<String> filters, Map<String, String> sourceTargetCsProjMap) {
        // Each recursive call has its own try, so a failure in one file is logged and its sibling
        // files are still processed.
        try {
            if (source.isDirectory()) {
                if (!destination.exists()) {
                    destination.mkdir();
                }

                String files[] = source.list();

                if (files != null && files.length > 0) {
                    for (String file : files) {
                        File srcFile = new File(source, file);
                        File destFile = new File(destination, file);

                        // "packages" is matched exactly and case-sensitively, and its whole
                        // subtree is skipped.
                        if (!file.equals("packages")) {
                            copyFileForMvcWebFolder(srcFile, destFile, libProperties, sessionStore, keyList, assembleInfoMap, filters, sourceTargetCsProjMap);
                        }
                    }
                }
            } else {
                // Tested first and case-sensitively, so "Web.config" and "Web.Release.config" are
                // neither copied nor migrated, while "web.config" falls through to the plain copy
                // at the end.
                if (source.getName().startsWith("Web.") && source.getName().endsWith(".config")) {
                    // Web.*.config files are skipped
                } else if (source.getName().equalsIgnoreCase("RouteConfig.cs")) {
                    new DotnetReplatformMigrator().migrateRouteConfig(source, destination, libProperties, keyList);
                } else if (source.getName().equalsIgnoreCase("FilterConfig.cs")) {
                    // FilterConfig.cs is only read into filters; nothing is written for it at
                    // destination.
                    new DotnetReplatformMigrator().readFilterConfig(source, filters);
                } else if (source.getName().endsWith(".cshtml")) {
                    new DotnetReplatformMigrator().migrateHtmlFile(source, destination);

                } else if (source.getName().equalsIgnoreCase("Global.asax.cs")) {
                    new DotnetReplatformMigrator().migrateGlobalConfig(source, destination, sessionStore, libProperties, keyList);
                } else if (source.getName().equalsIgnoreCase("BundleConfig.cs")) {
                    // Example: destination ".../Web/App_Start/BundleConfig.cs" gives
                    // ".../Web/bundleconfig.json"; if that grandparent folder does not exist,
                    // nothing is written.
                    File targetBundleConfig = destination.getParentFile().getParentFile();
                    if (targetBundleConfig != null && targetBundleConfig.exists()) {
                        targetBundleConfig = new File(targetBundleConfig.getAbsolutePath() + File.separator + "bundleconfig.json");
                        new DotnetReplatformMigrator().migrateBundleConfig(source, targetBundleConfig);
                    }
                } else if (source.getName().endsWith(".csproj")) {
                    // Example: ".../Web/Shop.csproj" gives ".../Web/Shop.txt"; every ".csproj" in
                    // the absolute path is replaced, not only the suffix.
                    String unsupportedDllFileLocation = destination.getAbsolutePath().replace(".csproj", ".txt");
                    unsupportedDllFileLocation = unsupportedDllFileLocation.trim();
                    // The template path is relative to the working directory; copying it first
                    // means a file exists at destination before generateCSProjFile gets its
                    // canonical path.
                    Files.copy(new File(".." + File.separator + "lib" + File.separator + "templates" + File.separator + "dotnetTemplate" + File.separator + "Project.csproj.template").toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    new CSProjFileWriter().generateCSProjFile(destination.getCanonicalPath(), source, unsupportedDllFileLocation, sessionStore, ProjectType.WEB);
                    // Keyed by the source project folder, so a later .csproj in the same folder
                    // replaces the earlier entry.
                    sourceTargetCsProjMap.put(source.getParentFile().getAbsolutePath(), destination.getAbsolutePath());
                } else if (source.getName().equalsIgnoreCase("appsettings.json")) {
                    // The file is not copied; only its source path is stored under
                    // WEB_APPSETTINGS, and a later match overwrites it.
                    sessionStore.put("WEB_APPSETTINGS", source.getAbsolutePath());
                } else {
                    // These tests are on the lowercased name, and context.cs wins over the
                    // controller and .cs rules, so "ShopContext.cs" goes to migrateDbContext.
                    if (source.getName().toLowerCase().endsWith("context.cs")) {
                        new DotnetFileMigrator().migrateDbContext(source, destination, sessionStore, libProperties, keyList);
                    } else if (source.getName().toLowerCase().endsWith("controller.cs")) {
                        new DotnetFileMigrator().generateController4Web(source, destination, libProperties, keyList, sessionStore);
                        // Holds the folder name of the last controller processed; each controller
                        // overwrites it.
                        sessionStore.put("controllerParentFolder", source.getParentFile().getName());
                    } else if (source.getName().endsWith(".cs")) {
                        new DotnetFileMigrator().generateCsFile4Web(source, destination, libProperties, keyList);
                    } else {
                        Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("Exception in copyFileForMvcWebFolder() of DotnetReplatformMigrator: " + FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /* Get all folders and files */
    public static void getFoldersAndFiles(File projectOutputFolder, ArrayList<File> inputFiles) {
        // projectOutputFolder must be a listable directory: listFiles returns null otherwise and
        // the loop throws NullPointerException.
        File[] fileList = projectOutputFolder.listFiles();
        for (File file : fileList) {
            if (file.isDirectory()) {
                // Each folder is added before its contents, giving a pre-order list of folders and
                // files together.
                inputFiles.add(file);
                getFoldersAndFiles(file, inputFiles);
            } else {
                inputFiles.add(file);
            }
        }
    }

    /**
     * Collects folders only, each before its subfolders; listFiles must not return null here
     * either.
     */
    public static void getFolders(File projectOutputFolder, List<File> folders) {
        File[] fileList = projectOutputFolder.listFiles();
        for (File file : fileList) {
            if (file.isDirectory()) {
                folders.add(file);
                getFolders(file, folders);
            }
        }
    }

    /* Get all files */
    public static void getFiles(File projectOutputFolder, List<File> inputFiles) {
        // Adds files only, depth first; folders themselves are not added.
        File[] fileList = projectOutputFolder.listFiles();
        for (File file : fileList) {
            if (file.isDirectory()) {
                getFiles(file, inputFiles);
            } else {
                inputFiles.add(file);
            }
        }
    }

    /* Get all pom files */
    public static void getPomFiles(File ProjectFolder, Map<String, String> pomFileMap) {

        // Same precondition on listFiles as the other walkers.
        File[] fileList = ProjectFolder.listFiles();
        for (File file : fileList) {
            if (file.isDirectory()) {
                getPomFiles(file, pomFileMap);
            }

            // Any name ending in pom.xml matches; the key is the containing folder path, so each
            // folder has at most one entry.
            if (file.isFile() && file.getName().endsWith("pom.xml")) {
                pomFileMap.put(file.getParentFile().getAbsolutePath(), file.getAbsolutePath());
            }
        }
    }

    public static String convertFileToString(String filepath) {
        String content = "";
        // Lines are joined with the platform separator, with no trailing one; content is assigned
        // only after collect finishes, so any failure yields the empty string.
        try (Stream<String> lines = new ProgramReader().getReader(filepath).lines()) {
            content = lines.collect(Collectors.joining(System.lineSeparator()));
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
        return content;
    }

    public static void writeToFile(String filepath, String content) {
        // Overwrites the file with the platform default charset; errors are logged and the content
        // is not written.
        try (FileWriter fw = new FileWriter(filepath)) {
            fw.write(content);

        } catch (IOException ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * These fields are shared by every caller. getAllFileUnderPackage starts a new set on each
     * call, so each result lists only the files of its own input path and package name.
     */
    static Set<String> filesUnderPackage = new HashSet<>();
    /**
     * Null until RecursivePrintFile finds a package line; a non-null value stops that method's
     * scan, and no method of this class clears it.
     */
    public static String exactFilesUnderPackage;

    /**
     * Walks arr by recursing on index: each entry is checked, a folder is descended into, then the
     * next index is handled. pathName is matched anywhere in the absolute path, so "com/acme"
     * matches "/src/com/acme/App.java".
     */
    private static void recursivePrint(File[] arr, int index, int level, String pathName) {
        if (index == arr.length) {
            return;
        }

        if (arr[index].isFile()) {
            String fileName = arr[index].getAbsolutePath();
            if (fileName.contains(pathName) && fileName.endsWith(".java")) {
                filesUnderPackage.add(fileName);
            }
        } else if (arr[index].isDirectory()) {
            recursivePrint(arr[index].listFiles(), 0, level + 1, pathName);
        }

        index = index + 1;
        recursivePrint(arr, index, level, pathName);
    }

    /**
     * Finds the first .java file whose path contains "src" and whose text has a package line, and
     * stores in exactFilesUnderPackage the last folder name left after removing the package path
     * from that file's parent.
     */
    public static void RecursivePrintFile(File[] arr, int index, int level, String previousDir) throws IOException {
        if (index == arr.length) {
            return;
        }
        if (arr[index].isFile()) {
            String fileName = arr[index].getAbsolutePath();

            if (fileName.contains("src") && fileName.endsWith(".java")) {
                logger.debug("Find Scr File --------->" + fileName);
                try (FileReader fr = new FileReader(fileName); BufferedReader br = new BufferedReader(fr);) {
                    String line = "";
                    while ((line = br.readLine()) != null) {
                        // A line containing "//" anywhere is skipped, so "package a.b; // note"
                        // does not count; the first remaining line with "package" followed later
                        // by ";" decides.
                        if (line != null && line.length() > 0 && line.trim().indexOf("//") < 0) {
                            int beginPackageIndex = line.indexOf("package");
                            int endPackageIndex = line.lastIndexOf(';');
                            // The offset 8 is the length of "package ": for "package a.b;" begin
                            // is 0, end is 11, and substring(8, 11) is "a.b".
                            if (beginPackageIndex >= 0 && endPackageIndex > (beginPackageIndex + 8)) {
                                String packagePath1 = line.substring(beginPackageIndex + 8, endPackageIndex);

                                packagePath1 = File.separator + packagePath1.replace(".", File.separator);

                                // Parent "/p/src/a/b" with package "a.b" loses "/a/b", leaving
                                // "/p/src", so exactFilesUnderPackage becomes "src".
                                previousDir = arr[index].getCanonicalFile().getParent().replace(packagePath1, "");
                                exactFilesUnderPackage = previousDir.substring(previousDir.lastIndexOf(File.separator) + 1);
                                logger.debug("exactFilesUnderPackage --------->" + exactFilesUnderPackage);
                                // Returning ends this file; each enclosing frame then sees a
                                // non-null value at the check below and stops.
                                return;
                            }
                        }
                    }

                }
            }
        } else if (arr[index].isDirectory()) {
            // previousDir is only passed down; the stored result comes from the found file's own
            // path.
            previousDir = arr[index].getName();
            RecursivePrintFile(arr[index].listFiles(), 0, level + 1, previousDir);
        }
        // Once a package line was found anywhere, no further index is scanned at any level.
        if (exactFilesUnderPackage == null) {
            index++;
            AmazeFileUtilRpt.RecursivePrintFile(arr, index, level, previousDir);
        }

    }

    /**
     * synchronized on the class, so two loads cannot interleave. targetStack "java 17" in any case
     * reads Java_17_ReplaceKeywords.properties; any other value reads the Java 1.8 file.
     */
    public synchronized static void loadLibraryKeys(String projectFolderPath, String targetStack, Properties libProperties, List<String> keyList) {
        String filePath = projectFolderPath + File.separator + "config" + File.separator + "Java_1.8_ReplaceKeywords.properties";
        if ("Java 17".equalsIgnoreCase(targetStack)) {
            filePath = projectFolderPath + File.separator + "config" + File.separator + "Java_17_ReplaceKeywords.properties";
        }
        try (InputStream libStream = new FileInputStream(filePath);) {
            // load adds to libProperties, keeping keys it already held unless the file repeats
            // them.
            libProperties.load(libStream);

            Set<Object> keySet = libProperties.keySet();
            for (Object key : keySet) {
                // Every key now in libProperties is appended, including earlier ones, so reusing
                // the same list and properties across calls repeats keys.
                keyList.add((String) key);
            }

        } catch (Exception ex) {
            logger.error("Error AmazeFileUtilRpt.loadLibraryKeys file " + ex.getMessage());
        }
    }

    /**
     * Reads config/NugetMapping.properties under the parent of the working directory; a missing or
     * unreadable file yields an empty Properties.
     */
    public static Properties loadNugetLibMappingKeys() {
        Properties propApp = new Properties();
        String projectFolderPath = getCurrentDirectory();
        String filePath = projectFolderPath + File.separator + "config" + File.separator + "NugetMapping.properties";
        try (InputStream libStream = new FileInputStream(filePath);) {
            propApp.load(libStream);

        } catch (Exception ex) {
            logger.error("Error AmazeFileUtilRpt.loadNugetLibMappingKeys file " + ex.getMessage());
        }
        return propApp;
    }

    public static String getCurrentDirectory() {
        // The empty path resolves to the working directory.
        String filePath = new File("").getAbsolutePath();
        int lastIndex = filePath.lastIndexOf(File.separator);
        String projectFolderPath = "";
        // Example: "/opt/tool/bin" gives "/opt/tool"; a path whose only separator is at index 0,
        // such as "/bin", gives the empty string.
        if (lastIndex > 0) {
            projectFolderPath = filePath.substring(0, lastIndex);
        }
        return projectFolderPath;
    }

    public static Map<String, Set<String>> getAllFileUnderPackage(String inputPath, String packageName) {

        Map<String, Set<String>> packageWithFileDetails = new HashMap<>();

        File mainDir = new File(inputPath);
        // Example: "com.acme" becomes "com/acme" where the separator is "/".
        String pathName = packageName.replace(".", File.separator);
        filesUnderPackage = new HashSet<>();
        // A missing or non-directory inputPath still returns the package name mapped to an empty
        // set.
        if (mainDir.exists() && mainDir.isDirectory()) {
            File[] arr = mainDir.listFiles();
            recursivePrint(arr, 0, 0, pathName);
        }

        // The returned map holds the set built by this call only.
        packageWithFileDetails.put(packageName, filesUnderPackage);

        return packageWithFileDetails;
    }

    // return program name without the file extension; else return file name as program name
    public static String getProgramName(File file) {
        // The last dot counts: "a.b.cbl" gives "a.b", while a dot at index 0, as in ".profile",
        // keeps the full name.
        int indexOfDot = file.getName().lastIndexOf(".");
        if (indexOfDot > 0) {
            return file.getName().substring(0, indexOfDot);
        } else {
            return file.getName();
        }
    }

    /*
    * returns list of all file which matches with the extension passed.
     */
    public static List<File> findFiles(Path path, String[] fileExtensions) throws IOException {
        // Files.walk includes path itself and every subfolder; folders are filtered out, so only
        // non-folder entries remain.
        if (!Files.isDirectory(path)) {
            throw new IllegalArgumentException("Path must be a directory!");
        }
        List<File> fileList;

        try (Stream<Path> walk = Files.walk(path)) {
            // The whole path is lowercased but the extensions are not, so they must be given in
            // lowercase: "A.JAVA" matches ".java" but not ".JAVA".
            fileList = walk.filter(p -> !Files.isDirectory(p)
                    && (isEndWith(p.toString().toLowerCase(), fileExtensions))) // convert path to string first
                    .map(Path::toFile).collect(Collectors.toList());
        }

        return fileList;
    }

    public static List<File> findFiles(Path path, String fileExtension) throws IOException {
        if (!Files.isDirectory(path)) {
            throw new IllegalArgumentException("Path must be a directory!");
        }

        List<File> fileList;

        try (Stream<Path> walk = Files.walk(path)) {
            // Unlike the array version, this test is case-sensitive on the absolute path.
            fileList = walk.filter(p -> !Files.isDirectory(p)
                    && (p.toFile().getAbsolutePath().endsWith(fileExtension))) // convert path to string first
                    .map(Path::toFile).collect(Collectors.toList());
        }

        return fileList;

    }

    /**
     * Returns true at the first extension that file ends with; an empty array gives false.
     */
    private static boolean isEndWith(String file, String[] fileExtensions) {
        boolean result = false;
        for (String fileExtension : fileExtensions) {
            if (file.endsWith(fileExtension)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * "OrderEJBController" gives "OrderService"; unlike getServiceClassName, no suffix is added,
     * so "PaymentController" gives "Payment".
     */
    public static String convertedServiceName(String serviceFileName) {
        String serviceName = serviceFileName;
        serviceName = serviceName.replace("Controller", "");
        serviceName = serviceName.replace("EJB", "Service");
        return serviceName;
    }

    public static String getMacroOutputFolder(String projectFileName) {
        // Example with "/" as separator: "Shop" gives "/output/Shop/MicroServices/".
        return File.separator + "output" + File.separator + projectFileName + File.separator + "MicroServices" + File.separator;
    }

    public static String getDotnetApiFolder(String projectFileName, String serviceFolder) {
        // Example: "Shop" and "OrderService" give
        // "/output/Shop/MicroServices/OrderService/OrderService.API/".
        return File.separator + "output" + File.separator + projectFileName + File.separator + "MicroServices" + File.separator + serviceFolder + File.separator
                + serviceFolder + ".API" + File.separator;
    }

    public static String getWebOutputFolder(String projectFileName) {
        // Example: "Shop" gives "/output/Shop/Web/".
        return File.separator + "output" + File.separator + projectFileName + File.separator + "Web" + File.separator;
    }

    public static boolean isCommentedOrEmptyLine(String line) {
        line = line.trim();
        // Only the start of the trimmed line counts: "  // x" is true, "int a; // x" is false;
        // "\\*" is a backslash followed by a star.
        return line.isEmpty() || line.startsWith("\\*") || line.startsWith("//") || line.startsWith("/*")
                || line.startsWith("*") || line.startsWith("*/");
    }
}
