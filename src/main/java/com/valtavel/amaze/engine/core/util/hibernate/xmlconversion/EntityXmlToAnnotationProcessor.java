package com.valtavel.amaze.engine.core.util.hibernate.xmlconversion;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Query;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.SqlQuery;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.JoinedPrimaryKey;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.JoinedSubclass;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.ManyToOne;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.OneToOne;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.Property;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.Set;
import com.valtavel.amaze.engine.core.util.hibernate.xmlconversion.HibernateMapping.Class.Subclass;
import com.valtavel.amaze.engine.core.util.writer.ProgramWriter;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityXmlToAnnotationProcessor {

    private static Logger logger = LogManager.getLogger(EntityXmlToAnnotationProcessor.class);

    public EntityXmlToAnnotationProcessor() {

    }

    @SuppressWarnings("unchecked")
    public void createObject(File xmlFile, List<java.nio.file.Path> allFilesPath, File projectFile, String applicationName) throws JAXBException, IOException {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(HibernateMapping.class);
            System.setProperty("javax.xml.accessExternalDTD", "all");
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            HibernateMapping map
                    = (HibernateMapping) EntityXmlToAnnotationInterfaceProcessor.unmarshalMapping(jaxbUnmarshaller, xmlFile);

            String folderPackage = map.getPackage();
            List<Object> objList = map.getClazzOrQueryOrSqlQuery();
            Class hibClass = null;
            List<SqlQuery> sqlNamedQueryList = new ArrayList<HibernateMapping.SqlQuery>();
            List<Query> namedQueryList = new ArrayList<HibernateMapping.Query>();
            List<Class.Property> propList = null;
            for (Object obj : objList) {
                if (obj instanceof Class) {
                    hibClass = (Class) obj;
                } else if (obj instanceof HibernateMapping.SqlQuery) {
                    sqlNamedQueryList.add((SqlQuery) obj);
                } else if (obj instanceof HibernateMapping.Query) {
                    namedQueryList.add((Query) obj);
                }
            }

            propList = hibClass.getProperty();
            List<Class.Subclass> subClasses = hibClass.getSubclass();
            List<JoinedSubclass> joinedSubclass = hibClass.getJoinedsubclass();
            List<JoinedPrimaryKey> joinedPrimaryKey = hibClass.getJoinedprimaryKey();

            String[] javaClassArr = hibClass.getName().split("\\.");
            if (javaClassArr.length > 1)
                folderPackage = hibClass.getName().substring(0, hibClass.getName().lastIndexOf("."));

            String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";
            String javaClassNameWithPackage = folderPackage.concat(".").concat(javaClassName);

            String importsToAdd = "";
            if (joinedPrimaryKey != null && joinedPrimaryKey.isEmpty()) {
                importsToAdd = "\nimport javax.persistence.Column;\n" +
                        "import javax.persistence.Entity;\n" +
                        "import javax.persistence.GeneratedValue;\n" +
                        "import javax.persistence.FetchType;\n" +
                        "\n" +
                        "import javax.persistence.GenerationType;\n" +
                        "import javax.persistence.Id;\n" +
                        "import javax.persistence.Table;\n" +
                        "import javax.persistence.NamedQuery;\n" +
                        "import javax.persistence.NamedNativeQueries;\n" +
                        "import javax.persistence.NamedNativeQuery;\n" +
                        "import javax.persistence.NamedQueries;\n" +
                        "import javax.persistence.Version;\n";
            }
            if (hibClass.getDiscriminatorValue() != null) {
                importsToAdd += "import javax.persistence.DiscriminatorValue;\n";
            }
            if (hibClass.getDiscriminator() != null) {
                importsToAdd += "import javax.persistence.DiscriminatorColumn;\n";
                importsToAdd += "import javax.persistence.DiscriminatorType;\n";
            }
            if (!subClasses.isEmpty()) {
                importsToAdd += "import javax.persistence.Inheritance;\n";
                importsToAdd += "import javax.persistence.InheritanceType;\n";
            }

            if (joinedPrimaryKey != null && !joinedPrimaryKey.isEmpty())
                importsToAdd = "\n import javax.persistence.Embeddable; \n";

            StringBuffer buffer = new StringBuffer();
            boolean importsAdded = false;
            boolean entityAdded = false;
            boolean idAdded = false;
            int totalProperty = hibClass.getProperty().size();
            List<ManyToOne> mto = hibClass.getManyToOne();
            List<OneToOne> oto = hibClass.getOneToOne();
            List<Set> otm = hibClass.getSet();

            int totalManyRelations = mto != null ? mto.size() : 0;
            int totalOneRelations = otm != null ? otm.size() : 0;
            int totalOnetoOneRelations = oto != null ? oto.size() : 0;

            if (totalManyRelations > 0) {
                importsToAdd += "import javax.persistence.ManyToOne;\n";
            }
            if (totalOneRelations > 0) {
                importsToAdd += "import javax.persistence.ManyToMany;\n";
                importsToAdd += "import javax.persistence.OneToMany;\n";
                importsToAdd += "import javax.persistence.JoinTable;\n";
            }
            if (totalOneRelations > 0 || totalManyRelations > 0) {
                importsToAdd += "import javax.persistence.JoinColumn;\n";
            }
            if (totalOnetoOneRelations > 0) {
                importsToAdd += "import javax.persistence.OneToOne;\n" +
                        "import javax.persistence.PrimaryKeyJoinColumn;\n";
            }

            int addedProperty = 0;
            int addedManyRelations = 0;
            int addedOneRelations = 0;
            int addedOnetoOneRelations = 0;
            boolean lineExec = false;
            boolean formulaAdded = false;
            boolean elementCollectionAdded = false;

            List<String> mappedProperties = new ArrayList<>();
            List<String> mappedMtoRelations = new ArrayList<>();
            List<String> mappedOtmRelations = new ArrayList<>();
            List<String> mappedMtmRelations = new ArrayList<>();
            List<String> mappedotoRelations = new ArrayList<>();
            List<String> mappedElementCollRelations = new ArrayList<>();

            Optional<java.nio.file.Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getAbsolutePath().
                    contains(javaClassNameWithPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)).concat(".java")))
                    .findFirst();

            if (!classFile.isPresent()) {
                logger.info("Entity file not found - " + javaClassNameWithPackage);
                return;
            }

            logger.info("Entity class location ------> " + classFile);

            String idTrimmedLine = null;
            StringBuilder importSb = new StringBuilder();
            if (hibClass.getId() != null) {
                String[] idTypeArr = hibClass.getId().getType().split("\\.");
                String idType = idTypeArr[idTypeArr.length - 1] != null ? idTypeArr[idTypeArr.length - 1] : "";
                idTrimmedLine = (StringUtils.capitalize(idType) + " " + hibClass.getId().getName() + ";").replaceAll("\\s", "");
                idTrimmedLine = idTrimmedLine != null ? idTrimmedLine.trim() : idTrimmedLine;
            }

            try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(classFile.get().toString()))) {
                String line = null;
                while ((line = lineNumberReader.readLine()) != null) {
                    lineExec = false;
                    if (line.equals("")) {
                        buffer.append("\n");
                        buffer.append(line);
                        continue;
                    }
                    if (joinedPrimaryKey != null && !joinedPrimaryKey.isEmpty() && line.contains("public") && !line.contains("//")
                            && line.contains("class " + javaClassName) && !entityAdded) {
                        buffer.append("\n@Embeddable\n");
                        entityAdded = true;
                    }
                    if (!idAdded && hibClass.getId() != null && !StringUtils.isEmpty(idTrimmedLine)) {
                        String lineReplace = line.replaceAll("\\s", "");
                        if (StringUtils.containsIgnoreCase(lineReplace, idTrimmedLine)) {
                            buffer.append("\n @Id");
                            if (hibClass.getId().getColumn() != null) {
                                buffer.append("\n @Column(name=\"" + hibClass.getId().getColumn() + "\")");
                            } else if(hibClass.getId().getColumnObject() != null) {
                                buffer.append("\n @Column(name=\"" + hibClass.getId().getColumnObject().getName() + "\")");
                            }
                            buffer.append("\n @GeneratedValue(strategy=GenerationType.IDENTITY)");
                            buffer.append("\n");
                            buffer.append(line);

                            buffer.append("\n");
                            buffer.append("\n @Version");
                            buffer.append("\n @Column(name=\"VERSION\")");
                            buffer.append("\n private Long version;");
                            buffer.append("\n");

                            idAdded = true;
                            continue;
                        }
                    }
                    if (line.contains("import ") && !importsAdded) {
                        // placeholder, replaced with the collected imports once the whole file is read
                        buffer.append("$DUMMY IMPORT$\n");
                        buffer.append(line);
                        importsAdded = true;
                        continue;
                    }
                    if (line.contains("public") && !line.contains("//") && line.contains("interface " + javaClassName)) {
                        EntityXmlToAnnotationInterfaceProcessor intProcessor = new EntityXmlToAnnotationInterfaceProcessor();
                        intProcessor.createObject(xmlFile, allFilesPath, projectFile, applicationName);
                        return;
                    }

                    if (line.contains("public") && !line.contains("//") && line.contains("class " + javaClassName)
                            && !entityAdded && joinedPrimaryKey != null && joinedPrimaryKey.isEmpty()) {
                        buffer.append("\n@Entity\n");
                        buffer.append("@Table(name=\"" + hibClass.getTable() + "\")\n");

                        if (hibClass.getDiscriminator() != null && !hibClass.getDiscriminator().getColumn().equals("")) {
                            String discrimType = hibClass.getDiscriminator().getType().toUpperCase();
                            if (discrimType.contains("."))
                                discrimType = discrimType.substring(discrimType.lastIndexOf(".") + 1);
                            buffer.append("@DiscriminatorColumn(discriminatorType = DiscriminatorType." + discrimType
                                    + ", name = \"" + hibClass.getDiscriminator().getColumn() + "\")\n");
                        }
                        if (!subClasses.isEmpty()) {
                            buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
                        } else if (joinedSubclass != null && !joinedSubclass.isEmpty()) {
                            buffer.append("@Inheritance(strategy=InheritanceType.JOINED)\n");
                        }
                        if (null != hibClass.getDiscriminatorValue()) {
                            buffer.append("@DiscriminatorValue(value = \"" + hibClass.getDiscriminatorValue() + "\")\n");
                        }


                        if (!sqlNamedQueryList.isEmpty()) {
                            addNamedNativeQueries(sqlNamedQueryList, buffer);
                        }
                        if (!namedQueryList.isEmpty()) {
                            addNamedQueries(namedQueryList, buffer);
                        }

                        if (line.contains("abstract") && !buffer.toString().contains("@Entity")) {
                            buffer.append("@MappedSuperclass\n");
                            importSb.append("import javax.persistence.MappedSuperclass;\n");
                        }

                        buffer.append(line);
                        entityAdded = true;
                        continue;
                    }

                    if (addedProperty < totalProperty || addedManyRelations < totalManyRelations
                            || addedOneRelations < totalOneRelations || addedOnetoOneRelations < totalOnetoOneRelations) {
                        if (addedProperty < totalProperty) {
                            for (Property prop : hibClass.getProperty()) {
                                if (null == prop.getType() || (null == prop.getColumn() && null == prop.getColumnObject()
                                        && null == prop.getFormula() && null == prop.getFormulaObject())) {
                                    continue;
                                }
                                String[] typeArr = prop.getType().split("\\.");
                                String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                String trimmedLine = (StringUtils.capitalize(type) + " " + prop.getName() + ";")
                                        .replaceAll("\\s", "");
                                String lineReplace = line.replaceAll("\\s", "");
                                if (lineReplace.contains(trimmedLine) && !lineExec) {
                                    if (null != prop.getFormula() || null != prop.getFormulaObject()) {
                                        if (null != prop.getFormula()) {
                                            buffer.append("\n@Formula(\"" + prop.getFormula() + "\")");
                                        } else if (null != prop.getFormulaObject()) {
                                            buffer.append("\n@Formula(\"" + prop.getFormulaObject().getName() + "\")");
                                        }
                                        if (!formulaAdded) {
                                            importsToAdd += "import org.hibernate.annotations.Formula;\n";
                                            formulaAdded = true;
                                        }
                                    }
                                    if (null != prop.getGenerated()) {
                                        buffer.append("\n@Generated(GenerationTime." + prop.getGenerated().toUpperCase() + ")");
                                        if (!importsToAdd.contains("GenerationTime;")) {
                                            importsToAdd += "import org.hibernate.annotations.Generated;\n" +
                                                    "import org.hibernate.annotations.GenerationTime;\n";
                                        }
                                    }
                                    if (null != prop.getColumn() || null != prop.getColumnObject()) {
                                        if (null != prop.getColumn()) {
                                            buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
                                        } else if (null != prop.getColumnObject()) {
                                            buffer.append("\n@Column(name=\"" + prop.getColumnObject().getName() + "\"");
                                        }
                                        if (null != prop.getNotNull() && "true".equalsIgnoreCase(prop.getNotNull())) {
                                            buffer.append(", nullable= false");
                                        }
                                        else if (null != prop.getColumnObject() && "true".equalsIgnoreCase(prop.getColumnObject().getNotNull())) {
                                            buffer.append(", nullable= false");
                                        }
                                        if (null != prop.getInsert() && null != prop.getUpdate()) {
                                            buffer.append(", insertable = " + prop.getInsert());
                                            buffer.append(", updatable = " + prop.getUpdate());
                                        }
                                        buffer.append(")");
                                    }
                                    buffer.append("\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedProperties.add(prop.getName());
                                    addedProperty++;
                                }
                            }
                        }
                        if (addedManyRelations < totalManyRelations) {
                            for (ManyToOne many : mto) {
                                if (null != many.getClazz()) {
                                    String[] typeArr = many.getClazz().split("\\.");
                                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                    if (line.contains(type + " " + many.getName() + ";") && !lineExec) {
                                        buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
                                        buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
                                        if (null != many.getInsert() && null != many.getUpdate()) {
                                            buffer.append(", insertable = " + many.getInsert());
                                            buffer.append(", updatable = " + many.getUpdate());
                                        }
                                        if ("true".equalsIgnoreCase(many.getNotNull())) {
                                            buffer.append(", nullable= false");
                                        }
                                        buffer.append(")\n");
                                        buffer.append(line);
                                        lineExec = true;
                                        mappedMtoRelations.add(many.getName());
                                        addedManyRelations++;
                                    }
                                }
                            }
                        }
                        if (addedOnetoOneRelations < totalOnetoOneRelations) {
                            for (OneToOne one : oto) {
                                String[] typeArr = one.getClazz().split("\\.");
                                String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                if (line.contains(type + " " + one.getName() + ";") && !lineExec) {
                                    String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);

                                    buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
                                    if (mappedByName != null && !mappedByName.isEmpty()) {
                                        buffer.append(", mappedBy = \"" + mappedByName + "\"");
                                    }
                                    buffer.append(")\n");
                                    buffer.append("@PrimaryKeyJoinColumn\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedotoRelations.add(one.getName());
                                    addedOnetoOneRelations++;
                                }
                            }
                        }
                        if (addedOneRelations < totalOneRelations) {
                            for (Set one : otm) {

                                String lineReplace = line.replaceAll("\\s", "");
                                String propertyName = one.getName() + ";";
                                if (line.contains("Set") && lineReplace.contains(propertyName)
                                        && one.getOneToMany() != null && !lineExec) {
                                    String[] typeArr = one.getOneToMany().getClazz().split("\\.");
                                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                    String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                                    if (mappedByName != null && !mappedByName.isEmpty()) {
                                        buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity="
                                                + one.getOneToMany().getClazz() + ".class)\n");
                                    } else {
                                        buffer.append("\n@OneToMany(targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
                                        buffer.append("@JoinColumn(name=\"" + one.getKey().getColumn() + "\")\n");
                                    }
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedOtmRelations.add(one.getName());
                                    addedOneRelations++;
                                }

                                if (line.contains("Set") && line.contains(propertyName)
                                        && one.getManyToMany() != null && !lineExec) {
                                    buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
                                    buffer.append("@JoinTable(name=\"" + one.getTable() + "\",\n" +
                                            "    \tjoinColumns = {@JoinColumn(name = \"" + one.getKey().getColumn() + "\")}, \n" +
                                            "    \tinverseJoinColumns = {@JoinColumn(name = \"" + one.getManyToMany().getColumn() + "\")})\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedMtmRelations.add(one.getName());
                                    addedOneRelations++;
                                }

                                if (line.contains("Set") && lineReplace.contains(propertyName)
                                        && null != one.getElement() && !lineExec) {
                                    buffer.append("\n@ElementCollection\n");
                                    buffer.append("@CollectionTable(name = \"" + one.getTable() + "\", joinColumns = @JoinColumn(name = \""
                                            + one.getKey().getColumn() + "\"))\n");
                                    buffer.append("@Column(name = \""+ one.getElement().getColumn() + "\")\n");
                                    buffer.append(line);
                                    if (!elementCollectionAdded) {
                                        importsToAdd = elementCollectionImports(importsToAdd);
                                        elementCollectionAdded = true;
                                    }
                                    lineExec = true;
                                    mappedElementCollRelations.add(one.getName());
                                    addedOneRelations++;
                                }
                            }
                        }
                        if (!lineExec) {
                            buffer.append("\n");
                            buffer.append(line);
                        }
                    } else {
                        buffer.append("\n");
                        buffer.append(line);
                    }

                }
                if (!importsAdded) {
                    buffer.insert(buffer.indexOf(";", buffer.indexOf("package ")) + 1, "\n\n$DUMMY IMPORT$\n");
                }
                buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14,
                        "\n" + importsToAdd + importSb.toString());

            } catch (Exception e) {
                logger.error(e.getMessage());
                return;
            }

            if (entityAdded) {
                String generatedfilePath = writeOutput(projectFile, applicationName, javaClassName, folderPackage, buffer.toString());
                addTransientForUnusedFields(generatedfilePath);
                addMissedOutProperties(generatedfilePath, hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations
                        , mappedMtmRelations, mappedotoRelations, mappedElementCollRelations, allFilesPath);
                reportMissedOutProperties(hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations,
                        mappedMtmRelations, mappedotoRelations, mappedElementCollRelations);
                //createGenericDaoClass
                createGenericDaoClassForEntity(folderPackage, javaClassName, projectFile, applicationName);
                if (!subClasses.isEmpty()) {
                    addSubClasses(hibClass, buffer, xmlFile, allFilesPath, projectFile, applicationName);
                }
            }

        } catch (Exception e) {
            logger.error(e.getMessage());
            e.printStackTrace();
        }

    }

    @SuppressWarnings("unchecked")
    private static void createSubClass(Subclass hibClass, File xmlFile, List<java.nio.file.Path> allFilesPath, File projectFile, String applicationName) {
        try {
            JAXBContext jaxbContext = JAXBContext.newInstance(HibernateMapping.class);
            System.setProperty("javax.xml.accessExternalDTD", "all");
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();

            HibernateMapping map
                    = (HibernateMapping) EntityXmlToAnnotationInterfaceProcessor.unmarshalMapping(jaxbUnmarshaller, xmlFile);

            String folderPackage = map.getPackage();
            List<Object> objList = map.getClazzOrQueryOrSqlQuery();
            List<SqlQuery> sqlNamedQueryList = new ArrayList<HibernateMapping.SqlQuery>();
            List<Query> namedQueryList = new ArrayList<HibernateMapping.Query>();
            List<Subclass.Property> propList = null;
            propList = hibClass.getProperty();

            String[] javaClassArr = hibClass.getName().split("\\.");
            if (javaClassArr.length > 1)
                folderPackage = hibClass.getName().substring(0, hibClass.getName().lastIndexOf("."));

            String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";
            String javaClassNameWithPackage = folderPackage.concat(".").concat(javaClassName);

            String importsToAdd = "\nimport javax.persistence.Column;\n" +
                    "import javax.persistence.Entity;\n" +
                    "import javax.persistence.GeneratedValue;\n" +
                    "import javax.persistence.FetchType;\n" +
                    "\n" +
                    "import javax.persistence.GenerationType;\n" +
                    "import javax.persistence.Id;\n" +
                    "import javax.persistence.Table;\n" +
                    "import javax.persistence.NamedQuery;\n" +
                    "import javax.persistence.NamedNativeQueries;\n" +
                    "import javax.persistence.NamedNativeQuery;\n" +
                    "import javax.persistence.NamedQueries;\n";


            StringBuffer buffer = new StringBuffer();
            boolean importsAdded = false;
            boolean entityAdded = false;
            boolean elementCollectionAdded = false;
            boolean idAdded = false;
            int totalProperty = hibClass.getProperty().size();
            List<Subclass.ManyToOne> mto = hibClass.getManyToOne();
            List<Subclass.OneToOne> oto = hibClass.getOneToOne();
            List<Subclass.Set> otm = hibClass.getSet();

            int totalManyRelations = mto != null ? mto.size() : 0;
            int totalOneRelations = otm != null ? otm.size() : 0;
            int totalOnetoOneRelations = oto != null ? oto.size() : 0;

            int addedProperty = 0;
            int addedManyRelations = 0;
            int addedOneRelations = 0;
            int addedOnetoOneRelations = 0;
            boolean lineExec = false;
            boolean formulaAdded = false;

            List<String> mappedProperties = new ArrayList<>();
            List<String> mappedMtoRelations = new ArrayList<>();
            List<String> mappedOtmRelations = new ArrayList<>();
            List<String> mappedMtmRelations = new ArrayList<>();
            List<String> mappedotoRelations = new ArrayList<>();
            List<String> mappedElementCollRelations = new ArrayList<>();

            Optional<java.nio.file.Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getAbsolutePath().
                    contains(javaClassNameWithPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)).concat(".java")))
                    .findFirst();

            if (!classFile.isPresent()) {
                logger.info("Entity file not found - " + javaClassNameWithPackage);
                return;
            }
            if (hibClass.getDiscriminatorValue() != null) {
                importsToAdd += "import javax.persistence.DiscriminatorValue;\n";
            }
            if (totalManyRelations > 0) {
                importsToAdd += "import javax.persistence.ManyToOne;\n";
            }
            if (totalOneRelations > 0) {
                importsToAdd += "import javax.persistence.ManyToMany;\n";
                importsToAdd += "import javax.persistence.OneToMany;\n";
                importsToAdd += "import javax.persistence.JoinTable;\n";
            }
            if (totalOneRelations > 0 || totalManyRelations > 0) {
                importsToAdd += "import javax.persistence.JoinColumn;\n";
            }
            if (totalOnetoOneRelations > 0) {
                importsToAdd += "import javax.persistence.OneToOne;\n" +
                        "import javax.persistence.PrimaryKeyJoinColumn;\n";
            }
            System.out.println("Entity sub class location ------> " + classFile);

            try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(classFile.get().toString()))) {
                String line = null;
                while ((line = lineNumberReader.readLine()) != null) {
                    lineExec = false;
                    if (line.equals("")) {
                        buffer.append("\n");
                        buffer.append(line);
                        continue;
                    }
                    if (line.contains("package ") && !importsAdded) {
                        buffer.append("\n" + line + "\n\n$DUMMY IMPORT$");
                        importsAdded = true;
                        continue;
                    }
                    if (line.contains("public") && !line.contains("//") && line.contains("interface " + javaClassName)) {
                        EntityXmlToAnnotationInterfaceProcessor intProcessor = new EntityXmlToAnnotationInterfaceProcessor();
                        intProcessor.createObject(xmlFile, allFilesPath, projectFile, applicationName);
                        return;
                    }
                    if (line.contains("public") && !line.contains("//") && line.contains("class " + javaClassName)
                            && !entityAdded) {
                        buffer.append("\n@Entity(name=\"" + javaClassName + "\")\n");
                        buffer.append("@DiscriminatorValue(value = \"" + hibClass.getDiscriminatorValue() + "\")\n");

                        if (null != hibClass.getSelectBeforeUpdate()) {
                            if ("true".equalsIgnoreCase(hibClass.getSelectBeforeUpdate())) {
                                buffer.append("@SelectBeforeUpdate\n");
                            } else {
                                buffer.append("@SelectBeforeUpdate(value = " + hibClass.getSelectBeforeUpdate() + ")\n");
                            }
                            importsToAdd += "import org.hibernate.annotations.SelectBeforeUpdate;\n";
                        }

                        if (!sqlNamedQueryList.isEmpty()) {
                            addNamedNativeQueries(sqlNamedQueryList, buffer);
                        }
                        if (!namedQueryList.isEmpty()) {
                            addNamedQueries(namedQueryList, buffer);
                        }

                        buffer.append(line);
                        entityAdded = true;
                        continue;
                    }

                    if (addedProperty < totalProperty || addedManyRelations < totalManyRelations
                            || addedOneRelations < totalOneRelations || addedOnetoOneRelations < totalOnetoOneRelations) {
                        if (addedProperty < totalProperty) {
                            for (Subclass.Property prop : hibClass.getProperty()) {
                                if (null == prop.getType() || (null == prop.getColumn() && null == prop.getColumnObject()
                                        && null == prop.getFormula() && null == prop.getFormulaObject())) {
                                    continue;
                                }
                                String[] typeArr = prop.getType().split("\\.");
                                String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                String trimmedLine = (StringUtils.capitalize(type) + " " + prop.getName() + ";")
                                        .replaceAll("\\s", "");
                                String lineReplace = line.replaceAll("\\s", "");
                                if (lineReplace.contains(trimmedLine) && !lineExec) {
                                    if (null != prop.getFormula() || null != prop.getFormulaObject()) {
                                        if (null != prop.getFormula()) {
                                            buffer.append("\n@Formula(\"" + prop.getFormula() + "\")");
                                        } else if (null != prop.getFormulaObject()) {
                                            buffer.append("\n@Formula(\"" + prop.getFormulaObject().getName() + "\")");
                                        }
                                        if (!formulaAdded) {
                                            importsToAdd += "import org.hibernate.annotations.Formula;\n";
                                            formulaAdded = true;
                                        }
                                    }
                                    if (null != prop.getColumn() || null != prop.getColumnObject()) {
                                        if (null != prop.getColumn()) {
                                            buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
                                        } else if (null != prop.getColumnObject()) {
                                            buffer.append("\n@Column(name=\"" + prop.getColumnObject().getName() + "\"");
                                        }
                                        if ("true".equalsIgnoreCase(prop.getNotNull())) {
                                            buffer.append(", nullable= false");
                                        }
                                        if (null != prop.getInsert() && null != prop.getUpdate()) {
                                            buffer.append(", insertable = " + prop.getInsert());
                                            buffer.append(", updatable = " + prop.getUpdate());
                                        }
                                        buffer.append(")");
                                    }
                                    buffer.append("\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedProperties.add(prop.getName());
                                    addedProperty++;
                                }
                            }
                        }
                        if (addedOnetoOneRelations < totalOnetoOneRelations) {
                            for (Subclass.OneToOne one : oto) {
                                String[] typeArr = one.getClazz().split("\\.");
                                String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                if (line.contains(type + " " + one.getName() + ";") && !lineExec) {
                                    String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);

                                    buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
                                    if (mappedByName != null && !mappedByName.isEmpty()) {
                                        buffer.append(", mappedBy = \"" + mappedByName + "\"");
                                    }
                                    buffer.append(")\n");
                                    buffer.append("@PrimaryKeyJoinColumn\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedotoRelations.add(one.getName());
                                    addedOnetoOneRelations++;
                                }
                            }
                        }
                        if (addedManyRelations < totalManyRelations) {
                            for (Subclass.ManyToOne many : mto) {
                                if (many.getClazz() != null) {
                                    String[] typeArr = many.getClazz().split("\\.");
                                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                    if (line.contains(type + " " + many.getName() + ";") && !lineExec) {
                                        buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
                                        buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
                                        if (null != many.getInsert() && null != many.getUpdate()) {
                                            buffer.append(", insertable = " + many.getInsert());
                                            buffer.append(", updatable = " + many.getUpdate());
                                        }
                                        if ("true".equalsIgnoreCase(many.getNotNull())) {
                                            buffer.append(", nullable= false");
                                        }
                                        buffer.append(")\n");
                                        buffer.append(line);
                                        lineExec = true;
                                        mappedMtoRelations.add(many.getName());
                                        addedManyRelations++;
                                    }
                                }
                            }
                        }
                        if (addedOneRelations < totalOneRelations) {
                            for (Subclass.Set one : otm) {
                                String lineReplace = line.replaceAll("\\s", "");
                                String propertyName = one.getName() + ";";
                                if (line.contains("Set") && lineReplace.contains(propertyName)
                                        && one.getOneToMany() != null && !lineExec) {
                                    String[] typeArr = one.getOneToMany().getClazz().split("\\.");
                                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                                    String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                                    if (mappedByName != null && !mappedByName.isEmpty()) {
                                        buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity="
                                                + one.getOneToMany().getClazz() + ".class)\n");
                                    } else {
                                        buffer.append("\n@OneToMany(targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
                                        buffer.append("@JoinColumn(name=\"" + one.getKey().getColumn() + "\")\n");
                                    }
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedOtmRelations.add(one.getName());
                                    addedOneRelations++;
                                }

                                if (line.contains("Set") && lineReplace.contains(propertyName)
                                        && one.getManyToMany() != null && !lineExec) {

                                    buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
                                    buffer.append("@JoinTable(name=\"" + one.getTable() + "\",\n" +
                                            "    \tjoinColumns = {@JoinColumn(name = \"" + one.getKey().getColumn() + "\")}, \n" +
                                            "    \tinverseJoinColumns = {@JoinColumn(name = \"" + one.getManyToMany().getColumn() + "\")})\n");
                                    buffer.append(line);
                                    lineExec = true;
                                    mappedMtmRelations.add(one.getName());
                                    addedOneRelations++;
                                }

                                if (line.contains("Set") && lineReplace.contains(propertyName)
                                        && null != one.getElement() && !lineExec) {
                                    buffer.append("\n@ElementCollection\n");
                                    buffer.append("@CollectionTable(name = \"" + one.getTable() + "\", joinColumns = @JoinColumn(name = \""
                                            + one.getKey().getColumn() + "\"))\n");
                                    buffer.append("@Column(name = \""+ one.getElement().getColumn() + "\")\n");
                                    buffer.append(line);
                                    if (!elementCollectionAdded) {
                                        importsToAdd = elementCollectionImports(importsToAdd);
                                        elementCollectionAdded = true;
                                    }
                                    lineExec = true;
                                    mappedElementCollRelations.add(one.getName());
                                    addedOneRelations++;
                                }
                            }
                        }
                        if (!lineExec) {

                            buffer.append("\n");
                            buffer.append(line);
                        }
                    } else {

                        buffer.append("\n");
                        buffer.append(line);
                    }

                }

                if (importsAdded) {
                    buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, importsToAdd);
                }
            } catch (Exception e) {
                logger.error(e.getMessage());
                return;
            }
            if (entityAdded) {
                String generatedfilePath = writeOutput(projectFile, applicationName, javaClassName, folderPackage, buffer.toString());
                addTransientForUnusedFields(generatedfilePath);
                addMissedOutProperties(generatedfilePath, hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations
                        , mappedMtmRelations, mappedotoRelations, mappedElementCollRelations, allFilesPath);
                reportMissedOutSubClassProperties(hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations,
                        mappedMtmRelations, mappedotoRelations, mappedElementCollRelations);
                //createGenericDaoClass
                createGenericDaoClassForEntity(folderPackage, javaClassName, projectFile, applicationName);
                if (!hibClass.getSubclass().isEmpty()) {
                    addNestedSubClasses(hibClass, buffer, xmlFile, allFilesPath, projectFile, applicationName);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void addMissedOutProperties(String filePath, HibernateMapping.Class hibClass, List<String> mappedProperties,
                                               List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations,
                                               List<String> mappedotoRelations, List<String> mappedElementCollRelations,
                                               List<java.nio.file.Path> allFilesPath) {
        System.out.println("Look getters for Missed Props:" + filePath);
        StringBuffer buffer = new StringBuffer();
        List<Class.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName()))
                .collect(Collectors.toList());
        List<ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        List<OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        List<Set> missedOtm = new ArrayList<Set>();
        List<Set> missedMtm = new ArrayList<Set>();
        List<Set> missedElementColl = new ArrayList<Set>();
        if (hibClass.getSet() != null) {
            missedOtm = hibClass.getSet().stream().filter(p -> !mappedOtmRelations.contains(p.getName()))
                    .collect(Collectors.toList());
            missedMtm = hibClass.getSet().stream().filter(p -> !mappedMtmRelations.contains(p.getName()))
                    .collect(Collectors.toList());
            missedElementColl = hibClass.getSet().stream().filter(p -> !mappedElementCollRelations.contains(p.getName()) &&
                    p.getElement() != null).collect(Collectors.toList());
        }
        String[] javaClassArr = hibClass.getName().split("\\.");

        String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";

        try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(filePath))) {
            String line = null;
            boolean importAdded = false;
            boolean formulaAdded = false;
            boolean accessTypeImportsAdded = false;
            boolean elementCollectionAdded = false;
            String importsToAdd = "";
            while ((line = lineNumberReader.readLine()) != null) {
                boolean lineExec = false;

                if (line.contains("import ") && !importAdded) {
                    buffer.append("$DUMMY IMPORT$");
                    buffer.append("\n");
                    importAdded = true;
                }
                for (Class.Property prop : missedProps) {
                    if (null == prop.getType() || null == prop.getColumn()) {
                        continue;
                    }
                    String[] typeArr = prop.getType().split("\\.");
                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                    String trimmedLine = (StringUtils.capitalize(type) + "get" + prop.getName() + "()")
                            .replaceAll("\\s", "");
                    String lineReplace = line.replaceAll("\\s", "");
                    if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
                        if (null != prop.getFormula()) {
                            if (!formulaAdded) {
                                importsToAdd += "import org.hibernate.annotations.Formula;\n";
                                formulaAdded = true;
                            }
                            buffer.append("\n@Formula(\"" + prop.getFormula() + "\")");
                        }
                        if (null != prop.getGenerated()) {
                            buffer.append("\n@Generated(GenerationTime." + prop.getGenerated().toUpperCase() + ")");
                            if (!importsToAdd.contains("GenerationTime;")) {
                                importsToAdd += "import org.hibernate.annotations.Generated;\n" +
                                        "import org.hibernate.annotations.GenerationTime;\n";
                            }
                        }
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }

                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
                        if ("true".equalsIgnoreCase(prop.getNotNull())) {
                            buffer.append(", nullable= false");
                        }
                        if (null != prop.getInsert() && null != prop.getUpdate()) {
                            buffer.append(", insertable = " + prop.getInsert());
                            buffer.append(", updatable = " + prop.getUpdate());
                        }
                        buffer.append(")");
                        buffer.append("\n");
                        buffer.append(line);
                        lineExec = true;
                        mappedProperties.add(prop.getName());
                    }
                }
                for (OneToOne one : missedOto) {
                    String[] typeArr = one.getClazz().split("\\.");
                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                    String trimmedLine = (type + "get" + one.getName() + "()").replaceAll("\\s", "");
                    String lineReplace = line.replaceAll("\\s", "");
                    if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {

                        String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }

                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
                        if (mappedByName != null && !mappedByName.isEmpty()) {
                            buffer.append(", mappedBy = \"" + mappedByName + "\"");
                        }
                        buffer.append(")\n");
                        buffer.append("@PrimaryKeyJoinColumn\n");
                        String lineToAdd = "private " + type + " " + one.getName() + ";";
                        buffer.append(line);
                        lineExec = true;
                        mappedotoRelations.add(one.getName());
                    }
                }
                for (ManyToOne many : missedMto) {
                    if (many.getClazz() != null) {
                        String[] typeArr = many.getClazz().split("\\.");
                        String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                        String trimmedLine = (type + "get" + many.getName() + "()").replaceAll("\\s", "");
                        String lineReplace = line.replaceAll("\\s", "");
                        if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
                            if (!accessTypeImportsAdded) {
                                importsToAdd = assessTypeImports(importsToAdd);
                                accessTypeImportsAdded = true;
                            }

                            buffer.append("\n@Access(AccessType.PROPERTY)");
                            buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
                            buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
                            if (null != many.getInsert() && null != many.getUpdate()) {
                                buffer.append(", insertable = " + many.getInsert());
                                buffer.append(", updatable = " + many.getUpdate());
                            }
                            if ("true".equalsIgnoreCase(many.getNotNull())) {
                                buffer.append(", nullable= false");
                            }
                            buffer.append(")\n");
                            buffer.append(line);
                            lineExec = true;
                            mappedMtoRelations.add(many.getName());
                        }
                    }
                }
                for (Set one : missedOtm) {

                    if (line.contains("Set") && one.getOneToMany() != null && (line.contains("private") || line.contains("public")
                            || line.contains("protected")) && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        String[] typeArr = one.getOneToMany().getClazz().split("\\.");
                        String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                        String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        if (mappedByName != null && !mappedByName.isEmpty()) {
                            buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity="
                                    + one.getOneToMany().getClazz() + ".class)\n");
                        } else {
                            buffer.append("\n@OneToMany(targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
                            buffer.append("@JoinColumn(name=\"" + one.getKey().getColumn() + "\")\n");
                        }
                        buffer.append(line);
                        lineExec = true;
                        mappedOtmRelations.add(one.getName());
                    }
                }
                for (Set one : missedMtm) {

                    if (line.contains("Set") && one.getManyToMany() != null && (line.contains("private") || line.contains("public")
                            || line.contains("protected")) && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
                        buffer.append("@JoinTable(name=\"" + one.getTable() + "\",\n" +
                                "    \tjoinColumns = {@JoinColumn(name = \"" + one.getKey().getColumn() + "\")}, \n" +
                                "    \tinverseJoinColumns = {@JoinColumn(name = \"" + one.getManyToMany().getColumn() + "\")})\n");
                        buffer.append(line);
                        lineExec = true;
                        mappedMtmRelations.add(one.getName());
                    }
                }
                for (Set one : missedElementColl) {

                    if (line.contains("Set") && null != one.getElement() && (line.contains("private")
                            || line.contains("public") || line.contains("protected"))
                            && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@ElementCollection\n");
                        buffer.append("@CollectionTable(name = \"" + one.getTable() + "\", joinColumns = @JoinColumn(name = \""
                                + one.getKey().getColumn() + "\"))\n");
                        buffer.append("@Column(name = \""+ one.getElement().getColumn() + "\")\n");
                        buffer.append(line);
                        if (!elementCollectionAdded) {
                            importsToAdd = elementCollectionImports(importsToAdd);
                            elementCollectionAdded = true;
                        }
                        lineExec = true;
                        mappedElementCollRelations.add(one.getName());
                    }
                }
                if (!lineExec) {
                    buffer.append("\n");
                    buffer.append(line);
                }
            }
            if (importAdded) {
                buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, importsToAdd);
            }

            BufferedWriter reportGen = new BufferedWriter(new FileWriter(filePath));
            reportGen.write(buffer.toString());
            reportGen.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static void addMissedOutProperties(String filePath, Subclass hibClass, List<String> mappedProperties,
                                               List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations,
                                               List<String> mappedotoRelations, List<String> mappedElementCollRelations,
                                               List<java.nio.file.Path> allFilesPath) {
        System.out.println("Look getters for Missed Props:" + filePath);
        StringBuffer buffer = new StringBuffer();
        List<Subclass.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName()))
                .collect(Collectors.toList());
        List<Subclass.ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        List<Subclass.OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        List<Subclass.Set> missedOtm = new ArrayList<Subclass.Set>();
        List<Subclass.Set> missedMtm = new ArrayList<Subclass.Set>();
        List<Subclass.Set> missedElementColl = new ArrayList<Subclass.Set>();
        if (hibClass.getSet() != null) {
            missedOtm = hibClass.getSet().stream().filter(p -> !mappedOtmRelations.contains(p.getName()))
                    .collect(Collectors.toList());
            missedMtm = hibClass.getSet().stream().filter(p -> !mappedMtmRelations.contains(p.getName()))
                    .collect(Collectors.toList());
            missedElementColl = hibClass.getSet().stream().filter(p -> !mappedElementCollRelations.contains(p.getName()) &&
                    p.getElement() != null).collect(Collectors.toList());
        }
        String[] javaClassArr = hibClass.getName().split("\\.");

        String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";

        try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(filePath))) {
            String line = null;
            boolean importAdded = false;
            boolean formulaAdded = false;
            boolean accessTypeImportsAdded = false;
            boolean elementCollectionAdded = false;
            String importsToAdd = "";
            while ((line = lineNumberReader.readLine()) != null) {
                boolean lineExec = false;
                if (line.contains("import ") && !importAdded) {
                    buffer.append("$DUMMY IMPORT$");
                    buffer.append("\n");
                    importAdded = true;
                }
                for (Subclass.Property prop : missedProps) {
                    if (null == prop.getType() || null == prop.getColumn()) {
                        continue;
                    }
                    String[] typeArr = prop.getType().split("\\.");
                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                    String trimmedLine = (StringUtils.capitalize(type) + "get" + prop.getName() + "()")
                            .replaceAll("\\s", "");
                    String lineReplace = line.replaceAll("\\s", "");
                    if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
                        if (null != prop.getFormula()) {
                            if (!formulaAdded) {
                                importsToAdd += "import org.hibernate.annotations.Formula;\n";
                                formulaAdded = true;
                            }
                            buffer.append("\n@Formula(\"" + prop.getFormula() + "\")");
                        }
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
                        if ("true".equalsIgnoreCase(prop.getNotNull())) {
                            buffer.append(", nullable= false");
                        }
                        if (null != prop.getInsert() && null != prop.getUpdate()) {
                            buffer.append(", insertable = " + prop.getInsert());
                            buffer.append(", updatable = " + prop.getUpdate());
                        }
                        buffer.append(")");
                        buffer.append("\n");
                        buffer.append(line);
                        lineExec = true;
                        mappedProperties.add(prop.getName());
                    }
                }
                for (Subclass.OneToOne one : missedOto) {
                    String[] typeArr = one.getClazz().split("\\.");
                    String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                    String trimmedLine = (type + "get" + one.getName() + "()").replaceAll("\\s", "");
                    String lineReplace = line.replaceAll("\\s", "");
                    if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {

                        String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
                        if (mappedByName != null && !mappedByName.isEmpty()) {
                            buffer.append(", mappedBy = \"" + mappedByName + "\"");
                        }
                        buffer.append(")\n");
                        buffer.append("@PrimaryKeyJoinColumn\n");

                        buffer.append(line);
                        lineExec = true;
                        mappedotoRelations.add(one.getName());
                    }
                }
                for (Subclass.ManyToOne many : missedMto) {
                    if (many.getClazz() != null) {
                        String[] typeArr = many.getClazz().split("\\.");
                        String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                        String trimmedLine = (type + "get" + many.getName() + "()").replaceAll("\\s", "");
                        String lineReplace = line.replaceAll("\\s", "");
                        if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
                            if (!accessTypeImportsAdded) {
                                importsToAdd = assessTypeImports(importsToAdd);
                                accessTypeImportsAdded = true;
                            }
                            buffer.append("\n@Access(AccessType.PROPERTY)");
                            buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
                            buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
                            if (null != many.getInsert() && null != many.getUpdate()) {
                                buffer.append(", insertable = " + many.getInsert());
                                buffer.append(", updatable = " + many.getUpdate());
                            }
                            if ("true".equalsIgnoreCase(many.getNotNull())) {
                                buffer.append(", nullable= false");
                            }
                            buffer.append(")\n");
                            buffer.append(line);
                            lineExec = true;
                            mappedMtoRelations.add(many.getName());
                        }
                    }
                }
                for (Subclass.Set one : missedOtm) {

                    if (line.contains("Set") && null != one.getOneToMany() &&
                            line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        String[] typeArr = one.getOneToMany().getClazz().split("\\.");
                        String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1] : "";
                        String mappedByName = findMappedByReferenceObjectName(allFilesPath, type, javaClassName);
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        if (mappedByName != null && !mappedByName.isEmpty()) {
                            buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity="
                                    + one.getOneToMany().getClazz() + ".class)\n");
                        } else {
                            buffer.append("\n@OneToMany(targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
                            buffer.append("@JoinColumn(name=\"" + one.getKey().getColumn() + "\")\n");
                        }
                        buffer.append(line);
                        lineExec = true;
                        mappedOtmRelations.add(one.getName());
                    }
                }
                for (Subclass.Set one : missedMtm) {

                    if (line.contains("Set") && null != one.getManyToMany() &&
                            line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
                        buffer.append("@JoinTable(name=\"" + one.getTable() + "\",\n" +
                                "    \tjoinColumns = {@JoinColumn(name = \"" + one.getKey().getColumn() + "\")}, \n" +
                                "    \tinverseJoinColumns = {@JoinColumn(name = \"" + one.getManyToMany().getColumn() + "\")})\n");
                        buffer.append(line);
                        lineExec = true;
                        mappedMtmRelations.add(one.getName());
                    }
                }
                for (Subclass.Set one : missedElementColl) {

                    if (line.contains("Set") && null != one.getElement() &&
                            line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")) {
                        if (!accessTypeImportsAdded) {
                            importsToAdd = assessTypeImports(importsToAdd);
                            accessTypeImportsAdded = true;
                        }
                        buffer.append("\n@Access(AccessType.PROPERTY)");
                        buffer.append("\n@ElementCollection\n");
                        buffer.append("@CollectionTable(name = \"" + one.getTable() + "\", joinColumns = @JoinColumn(name = \""
                                + one.getKey().getColumn() + "\"))\n");
                        buffer.append("@Column(name = \""+ one.getElement().getColumn() + "\")\n");
                        buffer.append(line);
                        if (!elementCollectionAdded) {
                            importsToAdd = elementCollectionImports(importsToAdd);
                            elementCollectionAdded = true;
                        }
                        lineExec = true;
                        mappedElementCollRelations.add(one.getName());
                    }
                }
                if (!lineExec) {
                    buffer.append("\n");
                    buffer.append(line);
                }
            }
            if (importAdded) {
                buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, importsToAdd);
            }

            BufferedWriter reportGen = new BufferedWriter(new FileWriter(filePath));
            reportGen.write(buffer.toString());
            reportGen.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private static String elementCollectionImports(String importsToAdd) {
        importsToAdd += "import javax.persistence.Access;\n" +
                "import javax.persistence.AccessType;\n";
        importsToAdd += "import java.util.Collection;\n";
        importsToAdd += "import javax.persistence.CollectionTable;\n";
        importsToAdd += "import javax.persistence.ElementCollection;\n";
        return importsToAdd;
    }

    private static String assessTypeImports(String importsToAdd) {
        importsToAdd += "import javax.persistence.Access;\n" +
                "import javax.persistence.AccessType;\n";
        return importsToAdd;
    }

    private static String findMappedByReferenceObjectName(List<java.nio.file.Path> allFilesPath,
                                                          String targetEntity, String classToFind) {
        String line = "";
        String objectName = "";
        Optional<java.nio.file.Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getName().equals(targetEntity.concat(".java")))
                .findFirst();

        if (!classFile.isPresent()) {
            System.out.println("Mapped By Entity file not found - " + targetEntity);
            return "";
        }
        try (BufferedReader br = new LineNumberReader(new FileReader(classFile.get().toString()))) {
            while ((line = br.readLine()) != null) {
                // first plain field declaration that refers to the owning class
                if (line != null && line.length() > 0 && (line.contains("public ") || line.contains("protected ")
                        || line.contains("private ")) && !line.contains("=")
                        && !line.contains("{") && !line.contains("(") && !line.contains("interface")
                        && !line.contains("class") && !line.contains("//") && !line.contains("/*")
                        && !line.trim().startsWith("*") && line.contains(classToFind)) {

                    String[] tokens = line.trim().split(" ");
                    String lastToken = tokens[tokens.length - 1] != null ? tokens[tokens.length - 1] : "";
                    objectName = lastToken.replace(";", "");
                    break;
                }

            }
        } catch (FileNotFoundException e) {
            logger.error(e.getMessage());
        } catch (IOException e) {
            logger.error(e.getMessage());
        }
        return objectName;
    }

    private static void addSubClasses(Class hibClass, StringBuffer buffer, File xmlFile,
                                      List<java.nio.file.Path> allFilesPath, File projectFile, String applicationName) {

        buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
        buffer.append("@DiscriminatorColumn(name = \"" + hibClass.getDiscriminator().getColumn() + "\", discriminatorType = DiscriminatorType."
                + hibClass.getDiscriminator().getType().toUpperCase() + ")\n");
        buffer.append("@DiscriminatorValue(value = \"" + hibClass.getDiscriminatorValue() + "\")\n");
        List<Subclass> subClasses = hibClass.getSubclass();

        for (Subclass subClass : subClasses) {
            createSubClass(subClass, xmlFile, allFilesPath, projectFile, applicationName);
        }
    }

    private static void addNestedSubClasses(Subclass hibClass, StringBuffer buffer, File xmlFile,
                                            List<java.nio.file.Path> allFilesPath, File projectFile, String applicationName) {

        buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
        List<Subclass> subClasses = hibClass.getSubclass();

        for (Subclass subClass : subClasses) {
            createSubClass(subClass, xmlFile, allFilesPath, projectFile, applicationName);
        }
    }

    private static void addNamedQueries(List<Query> namedQueryList, StringBuffer buffer) {
        if (namedQueryList.size() > 1) {
            buffer.append("@NamedQueries({");
            StringBuffer tmpBuffer = new StringBuffer();
            for (Query query : namedQueryList) {
                tmpBuffer.append("\n@NamedQuery(name = \"" + query.getName() + "\", query = \""
                        + EntityXmlToAnnotationInterfaceProcessor.toQueryLiteral(query.getValue()) + "\"),");
            }
            buffer.append(removeLastChar(tmpBuffer.toString()));
            buffer.append("\n})\n");
        } else {
            buffer.append("@NamedQuery(name = \"" + namedQueryList.get(0).getName() + "\", query = \""
                    + EntityXmlToAnnotationInterfaceProcessor.toQueryLiteral(namedQueryList.get(0).getValue()) + "\")\n");
        }
    }

    private static void addNamedNativeQueries(List<SqlQuery> sqlNamedQueryList, StringBuffer buffer) {

        if (sqlNamedQueryList.size() > 1) {
            buffer.append("@NamedNativeQueries({");
            StringBuffer tmpBuffer = new StringBuffer();
            for (SqlQuery sqlQuery : sqlNamedQueryList) {
                tmpBuffer.append("\n@NamedNativeQuery(name = \"" + sqlQuery.getName() + "\", query = \""
                        + EntityXmlToAnnotationInterfaceProcessor.toQueryLiteral(sqlQuery.getValue()) + "\"),");
            }
            buffer.append(removeLastChar(tmpBuffer.toString()));
            buffer.append("\n})\n");
        } else {
            buffer.append("@NamedNativeQuery(name = \"" + sqlNamedQueryList.get(0).getName() + "\", query = \""
                    + EntityXmlToAnnotationInterfaceProcessor.toQueryLiteral(sqlNamedQueryList.get(0).getValue()) + "\")\n");
        }
    }

    public static String removeLastChar(String s) {
        return (s == null || s.length() == 0) ? null : (s.substring(0, s.length() - 1));
    }

    private static String writeOutput(File projectFile, String applicationName, String className, String folderPackage, String buffer) throws IOException {

        String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        File directory = new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()
                + File.separator + (applicationName != null ? applicationName : "") + AmazeCoreConstants.MAIN_SRC_FOLDER_STRING +
                folderPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)));
        AmazeFileUtil.createDirectory(directory.getAbsolutePath());
        String filePath = directory.getAbsolutePath() + File.separator + className + ".java";
        BufferedWriter reportGen = new ProgramWriter().genTemp(filePath);
        reportGen.write(buffer.toString());
        reportGen.close();
        return filePath;
    }

    private static void reportMissedOutProperties(HibernateMapping.Class hibClass, List<String> mappedProperties,
                                                  List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations,
                                                  List<String> mappedotoRelations, List<String> mappedElementCollRelations) {

        logger.info("<------- Below property columns are not mapped in class - " + hibClass.getName() + "------->");
        List<Class.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName()))
                .collect(Collectors.toList());
        missedProps.forEach(p -> logger.info("Property - " + p.getName()));
        List<ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        missedMto.forEach(p -> logger.info("Many to One - " + p.getName()));
        List<OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        missedOto.forEach(p -> logger.info("One to One - " + p.getName()));
        if (hibClass.getSet() != null) {
            List<Set> missedOtm = hibClass.getSet().stream().filter(
                    p -> !mappedOtmRelations.contains(p.getName()) && p.getOneToMany() != null).collect(Collectors.toList());
            missedOtm.forEach(p -> logger.info("One to Many - " + p.getName()));

            List<Set> missedMtm = hibClass.getSet().stream().filter(
                    p -> !mappedMtmRelations.contains(p.getName()) && p.getManyToMany() != null).collect(Collectors.toList());
            missedMtm.forEach(p -> logger.info("Many to Many - " + p.getName()));

            List<Set> missedElementColl = hibClass.getSet().stream().filter(
                    p -> !mappedElementCollRelations.contains(p.getName()) && p.getElement() != null).collect(Collectors.toList());
            missedElementColl.forEach(p -> logger.info("Element Collections - " + p.getName()));
        }
    }

    private static void reportMissedOutSubClassProperties(HibernateMapping.Class.Subclass hibClass, List<String> mappedProperties,
                                                          List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations,
                                                          List<String> mappedotoRelations, List<String> mappedElementCollRelations) {

        logger.info("<------- Below property columns are not mapped in subclass - " + hibClass.getName() + "------->");
        List<Subclass.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName()))
                .collect(Collectors.toList());
        missedProps.forEach(p -> logger.info("Property - " + p.getName()));
        List<Subclass.ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        missedMto.forEach(p -> logger.info("Many to One - " + p.getName()));
        List<Subclass.OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName()))
                .collect(Collectors.toList());
        missedOto.forEach(p -> logger.info("One to One - " + p.getName()));
        if (hibClass.getSet() != null) {
            List<Subclass.Set> missedOtm = hibClass.getSet().stream().filter(
                    p -> !mappedOtmRelations.contains(p.getName()) && p.getOneToMany() != null).collect(Collectors.toList());
            missedOtm.forEach(p -> logger.info("One to Many - " + p.getName()));

            List<Subclass.Set> missedMtm = hibClass.getSet().stream().filter(
                    p -> !mappedMtmRelations.contains(p.getName()) && p.getManyToMany() != null).collect(Collectors.toList());
            missedMtm.forEach(p -> logger.info("Many to Many - " + p.getName()));

            List<Subclass.Set> missedElementColl = hibClass.getSet().stream().filter(
                    p -> !mappedElementCollRelations.contains(p.getName()) && p.getElement() != null).collect(Collectors.toList());
            missedElementColl.forEach(p -> logger.info("Element Collections - " + p.getName()));
        }
    }

    private static void createGenericDaoClassForEntity(String packageName, String className, File projectFile, String applicationName) {
        String sessionMethodName = "";
        if (className.contains("Core") || className.contains("Proxy")) {
            sessionMethodName = "getCoreSession()";
        } else {
            sessionMethodName = "getDataSession()";
        }
        String dao = "package " + packageName + ".dao;\r\n" +
                "\nimport java.io.Serializable;\r\n" +
                "import java.util.List;\r\n" +
                "import org.springframework.stereotype.Repository;\r\n" +
                "import " + packageName + "." + className + ";\r\n" +
                "\n" +
                "import com.cu.ajent.services.service.dao.GenericAbstractDao;\r\n" +
                "import com.cu.ajent.services.service.dao.GenericDao;\r\n" +
                "\n" +
                "@Repository\r\n" +
                "public class " + className + "Dao extends GenericAbstractDao implements GenericDao<" + className + ", Serializable> {\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public " + className + " create(" + className + " object) {\r\n" +
                "        " + sessionMethodName + ".save(object);\r\n" +
                "        return object;\r\n" +
                "    }\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public " + className + " read(Serializable id) {\r\n" +
                "        return " + sessionMethodName + ".get(" + className + ".class, id);\r\n" +
                "    }\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public List<" + className + "> read() {\r\n" +
                "        return " + sessionMethodName + ".createCriteria(" + className + ".class).list();\r\n" +
                "    }\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public void update(" + className + " object) {\r\n" +
                "        " + sessionMethodName + ".update(object);\r\n" +
                "    }\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public void delete(Serializable id) throws Exception {\r\n" +
                "        " + className + " object = read(id);\r\n" +
                "        " + sessionMethodName + ".delete(object);\r\n" +
                "    }\r\n" +
                "\n" +
                "    @Override\r\n" +
                "    public void delete(" + className + " object) throws Exception {\r\n" +
                "        " + sessionMethodName + ".delete(object);\r\n" +
                "    }\r\n" +
                "}";
        try {
            writeOutput(projectFile, applicationName, className + "Dao", packageName + ".dao", dao);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    private static void addTransientForUnusedFields(String filePath) {
        StringBuffer buffer = new StringBuffer();
        try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(filePath))) {
            String line = null;
            boolean importRequired = false;
            boolean importAdded = false;
            String previousLine = "";

            while ((line = lineNumberReader.readLine()) != null) {
                if (line.contains("import ") && !importAdded) {
                    buffer.append("$DUMMY IMPORT$");
                    buffer.append("\n");
                    buffer.append(line);
                    importAdded = true;
                } else if ((line.contains("public ") || line.contains("protected ") || line.contains("private "))
                        && !line.contains("static") && !line.contains("final") && !line.contains("{") && !line.contains("(") &&
                        !line.contains("class") && !line.contains("//") && !line.contains("/*") && !line.trim().startsWith("*") && !previousLine.contains("@")) {

                    // plain field without a mapping annotation
                    System.out.println("Transient Updated Line:" + line);
                    buffer.append("\n@Transient");
                    buffer.append("\n");
                    buffer.append(line);
                    importRequired = true;
                } else {
                    buffer.append("\n");
                    buffer.append(line);
                }
                previousLine = line;
            }
            if (importRequired) {
                if (buffer.indexOf("$DUMMY IMPORT$") > -1) {
                    buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14,
                            "\nimport javax.persistence.Transient;");
                }
            } else {
                if (buffer.indexOf("$DUMMY IMPORT$") > -1) {
                    buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, "");
                }
            }
            BufferedWriter reportGen = new BufferedWriter(new FileWriter(filePath));
            reportGen.write(buffer.toString());
            reportGen.close();

        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

}
