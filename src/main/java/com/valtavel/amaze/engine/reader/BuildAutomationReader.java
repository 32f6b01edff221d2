/*
 * Scans Java and .NET build files (pom.xml, .jar, .sln, .csproj, .dll) line by line, without an
 * XML parser. For each file it decides whether it counts as build automation, records each
 * declared library with its version, and flags whether a newer version is likely.
 * getLikelyToBeUpgradedList walks a folder and hands each matching file to the Java or C# reader.
 * Those readers fill caller-owned maps: programMap is read, and buildMap, packageMap and
 * pomBuildMap are written. The list is then filtered out of packageMap. A static initialiser loads
 * the lookup settings and the NuGet name mapping once per class load, and all instances share
 * them.
 */
package com.valtavel.amaze.engine.reader;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.valtavel.amaze.dbreplatforming.core.util.FunctionalUtils;
import com.valtavel.amaze.engine.core.service.FrameworkLibraryMasterService;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.EachProgram;
import com.valtavel.amaze.engine.core.util.FrameworksLibrariesInfo;
import com.valtavel.amaze.engine.core.util.POMBuildInfo;
import com.valtavel.amaze.engine.reader.nuget.api.NugetRestService;
import com.valtavel.amaze.engine.reader.nuget.api.NugetService;
import com.hexaware.authentication.model.ProxyObject;

import java.io.BufferedReader;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.maven.artifact.versioning.ComparableVersion;
import org.springframework.web.client.RestTemplate;

/**
 * This class contains the read logic for FrameWorks details from Java and Net program.
 *
 */
public class BuildAutomationReader {

    /**
     * Shared by every instance and used only to log exceptions, each of which is swallowed after
     * logging, so callers never see a failure.
     */
    private static Logger logger = LogManager.getLogger(BuildAutomationReader.class);
    /**
     * Chooses how callNugetRestService looks up the latest NuGet version: the endpoint in
     * AWS_LAMBDA_SEARCH_ARTIFACT_URL when true, NugetService.getNuGetLatestVersion otherwise. It
     * becomes true only when the search_artifact_from_aws_lambda property parses as true;
     * Boolean.valueOf gives true only for "true" in any letter case.
     */
    private static boolean ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL = false;
    /**
     * Stays null when the aws_lambda_search_artifact_url property is absent, and is read only when
     * ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL is true.
     */
    private static String AWS_LAMBDA_SEARCH_ARTIFACT_URL = null;
    /**
     * Takes the parsed value of the ssl_disabled property and is passed unchanged as the second
     * argument of NugetRestService.getHttpRestTemplate for every .csproj and .dll lookup.
     */
    private static boolean SSL_ENABLE = false;
    /**
     * Maps a DLL base name, without ".dll", to the name that is actually sent to the NuGet lookup.
     * It is filled only by the static initialiser and only read afterwards.
     */
    private static Map<String, String> nuGetLibMappingMap = new HashMap<String, String>();

    static {
        // Any failure while loading the settings is logged and leaves the remaining fields at
        // their defaults, so lookups then go through NugetService.getNuGetLatestVersion with the
        // flag false. A failure during the mapping copy leaves nuGetLibMappingMap holding only the
        // entries copied before it.
        try {
            // The properties object may be null, so every lookup below checks it before reading a
            // key.
            Properties property = ReaderUtil.getAppConfigProperties();
            if (property != null && property.get("aws_lambda_search_artifact_url") != null) {
                AWS_LAMBDA_SEARCH_ARTIFACT_URL = property.get("aws_lambda_search_artifact_url").toString().trim();
            }
            if (property != null && property.get("search_artifact_from_aws_lambda") != null) {
                ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL = Boolean
                        .valueOf(property.get("search_artifact_from_aws_lambda").toString().trim());
            }

            if (property != null && property.get("ssl_disabled") != null) {
                SSL_ENABLE = Boolean.valueOf(property.get("ssl_disabled").toString().trim());
            }
            // Every key of NugetMapping.properties becomes a mapping entry, with its value copied
            // as it stands.
            Properties nugetMappingProperty = ReaderUtil.readPropertiesFile("NugetMapping.properties");
            Set<Object> set = nugetMappingProperty.keySet();
            if (CollectionUtils.isNotEmpty(set)) {
                for (Object object : set) {
                    if (object != null) {
                        Object value = nugetMappingProperty.get(object);
                        nuGetLibMappingMap.put((String) object, (String) value);
                    }
                }
            }
        } catch (Exception e) {
            logger.error("Exception in MavenReader class while setting maven home : " + FunctionalUtils.getExceptionStackTrace(e));
        }
    }

    /**
     * Gets the java build automation level.
     *
     * @param fileName the file name
     * @param programMap the program map
     * @param buildMap the build map
     * @param packageMap the package map
     * @param pomBuildMap the pom build map
     */
    public synchronized void getJavaBuildAutomationLevel(File fileName, Map<String, EachProgram> programMap,
            Map<String, EachProgram> buildMap, Map<String, FrameworksLibrariesInfo> packageMap,
            Map<String, POMBuildInfo> pomBuildMap) {
        // Any exception that escapes the inner blocks, including one raised while parsing a single
        // line, ends the scan of this file. The maps keep whatever entries were added before the
        // failure.
        try {

            // Two independent readers are opened on the same file. The first pass stops at its
            // first match, so the pom parse below needs its own reader that starts again at the
            // top.
            try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
                try (BufferedReader pomReader = new ProgramReader().getReader(fileName);) {
                    // Holds library name to version for this one file, and is merged into the
                    // file's EachProgram at the end.
                    HashMap<String, String> localPackageMap = new HashMap<String, String>();
                    String line = "";
                    boolean buildAutomation = false;
                    // The first pass only sets buildAutomation. It becomes true when a trimmed
                    // line starts with <build> or with an Ant target named war or ear, and the
                    // pass stops at that first match.
                    while ((line = bufferedReader.readLine()) != null) {
                        if (line != null && (line.trim().startsWith("<build>") || line.trim().startsWith("<target name=\"war\"")
                                || line.trim().startsWith("<target name=\"ear\""))) {
                            buildAutomation = true;
                            break;
                        }
                    }

                    // The test is a substring test, so any file whose name contains "pom.xml" goes
                    // through the Maven parse.
                    if (fileName.getName().contains("pom.xml")) {
                        Map<String, FrameworksLibrariesInfo> latestDependencyMap = new HashMap<String, FrameworksLibrariesInfo>();
                        try {
                            // Returns the latest-version data keyed by artifactId. If the call
                            // throws, the empty map remains and each dependency still gets an
                            // entry built from the pom alone. If it returns null, no dependency
                            // reaches packageMap, although localPackageMap still records them.
                            latestDependencyMap = MavenReader.checkMavenDependency(fileName, null);
                        } catch (Exception e) {
                            logger.error(FunctionalUtils.getExceptionStackTrace(e));
                        }
                        line = "";
                        boolean dependenciesFound = false;
                        boolean artifactFound = false;
                        boolean exclusionsFound = false;
                        boolean pluginsFound = false;

                        String libName = "";
                        String groupId = "";
                        String scope = "";
                        String type = "";
                        String versionName = "";
                        String versionNum = "";
                        String others = "";
                        // Stays null until the first line that starts with <version>, anywhere in
                        // the file, has been seen. That first version line may belong to the
                        // parent or to a dependency, depending on its position.
                        String pomVersion = null;

                        // Accumulates the raw lines of the current <plugin> block, from its
                        // opening to its closing tag.
                        String pomBuildPlugin = "";
                        while ((line = pomReader.readLine()) != null) {

                            // Keeps only digits, spaces and dots from the whole line. For example
                            // "<version>2.0.1</version>" becomes "2.0.1", but any leading
                            // indentation survives as spaces.
                            if (pomVersion == null && line.trim().startsWith("<version>")) {
                                pomVersion = line.replaceAll("[^0-9 .]", "");
                            }

                            // Closing a dependency turns the fields collected over the block into
                            // a packageMap entry. This check runs before the field parsing and
                            // before the reset at <dependency>, so it sees the values of the block
                            // that is ending. A later dependency with the same artifactId, from
                            // this pom or another, overwrites the entry.
                            if (line.trim().startsWith("</dependency>") && dependenciesFound) {
                                dependenciesFound = false;
                                artifactFound = false;

                                if (latestDependencyMap != null) {
                                    FrameworksLibrariesInfo info = populateJavaFramworkLibInfo(latestDependencyMap, libName, versionNum, groupId, scope,
                                            type, others);
                                    if (info != null) {
                                        // Records which folder's pom declared the library, since
                                        // packageMap is keyed by artifactId alone.
                                        info.setPomFileParentAbsPath(fileName.getParentFile().getAbsolutePath());
                                        packageMap.put(libName, info);
                                    }
                                }
                                localPackageMap.put(libName, versionNum);
                            }

                            // The version is parsed only when the line just before it set
                            // artifactFound. The dependency block below clears that flag on every
                            // line, so a <version> is taken only when it directly follows the
                            // <artifactId> line.
                            if (dependenciesFound && artifactFound && line.trim().startsWith("<version>") && line.trim().endsWith("</version>")) {
                                int indexOfVersionBegin = line.indexOf("<version>");
                                int indexOfVersionEnd = line.indexOf("</version>");
                                // The constant 9 is the length of "<version>", and the test
                                // requires at least one character between the tags.
                                if (indexOfVersionEnd > 0 && indexOfVersionEnd > (indexOfVersionBegin + 9)) {
                                    versionName = line.substring(indexOfVersionBegin + 9, indexOfVersionEnd);
                                    if (versionName != null && versionName.trim().length() > 0) {
                                        // A property reference such as "${spring.version}" loses
                                        // its "$" and braces and becomes "spring.version". That
                                        // name is then searched for as a tag elsewhere in the
                                        // file.
                                        if (versionName.startsWith("$")) {
                                            versionName = versionName.substring(1, versionName.length());
                                            versionName = versionName.replaceAll("\\{", "");
                                            versionName = versionName.replaceAll("\\}", "");
                                            versionName = versionName.replaceAll("$", "");
                                            versionName = versionName.replaceAll("=", "");
                                            String line1 = "";

                                            // The reference ${pom.version} resolves to the first
                                            // version seen in the file. The rescan below can still
                                            // overwrite it if the file defines a <pom.version>
                                            // tag.
                                            if ("pom.version".equals(versionName)) {
                                                versionNum = pomVersion;
                                            }
                                            // A third reader rescans the whole file from the top
                                            // for each property reference. Every matching
                                            // definition line overwrites versionNum, so the last
                                            // definition in the file wins.
                                            try (BufferedReader versionReader = new ProgramReader().getReader(fileName);) {
                                                while ((line1 = versionReader.readLine()) != null) {

                                                    String openingTag = "<" + versionName + ">";
                                                    String closingTag = "</" + versionName + ">";
                                                    if (line1 != null && line1.trim().contains(openingTag) && line1.trim().contains(closingTag)) {
                                                        int indexOfVersionDefBegin = line1.indexOf(openingTag);
                                                        int indexOfVersionDefEnd = line1.indexOf(closingTag);
                                                        if (indexOfVersionDefEnd > 0 && indexOfVersionDefEnd > (indexOfVersionDefBegin + openingTag.length())) {
                                                            // For example
                                                            // "<spring.version>5.3.1</spring.version>" gives
                                                            // versionNum "5.3.1", before the quotes, braces, "$"
                                                            // and "=" are stripped.
                                                            versionNum = line1.substring(indexOfVersionDefBegin + (openingTag.length()), indexOfVersionDefEnd);
                                                            if (versionNum != null && versionNum.trim().length() > 0) {
                                                                versionNum = versionNum.replaceAll("\"", "");
                                                                versionNum = versionNum.replaceAll("\\{", "");
                                                                versionNum = versionNum.replaceAll("\\}", "");
                                                                versionNum = versionNum.replaceAll("\\$", "");
                                                                versionNum = versionNum.replaceAll("=", "");
                                                            }
                                                        }
                                                        // Finding a property definition also marks the file
                                                        // as build automation, even when the first pass
                                                        // found no <build> section.
                                                        buildAutomation = true;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                logger.error((FunctionalUtils.getExceptionStackTrace(e)));
                                            }
                                        } else {
                                            // A literal version is kept as written, minus quotes,
                                            // braces and "=". For example "1.0" stays "1.0".
                                            versionNum = "";
                                            versionName = versionName.replaceAll("\"", "");
                                            versionName = versionName.replaceAll("\\{", "");
                                            versionName = versionName.replaceAll("\\}", "");
                                            versionName = versionName.replaceAll("$", "");
                                            versionName = versionName.replaceAll("=", "");
                                            versionNum = versionName;
                                        }
                                    }
                                }
                            }

                            // Within a dependency, each line fills at most one of artifactId,
                            // groupId, scope or type. The !exclusionsFound tests stop the
                            // coordinates of excluded artifacts from overwriting those of the
                            // dependency itself.
                            if (dependenciesFound) {
                                artifactFound = false;
                                if (!exclusionsFound && line.trim().startsWith("<artifactId>") && line.trim().endsWith("</artifactId>")) {
                                    int indexOfArtifcatBegin = line.indexOf("<artifactId>");
                                    int indexOfArtifcatEnd = line.indexOf("</artifactId>");
                                    // The constant 12 is the length of "<artifactId>". A
                                    // successful parse sets artifactFound for the version check on
                                    // the next line only.
                                    if (indexOfArtifcatEnd > 0 && indexOfArtifcatEnd > (indexOfArtifcatBegin + 12)) {
                                        libName = line.substring(indexOfArtifcatBegin + 12, indexOfArtifcatEnd);
                                        if (libName != null && libName.trim().length() > 0) {
                                            libName = libName.replaceAll("\"", "");
                                            libName = libName.replaceAll("\"", "");
                                            libName = libName.replaceAll("\\{", "");
                                            libName = libName.replaceAll("\\}", "");
                                            libName = libName.replaceAll("$", "");
                                            libName = libName.replaceAll("=", "");
                                            artifactFound = true;
                                        }
                                    }
                                } else if (!exclusionsFound && line.trim().startsWith("<groupId>") && line.trim().endsWith("</groupId>")) {
                                    groupId = line.replace("<groupId>", "").replace("</groupId>", "").trim();
                                } else if (!exclusionsFound && line.trim().startsWith("<scope>") && line.trim().endsWith("</scope>")) {
                                    scope = line.replace("<scope>", "").replace("</scope>", "").trim();
                                } else if (!exclusionsFound && line.trim().startsWith("<type>") && line.trim().endsWith("</type>")) {
                                    type = line.replace("<type>", "").replace("</type>", "").trim();
                                } else if (!(line.trim().startsWith("<version>") && line.trim().endsWith("</version>"))) {
                                    others = line.trim();
                                }
                                if (exclusionsFound) {
                                    others = others + System.lineSeparator() + line;
                                    if (line.trim().startsWith("</exclusions>")) {
                                        exclusionsFound = false;
                                    }
                                }
                                if (line.trim().startsWith("<exclusions>")) {
                                    exclusionsFound = true;
                                    others = others + line;
                                }

                            }

                            // An opening <dependency> resets all collected fields. This check
                            // comes after the collection block, so the opening line itself is
                            // never treated as a field.
                            if (line.trim().startsWith("<dependency>")) {
                                dependenciesFound = true;

                                libName = "";
                                versionName = "";
                                groupId = "";
                                versionName = "";
                                versionNum = "";
                                scope = "";
                                type = "";
                                others = "";
                            }

                            // Plugin capture runs regardless of the dependency state, so a
                            // plugin's own lines are gathered even when it sits outside any
                            // <build> section.
                            if (line.trim().startsWith("<plugin>")) {
                                pluginsFound = true;
                            }

                            if (pluginsFound) {

                                pomBuildPlugin = pomBuildPlugin + System.lineSeparator() + line;

                                if (line.trim().startsWith("</plugin>")) {
                                    // The key is the first <artifactId> in the accumulated block,
                                    // normally the plugin's own. A block without one is stored
                                    // under "", and a plugin seen twice overwrites its earlier
                                    // entry.
                                    int indexOfArtifcatBegin = pomBuildPlugin.indexOf("<artifactId>");
                                    int indexOfArtifcatEnd = pomBuildPlugin.indexOf("</artifactId>");
                                    String artifactName = "";
                                    if (indexOfArtifcatEnd > 0 && indexOfArtifcatEnd > (indexOfArtifcatBegin + 12)) {
                                        artifactName = pomBuildPlugin.substring(indexOfArtifcatBegin + 12, indexOfArtifcatEnd);
                                    }
                                    POMBuildInfo buildInfo = new POMBuildInfo();
                                    buildInfo.setPlugin(pomBuildPlugin);
                                    pomBuildMap.put(artifactName, buildInfo);
                                    pluginsFound = false;
                                    pomBuildPlugin = "";
                                }
                            }

                        }
                    }

                    // The jar name without its extension becomes the library name, and the text
                    // after the last hyphen is its version. For example "commons-lang3-3.12.0.jar"
                    // gives name "commons-lang3-3.12.0" and version "3.12.0". For "guava-jre.jar"
                    // the version is "", because "jre" does not start with a digit.
                    if (fileName.getName().endsWith(".jar")) {
                        String jarName = "";
                        int indexOfDot = fileName.getName().lastIndexOf(".");
                        if (indexOfDot > 0) {
                            jarName = fileName.getName().substring(0, indexOfDot);
                        }

                        FrameworksLibrariesInfo info = new FrameworksLibrariesInfo();
                        info.setLibraryName(jarName);

                        String versionNo = "";
                        if (jarName.contains("-")) {
                            int indexOfHyphen = jarName.lastIndexOf("-");
                            if (indexOfHyphen > 0 && jarName.length() > indexOfHyphen) {
                                versionNo = jarName.substring(indexOfHyphen + 1, jarName.length());
                                if (!Character.isDigit(versionNo.charAt(0))) {
                                    versionNo = "";
                                }
                            }
                        }
                        info.setLibraryVersion(versionNo);
                        info.setNexusLibrary(true);
                        // A jar gets no latest-version lookup, so its upgrade status is always
                        // "Unresolved".
                        info.setUpgradeRequir("Unresolved");

                        localPackageMap.put(jarName, versionNo);
                        packageMap.put(jarName, info);
                    }

                    // With a null programMap, nothing reaches buildMap. A newly created
                    // EachProgram is put only into buildMap, never back into programMap, while an
                    // existing one is changed in place.
                    if (programMap != null) {
                        EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());

                        if (currentProgram == null) {
                            currentProgram = new EachProgram();
                        }
                        currentProgram.getPackageMap().putAll(localPackageMap);

                        if (buildAutomation) {
                            buildMap.put(fileName.getAbsolutePath(), currentProgram);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
        }
    }

    /**
     * Merges the pom fields into the latest-version entry for the artifactId, or into a new
     * object, and sets the upgrade status with Maven's ComparableVersion. For example, version
     * 5.2.0 against latest 5.3.1 compares greater and gives "Likely". Equal versions give
     * "Unlikely", and "1.0" equals "1.0.0" under ComparableVersion. Any exception is logged and
     * null returned, and the caller then adds no packageMap entry.
     */
    private synchronized FrameworksLibrariesInfo populateJavaFramworkLibInfo(Map<String, FrameworksLibrariesInfo> latestDependencyMap, String libName,
            String versionNum, String groupId, String scope, String type, String others) {
        try {
            FrameworksLibrariesInfo info = latestDependencyMap.get(libName);
            if (info == null) {
                info = new FrameworksLibrariesInfo();
            }

            if (info != null) {
                info.setLibraryName(libName);
                // A version already present in the latest-dependency entry takes priority. The
                // pom's version is used only when that entry has none.
                if (info.getLibraryVersion() == null || "".equals(info.getLibraryVersion())) {
                    if (versionNum != null && !"".equals(versionNum)) {
                        info.setLibraryVersion(versionNum);
                    }
                }
                info.setNexusLibrary(true);
                info.setGroupId(groupId);
                info.setScope(scope);
                info.setType(type);
                info.setOthers(others);

                String latestDepVersionNum = info.getNewVersion();

                if (latestDepVersionNum != null) {
                    info.setNewVersion(latestDepVersionNum);
                    ComparableVersion oldVersion = new ComparableVersion(info.getLibraryVersion());
                    ComparableVersion newVersion = new ComparableVersion(latestDepVersionNum);

                    // Only a strictly newer latest version counts as "Likely". An older or equal
                    // one gives "Unlikely".
                    if (newVersion.compareTo(oldVersion) > 0) {
                        info.setUpgradeRequir("Likely");
                    } else {
                        info.setUpgradeRequir("Unlikely");
                    }
                } else {
                    info.setUpgradeRequir("Unresolved");
                }
            }

            return info;
        } catch (Exception ex) {
            logger.error(FunctionalUtils.getExceptionStackTrace(ex));
            return null;
        }
    }

    /**
     * Gets the c sharp build automation level.
     *
     * @param fileName the file name
     * @param programMap the program map
     * @param buildMap the build map
     * @param packageMap the package map
     * @param dotNetTargetStack the dot net target stack
     * @param dotNetFramLibFilesMap the dot net fram lib files map
     * @param getFromPropertyFile the get from property file
     * @param lookupLocalNugetTable the lookup local nuget table
     */
    public synchronized void getCSharpBuildAutomationLevel(File fileName, Map<String, EachProgram> programMap, Map<String, EachProgram> buildMap,
            Map<String, FrameworksLibrariesInfo> packageMap, String dotNetTargetStack, Map<String, String> dotNetFramLibFilesMap, boolean getFromPropertyFile,
            boolean lookupLocalNugetTable) {

        // Collects name to version for this file. Only the .csproj branch merges it into the
        // file's EachProgram, and the .sln branch leaves it empty.
        HashMap<String, String> localPackageMap = new HashMap<String, String>();
        // A solution file yields no libraries. It can only register itself in buildMap.
        if (fileName.getName().endsWith(".sln")) {
            try {
                try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
                    String line = "";
                    boolean buildAutomation = false;

                    while ((line = bufferedReader.readLine()) != null) {
                        // Only a line containing ".csproj" or ".proj" marks the
                        // solution as build automation.
                        if (line != null && line.trim().contains(".csproj")) {
                            buildAutomation = true;
                            break;
                        } else if (line != null && line.trim().contains(".proj")) {
                            buildAutomation = true;
                            break;
                        }
                    }

                    // As in the Java reader, a new EachProgram goes only into buildMap. With a
                    // null programMap, nothing is recorded.
                    if (programMap != null) {
                        EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());

                        if (currentProgram == null) {
                            currentProgram = new EachProgram();
                        }

                        if (buildAutomation) {
                            buildMap.put(fileName.getAbsolutePath(), currentProgram);
                        }
                    }
                }
            } catch (Exception e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        } else if (fileName.getName().endsWith(".csproj")) {
            // The name of the parent folder serves as the project name and is attached to every
            // library found in this file.
            String projectName = fileName.getParentFile().getName();

            // Counts lines containing "<Project" or "<ItemGroup". The platform is set to "MS
            // Build" only when the count is exactly 2.
            int msBuildCounter = 0;
            // The proxy and the RestTemplate are built once per project file and reused for each
            // lookup inside it.
            ProxyObject proxy = AmazeFileUtil.getProxyDetails();

            try (BufferedReader bufferedReader = new ProgramReader().getReader(fileName);) {
                RestTemplate restTemplate = null;
                restTemplate = NugetRestService.getHttpRestTemplate(proxy, SSL_ENABLE);
                ObjectMapper objectMapper = new ObjectMapper();

                String line = "";
                boolean referenceFound = false;
                boolean packageReferenceFound = false;

                String packageStr = null;

                // Each line runs through five independent checks in order: HintPath for a pending
                // multi-line Reference, a Reference opening, a PackageReference with an inline
                // Version, a PackageReference waiting for a <Version> child, and a Reference with
                // a Version attribute. A single line can trigger more than one of them.
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.contains("<Project") || line.contains("<ItemGroup")) {
                        msBuildCounter++;
                    }

                    // A <Reference> opened on an earlier line without "/>" keeps this scan active
                    // until a HintPath yields a non-empty DLL name.
                    if (line != null && referenceFound) {
                        int indexOfHintPath = line.indexOf("HintPath");
                        // The offset 9 skips "HintPath>" so that the substring starts at the path
                        // itself.
                        if (indexOfHintPath > 1 && line.length() > indexOfHintPath + 9) {
                            String hintPathStr = line.substring(indexOfHintPath + 9, line.length());
                            if (hintPathStr != null && hintPathStr.trim().length() > 0) {
                                // The path is split on backslashes. The last segment becomes the
                                // DLL name, and the last segment that starts with V or v becomes
                                // the version. For example
                                // "..\packages\Lib\v4.5\Lib.dll</HintPath>" gives version "v4.5"
                                // and name "Lib.dll", with the leading v kept. A DLL segment that
                                // itself starts with V also counts as the version.
                                StringTokenizer hintPathToken = new StringTokenizer(hintPathStr, "\\");

                                String dllName = "";
                                String versionName = "";

                                while (hintPathToken.hasMoreTokens()) {
                                    dllName = hintPathToken.nextToken();
                                    if (dllName != null && dllName.trim().length() > 1 && (dllName.startsWith("V") || dllName.startsWith("v"))) {
                                        versionName = dllName.substring(0, dllName.length());
                                        versionName = versionName.replaceAll("</HintPath>", "");
                                    }
                                }

                                if (dllName != null && dllName.trim().length() > 0) {

                                    dllName = dllName.replaceAll("\"", "");
                                    dllName = dllName.replaceAll("</HintPath>", "");

                                    // Without a version segment the reference is consumed without
                                    // a lookup. The name keeps ".dll", so its packageMap key
                                    // differs from a PackageReference of the same library.
                                    if (versionName != null && versionName.trim().length() > 0) {
                                        callNugetRestService(packageMap, localPackageMap, projectName, proxy, restTemplate, objectMapper, dllName, versionName,
                                                dotNetTargetStack, dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);
                                    }
                                    referenceFound = false;
                                }
                            }
                        }

                    }

                    // A self-closing Reference is handled on this line. Otherwise referenceFound
                    // defers to the HintPath scan of the following lines.
                    if (line != null && line.trim().contains("<Reference")) {
                        if (line.trim().contains("/>")) {
                            int indexOfHintPath = line.indexOf("HintPath");
                            if (indexOfHintPath > 1 && line.length() > indexOfHintPath + 9) {
                                String hintPathStr = line.substring(indexOfHintPath + 9, line.length());
                                if (hintPathStr != null && hintPathStr.trim().length() > 0) {
                                    StringTokenizer hintPathToken = new StringTokenizer(hintPathStr, "\\");

                                    String dllName = "";
                                    String versionName = "";

                                    while (hintPathToken.hasMoreTokens()) {
                                        dllName = hintPathToken.nextToken();
                                        if (dllName != null && dllName.trim().length() > 1 && (dllName.startsWith("V") || dllName.startsWith("v"))) {
                                            versionName = dllName.substring(0, dllName.length());
                                            versionName = versionName.replaceAll("</HintPath>", "");
                                        }
                                    }

                                    if (dllName != null && dllName.trim().length() > 0) {
                                        dllName = dllName.replaceAll("\"", "");
                                        dllName = dllName.replaceAll("</HintPath>", "");

                                        if (versionName != null && versionName.trim().length() > 0) {
                                            callNugetRestService(packageMap, localPackageMap, projectName, proxy, restTemplate, objectMapper, dllName, versionName,
                                                    dotNetTargetStack, dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);
                                        }

                                        referenceFound = false;
                                    }
                                }
                            }
                        } else {
                            referenceFound = true;
                        }
                    }
                    // Handles the single-line form. For example, from `<PackageReference
                    // Include="Serilog" Version="2.10.0" />` the text between `Include="` and the
                    // last ">" is `Serilog" Version="2.10.0" /`. That splits into the package
                    // "Serilog" and the first space-delimited token `2.10.0"`, which becomes
                    // "2.10.0" once the quotes are removed.
                    if (line != null && line.trim().contains("<PackageReference") && line.trim().contains("Include=\"") && line.trim().contains("Version=\"")) {

                        int indexOfStartPackage = line.indexOf("Include=\"");
                        int indexOfStartVersion = line.indexOf("Version=\"");
                        int indexOfPackageReferenceEnd = line.lastIndexOf(">");

                        // The offsets demand that Version follows Include and that the tag closes
                        // after Version. The constant 9 is the length of `Include="` and of
                        // `Version="`.
                        if (indexOfStartPackage > 0 && indexOfStartVersion > indexOfStartPackage + 2 && indexOfPackageReferenceEnd > indexOfStartVersion + 2) {
                            String packageAndVersion = line.substring(indexOfStartPackage + 9, indexOfPackageReferenceEnd);
                            if (packageAndVersion != null && packageAndVersion.trim().length() > 0) {
                                int indexOfStartVersion1 = packageAndVersion.indexOf("Version=\"");

                                if (indexOfStartVersion1 > 0 && packageAndVersion.length() > indexOfStartVersion1 + 9) {
                                    packageStr = packageAndVersion.substring(0, indexOfStartVersion1);
                                    String versionStr = packageAndVersion.substring(indexOfStartVersion1 + 9, packageAndVersion.length());

                                    if (packageStr != null && versionStr != null) {

                                        String tempVersionStr = "";

                                        if (packageStr != null && packageStr.trim().length() > 0) {
                                            packageStr = packageStr.replaceAll("\"", "");
                                            if (packageStr != null) {
                                                packageStr = packageStr.trim();
                                            }
                                        }

                                        if (versionStr != null && versionStr.trim().length() > 0) {
                                            StringTokenizer tokenizeVersionStr = new StringTokenizer(versionStr.trim(), " ");
                                            if (tokenizeVersionStr.hasMoreTokens()) {
                                                tempVersionStr = tokenizeVersionStr.nextToken();
                                                tempVersionStr = tempVersionStr.replaceAll("\"", "");
                                                tempVersionStr = tempVersionStr.replaceAll("\\/", "");
                                                tempVersionStr = tempVersionStr.replaceAll("PrivateAssets=All", "");
                                                if (tempVersionStr != null) {
                                                    tempVersionStr = tempVersionStr.trim();
                                                }
                                            }
                                        }

                                        callNugetRestService(packageMap, localPackageMap, projectName, proxy, restTemplate, objectMapper, packageStr,
                                                tempVersionStr, dotNetTargetStack, dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);

                                    }
                                }
                            }
                        }
                    }

                    // Handles the multi-line form by remembering the package name until a
                    // <Version> child line arrives. Requiring Include to lie after the line's last
                    // "<" keeps it inside the last tag on the line. For example `<PackageReference
                    // Include="Foo">` gives "Foo".
                    if (line != null && line.trim().contains("<PackageReference") && line.trim().contains("Include=\"") && !line.trim().contains("Version=\"")) {
                        packageReferenceFound = true;
                        int indexOfStartPackage = line.indexOf("Include=\"");
                        int indexOfPackageReferenceEnd = line.lastIndexOf(">");
                        int indexOfPackageReferenceStart = line.lastIndexOf("<");

                        if (indexOfStartPackage > 0 && indexOfStartPackage > indexOfPackageReferenceStart) {
                            packageStr = line.substring(indexOfStartPackage + 9, indexOfPackageReferenceEnd);
                            packageStr = packageStr != null ? packageStr.replace("\"", "").trim() : "";
                        }
                    }
                    // For example "<Version>1.2.3</Version>" gives "1.2.3". Clearing packageStr
                    // and the flag afterwards means each remembered package takes only one
                    // version.
                    if (packageReferenceFound && StringUtils.isNotBlank(packageStr) && line.trim().startsWith("<Version>")) {
                        String version = line.replace("<Version>", "").replace("</Version>", "").trim();
                        callNugetRestService(packageMap, localPackageMap, projectName, proxy, restTemplate, objectMapper, packageStr, version, dotNetTargetStack,
                                dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);
                        packageStr = null;
                        packageReferenceFound = false;
                    }

                    if (line != null && line.trim().contains("<Reference") && line.trim().contains("Include=\"") && line.trim().contains("Version=")) {

                        int indexOfStartPackage = line.indexOf("Include=\"");
                        int indexOfStartVersion = line.indexOf("Version=");
                        int indexOfPackageReferenceEnd = line.lastIndexOf(">");

                        if (indexOfStartPackage > 0 && indexOfStartVersion > indexOfStartPackage + 2 && indexOfPackageReferenceEnd > indexOfStartVersion + 2) {
                            String packageAndVersion = line.substring(indexOfStartPackage + 9, indexOfPackageReferenceEnd);
                            if (packageAndVersion != null && packageAndVersion.trim().length() > 0) {
                                int indexOfStartVersion1 = packageAndVersion.indexOf("Version=");

                                if (indexOfStartVersion1 > 0 && packageAndVersion.length() > indexOfStartVersion1 + 9) {
                                    packageStr = packageAndVersion.substring(0, indexOfStartVersion1 - 2);
                                    String versionStr = packageAndVersion.substring(indexOfStartVersion1 + 8, packageAndVersion.length());

                                    if (packageStr != null && versionStr != null) {

                                        String tempVersionStr = "";

                                        if (packageStr != null && packageStr.trim().length() > 0) {
                                            packageStr = packageStr.replaceAll("\"", "");
                                            if (packageStr != null) {
                                                packageStr = packageStr.trim();
                                            }
                                        }

                                        if (versionStr != null && versionStr.trim().length() > 0) {
                                            StringTokenizer tokenizeVersionStr = new StringTokenizer(versionStr.trim(), ", ");
                                            if (tokenizeVersionStr.hasMoreTokens()) {
                                                tempVersionStr = tokenizeVersionStr.nextToken();
                                                tempVersionStr = tempVersionStr.replaceAll("\"", "");
                                                tempVersionStr = tempVersionStr.replaceAll("\\/", "");
                                                tempVersionStr = tempVersionStr.replaceAll("PrivateAssets=All", "");
                                                if (tempVersionStr != null) {
                                                    tempVersionStr = tempVersionStr.trim();
                                                }
                                            }
                                        }

                                        callNugetRestService(packageMap, localPackageMap, projectName, proxy, restTemplate, objectMapper, packageStr,
                                                tempVersionStr, dotNetTargetStack, dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);

                                    }
                                }
                            }
                        }
                    }
                }

                // Unlike the Java and .sln readers, a parsed .csproj always goes into buildMap
                // whenever programMap is non-null.
                if (programMap != null) {
                    EachProgram currentProgram = programMap.get(fileName.getAbsolutePath());
                    if (currentProgram == null) {
                        currentProgram = new EachProgram();
                    }
                    if (msBuildCounter == 2) {
                        currentProgram.setPlatform("MS Build");
                    }
                    currentProgram.getPackageMap().putAll(localPackageMap);

                    buildMap.put(fileName.getAbsolutePath(), currentProgram);
                }
            } catch (Exception e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        }

        // A DLL file on its own is looked up by its name without extension, with an empty version
        // and no project name. The version it ends with is therefore "".
        if (fileName.getName().endsWith(".dll")) {
            String dllName = "";
            int indexOfDot = fileName.getName().lastIndexOf(".");
            if (indexOfDot > 0) {
                dllName = fileName.getName().substring(0, indexOfDot);
            }

            String versionNo = "";

            ProxyObject proxy = AmazeFileUtil.getProxyDetails();

            try {
                RestTemplate restTemplate = NugetRestService.getHttpRestTemplate(proxy, SSL_ENABLE);
                ObjectMapper objectMapper = new ObjectMapper();
                callNugetRestService(packageMap, localPackageMap, null, proxy, restTemplate, objectMapper, dllName, versionNo, dotNetTargetStack,
                        dotNetFramLibFilesMap, getFromPropertyFile, lookupLocalNugetTable);
            } catch (Exception e) {
                logger.error(FunctionalUtils.getExceptionStackTrace(e));
            }
        }

    }

    /**
     * Deduplicates by the exact key dllName. The first sighting performs the remote lookup and
     * creates the packageMap entry. Later sightings only add the project name and fill in a
     * missing version. A null lookup result records nothing, so the next sighting of the same name
     * tries again.
     */
    private void callNugetRestService(Map<String, FrameworksLibrariesInfo> packageMap, Map<String, String> localPackageMap, String projectName, ProxyObject proxy,
            RestTemplate restTemplate, ObjectMapper objectMapper, String dllName, String versionName, String dotNetTargetStack,
            Map<String, String> dotNetFramLibFilesMap, boolean getFromPropertyFile, boolean lookupLocalNugetTable) {
        if (!packageMap.containsKey(dllName)) {

            String coreDllName = null;

            // The ".dll" suffix is stripped only to look up the mapping. The mapped name is what
            // gets queried, but the entry is stored and named under the original dllName.
            if (MapUtils.isNotEmpty(nuGetLibMappingMap)) {
                String tempDllName = dllName;
                if (tempDllName.contains(".dll")) {
                    tempDllName = tempDllName.replace(".dll", "");
                }
                coreDllName = nuGetLibMappingMap.get(tempDllName);
            }

            FrameworksLibrariesInfo librariesInfo = null;
            if (ENABLE_AWS_LAMBDA_SEARCH_ARTIFACT_URL) {
                if (coreDllName != null) {
                    librariesInfo = NugetService.getNuGetLatestVersionFormAWSLambda(AWS_LAMBDA_SEARCH_ARTIFACT_URL, coreDllName, dotNetTargetStack, restTemplate,
                            objectMapper);
                    librariesInfo.setLibraryName(dllName);
                } else {
                    librariesInfo = NugetService.getNuGetLatestVersionFormAWSLambda(AWS_LAMBDA_SEARCH_ARTIFACT_URL, dllName, dotNetTargetStack, restTemplate,
                            objectMapper);
                }

            } else {
                if (coreDllName != null) {
                    librariesInfo = NugetService.getNuGetLatestVersion(coreDllName, dotNetTargetStack, restTemplate, objectMapper, proxy);
                    librariesInfo.setLibraryName(dllName);
                } else {
                    librariesInfo = NugetService.getNuGetLatestVersion(dllName, dotNetTargetStack, restTemplate, objectMapper, proxy);
                }
            }

            if (librariesInfo != null) {

                // Only results left "Unresolved" or "Unlikely" are refined: first from the
                // properties file when getFromPropertyFile is set, then from the master table when
                // lookupLocalNugetTable is set. The master-table call's return value is unused, so
                // only the changes it makes to librariesInfo carry over.
                if (getFromPropertyFile && ("Unresolved".equalsIgnoreCase(librariesInfo.getUpgradeRequir()) || "Unlikely".equalsIgnoreCase(librariesInfo.getUpgradeRequir()))) {
                    librariesInfo = new FrameworkLibraryMasterService().getDotNetFrameworksLibrariesFromProperties(librariesInfo, dotNetTargetStack, dotNetFramLibFilesMap);
                }

                if (lookupLocalNugetTable && ("Unresolved".equalsIgnoreCase(librariesInfo.getUpgradeRequir()) || "Unlikely".equalsIgnoreCase(librariesInfo.getUpgradeRequir()))) {
                    new FrameworkLibraryMasterService().getDotNetFrameworksLibrariesFromMasterTB(librariesInfo, dotNetTargetStack);
                }
                
                // The version read from the project file replaces whatever the lookup stored. This
                // happens after the refinements, so they still see the lookup's own version.
                librariesInfo.setLibraryVersion(versionName);

                if (projectName != null) {
                    librariesInfo.getProjectName().add(projectName);
                }

                packageMap.put(dllName, librariesInfo);
                localPackageMap.put(dllName, versionName);
            }
        } else {

            if (projectName != null) {
                FrameworksLibrariesInfo librariesInfo = packageMap.get(dllName);
                if (librariesInfo != null) {
                    if (librariesInfo.getLibraryVersion() == null || "".equals(librariesInfo.getLibraryVersion())) {
                        librariesInfo.setLibraryVersion(versionName);
                    }
                    librariesInfo.getProjectName().add(projectName);
                }
            }
        }

    }

    /**
     * Gets the likely to be upgraded list.
     *
     * @param fileName the file name
     * @param technology the technology
     * @param programMap the program map
     * @param buildMap the build map
     * @param packageMap the package map
     * @param pomBuildMap the pom build map
     * @param dotNetTargetStack the dot net target stack
     * @param ddlLibMap the ddl lib map
     * @param lookupLocalNugetTable the lookup local nuget table
     * @return the likely to be upgraded list
     */
    public synchronized List<String> getLikelyToBeUpgradedList(File fileName, String technology, Map<String, EachProgram> programMap,
            Map<String, EachProgram> buildMap, Map<String, FrameworksLibrariesInfo> packageMap, Map<String, POMBuildInfo> pomBuildMap, String dotNetTargetStack,
            Map<String, String> ddlLibMap, boolean lookupLocalNugetTable) {
        // Returns the names to flag. It stays empty when fileName is null or not a directory, and
        // in that case no map is touched.
        List<String> likelyUpgradedList = new ArrayList<String>();

        List<String> csProjFileList = new ArrayList<String>();

        if (fileName != null && fileName.isDirectory()) {
            List<Path> filesInFolder = null;
            // Walks the whole tree for files ending in .jar or pom.xml. If the walk fails,
            // filesInFolder stays null, no file is read, and the packageMap filter below still
            // runs on the map's current contents.
            if ("Java".equals(technology)) {
                try (Stream<Path> paths = Files.walk(Paths.get(fileName.getPath()));) {
                    filesInFolder = paths.filter(Files::isRegularFile)
                            .filter(path -> path.toString().endsWith(".jar") || path.toString().endsWith("pom.xml")).collect(Collectors.toList());
                } catch (Exception e) {
                    logger.error(FunctionalUtils.getExceptionStackTrace(e));
                }

                if (CollectionUtils.isNotEmpty(filesInFolder)) {
                    for (Path filePath : filesInFolder) {
                        getJavaBuildAutomationLevel(filePath.toFile(), programMap, buildMap, packageMap, pomBuildMap);
                    }
                }
            } else if (".Net".equals(technology)) {
                // Collects .dll, .csproj and .vbproj files from the whole tree. Each is passed to
                // getCSharpBuildAutomationLevel with getFromPropertyFile false and ddlLibMap as
                // its file map.
                try (Stream<Path> paths = Files.walk(Paths.get(fileName.getPath()));) {

                    filesInFolder = paths.filter(Files::isRegularFile)
                            .filter(path -> path.toString().endsWith(".dll") || path.toString().endsWith(".csproj") || path.toString().endsWith(".vbproj"))
                            .collect(Collectors.toList());

                } catch (Exception e) {
                    logger.error(FunctionalUtils.getExceptionStackTrace(e));
                }

                // Project files are processed before DLL files. A library that a project file
                // already recorded under the same key is then not looked up again for its DLL
                // file, and it keeps the project's version and project name.
                if (CollectionUtils.isNotEmpty(filesInFolder)) {
                    for (Path filePath : filesInFolder) {
                        if (!filePath.getFileName().toString().endsWith(".dll")) {
                            csProjFileList.add(filePath.getFileName().toString());
                            getCSharpBuildAutomationLevel(filePath.toFile(), programMap, buildMap, packageMap, dotNetTargetStack, ddlLibMap, false, lookupLocalNugetTable);
                        }
                    }

                    for (Path filePath : filesInFolder) {
                        if (filePath.getFileName().toString().endsWith(".dll")) {
                            csProjFileList.add(filePath.getFileName().toString());
                            getCSharpBuildAutomationLevel(filePath.toFile(), programMap, buildMap, packageMap, dotNetTargetStack, ddlLibMap, false, lookupLocalNugetTable);
                        }
                    }
                }
            }

            // Filters every entry in packageMap, including entries left by earlier calls with the
            // same caller-owned map. For Java, only "Likely" entries are listed, as the artifactId
            // with hyphens turned into dots plus the groupId. For example "spring-core" in group
            // "org.springframework" adds "spring.core" and "org.springframework".
            if (MapUtils.isNotEmpty(packageMap)) {
                for (Map.Entry<String, FrameworksLibrariesInfo> entry : packageMap.entrySet()) {
                    FrameworksLibrariesInfo librariesInfo = entry.getValue();
                    if (librariesInfo != null) {
                        String libName = librariesInfo.getLibraryName();
                        String groupId = librariesInfo.getGroupId();

                        if ("Java".equals(technology)) {
                            if ("Likely".equals(librariesInfo.getUpgradeRequir())) {
                                if (libName != null) {
                                    libName = libName.replace("-", ".");
                                }
                                likelyUpgradedList.add(libName);
                                if (groupId != null) {
                                    likelyUpgradedList.add(groupId);
                                }
                            }
                        } else if (".Net".equals(technology)) {

                            // A NuGet library is listed only when "Likely", as its name, its name
                            // plus ".dll", and its groupId when present.
                            if (librariesInfo.isNuGetLibrary()) {
                                // Screen only NuGet libraries.
                                if ("Likely".equals(librariesInfo.getUpgradeRequir())) {
                                    if (libName != null) {
                                        likelyUpgradedList.add(libName);
                                        likelyUpgradedList.add(libName + ".dll");
                                    }
                                    if (groupId != null) {
                                        likelyUpgradedList.add(groupId);
                                    }
                                }
                            } else {
                                // A non-NuGet library is listed whatever its upgrade status,
                                // unless it is one of the scanned projects or starts with
                                // "System.". The project test compares against file names
                                // collected from the walk, such as "MyApp.csproj".
                                if (CollectionUtils.isNotEmpty(csProjFileList)
                                        && csProjFileList.contains(librariesInfo.getLibraryName() + ".csproj")) {
                                    // Skip libraries that are projects found in the scanned folder
                                } else if (librariesInfo.getLibraryName().startsWith("System.")) {
                                    // Ignore libraries starting from "System."
                                } else {
                                    if (libName != null) {
                                        likelyUpgradedList.add(libName);
                                        likelyUpgradedList.add(libName + ".dll");
                                    }
                                    if (groupId != null) {
                                        likelyUpgradedList.add(groupId);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The list may hold duplicates, because each qualifying entry adds its name, its ".dll"
        // form and its groupId without any check against earlier additions.
        return likelyUpgradedList;
    }

}
