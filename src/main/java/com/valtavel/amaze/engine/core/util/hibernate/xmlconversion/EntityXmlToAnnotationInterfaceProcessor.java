/*
 * Turns the Hibernate XML mapping of one class into JPA and Hibernate annotations placed on a copy
 * of that class's Java interface source. createObject parses the mapping through unmarshalMapping
 * and finds the interface among the given paths by its package path. It then reads the interface
 * line by line into a buffer, putting annotations above the type declaration, the id getter and
 * each getter that matches a mapped property or relation. Imports are gathered in a string and
 * dropped in at a "$DUMMY IMPORT$" placeholder once reading ends. writeOutput writes the result,
 * which addTransientForUnusedFields then rereads; a report and a DAO class follow, and subclasses
 * go through createSubClass, which recurses for nested subclasses.
 */
package com.valtavel.amaze.engine.core.util.hibernate.xmlconversion;

import com.valtavel.amaze.engine.core.util.AmazeCoreConstants;
import com.valtavel.amaze.engine.core.util.AmazeFileUtil;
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
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLFilterImpl;

import org.apache.commons.lang3.StringUtils;

/**
 * Declares no fields, so each call works only from its arguments and one instance can convert many
 * mapping files in turn.
 */
public class EntityXmlToAnnotationInterfaceProcessor {

	/**
	 * Converts one mapping file. xmlFile is the mapping, allFilesPath holds the source files
	 * searched for the interface and for mappedBy targets, and projectFile with applicationName
	 * choose the output folder. A missing interface ends the call after a console message. Every
	 * other failure inside is caught, printed and not rethrown, so a caller learns of problems
	 * only from the console.
	 */
	@SuppressWarnings("unused")
	public void createObject(File xmlFile, List<Path> allFilesPath, File projectFile, String applicationName) throws JAXBException, IOException {

    	try {
			
	        // The context is built for HibernateMapping alone, and it is rebuilt on every call.
	        JAXBContext jaxbContext = JAXBContext.newInstance(HibernateMapping.class);
	        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	        // Parsing goes through unmarshalMapping, so the DOCTYPE and any namespace are handled
	        // there. The mapping's package attribute is only the default folder package and may be
	        // replaced below.
	        HibernateMapping map = (HibernateMapping) unmarshalMapping(jaxbUnmarshaller, xmlFile);
	        String folderPackage = map.getPackage();
	        List<Object> objList = map.getClazzOrQueryOrSqlQuery();
	        HibernateMapping.Class hibClass = null;
	        List<HibernateMapping.SqlQuery> sqlNamedQueryList = new ArrayList<>();
	        List<HibernateMapping.Query> namedQueryList = new ArrayList<>();
	        List<HibernateMapping.Class.Property> propList = null;
	
	        // Sorts the mapping's top-level entries by kind. Only one class is kept: if several
	        // class elements appear, the last one wins. Native and HQL queries are collected in
	        // document order, and entries of any other kind are ignored.
	        for(Object obj: objList) {
	        	if(obj instanceof HibernateMapping.Class) {
	        		hibClass = (HibernateMapping.Class) obj;
	        		continue;
	        	}
	        	
	        	if(obj instanceof HibernateMapping.SqlQuery) {
	        		sqlNamedQueryList.add((HibernateMapping.SqlQuery) obj);
	        		continue;
	        	}
	        	
	        	if(obj instanceof HibernateMapping.Query) {
	        		namedQueryList.add((HibernateMapping.Query) obj);
	        		continue;
	        	}
	        	
	        }
	        
	        propList = hibClass.getProperty();
	        List<HibernateMapping.Class.Subclass> subClasses  = hibClass.getSubclass();
	        List<HibernateMapping.Class.JoinedSubclass> joinedSubclass  = hibClass.getJoinedsubclass();
	        // A non-empty joined primary key list makes the output an embeddable type instead of
	        // an entity, which changes the imports, the type annotation and the steps run after
	        // writing.
	        List<HibernateMapping.Class.JoinedPrimaryKey> joinedPrimaryKey  = hibClass.getJoinedprimaryKey();
	
	        // The class name may be qualified. For example, "pkg.model.Order" gives folderPackage
	        // "pkg.model" and javaClassName "Order"; a bare "Order" splits into one part and keeps
	        // the mapping's package attribute.
	        String[] javaClassArr = hibClass.getName().split("\\.");
	        
	        if(javaClassArr.length > 1) {
	        	folderPackage = hibClass.getName().substring(0, hibClass.getName().lastIndexOf("."));
	        }
	        
	        String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";
	        // The qualified name is used only to locate the interface source file among
	        // allFilesPath.
	        String javaClassNameWithPackage = folderPackage.concat(".").concat(javaClassName);
	
	        String importsToAdd = "";
	        // Without a joined primary key the type becomes an entity and starts from the base JPA
	        // import set. That set includes the Tuplizer import, because the tuplizer annotation
	        // is always written on an entity.
	        if (joinedPrimaryKey.isEmpty()) {
	            importsToAdd = "\nimport javax.persistence.Column;\n" 
	            		+ "import javax.persistence.Entity;\n"
	                    + "import javax.persistence.GeneratedValue;\n" 
	            		+ "import javax.persistence.FetchType;\n\n"
	                    + "import javax.persistence.GenerationType;\n" 
	            		+ "import javax.persistence.Id;\n"
	            		+ "import javax.persistence.Table;\n"
	            		+ "import javax.persistence.NamedQuery;\n"
	            		+ "import javax.persistence.NamedNativeQueries;\n"
	            		+ "import javax.persistence.NamedNativeQuery;\n"
	            		+ "import javax.persistence.NamedQueries;\n"
	                    + "import org.hibernate.annotations.Tuplizer;\n";
	        }
	
	        // Each import below is added only when the mapping has the matching element.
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
	
	        // An embeddable replaces the whole import string with the Embeddable import alone, so
	        // any discriminator or inheritance imports added above are dropped. Relation imports
	        // further down are still appended after this reset.
	        if (!joinedPrimaryKey.isEmpty()) {
	            importsToAdd = "\n import javax.persistence.Embeddable; \n";
	        }
	
	        // buffer collects the rewritten source. The three flags make the import placeholder,
	        // the type annotations and the id annotations each happen at most once per file.
	        StringBuffer buffer = new StringBuffer();
	        boolean importsAdded = false;
	        boolean entityAdded = false;
	        boolean idAdded = false;
	        // Each total is paired with an added counter. Once every added count reaches its
	        // total, later lines are copied through without matching. An item that never matches
	        // keeps its count below the total, so the matching branches run to the end of the
	        // file.
	        int totalProperty = hibClass.getProperty().size();
	        List<HibernateMapping.Class.ManyToOne> mto = hibClass.getManyToOne();
	        List<HibernateMapping.Class.OneToOne> oto = hibClass.getOneToOne();
	        List<HibernateMapping.Class.Set> otm = hibClass.getSet();
	        // A null relation list counts as zero. The set total covers one-to-many, many-to-many
	        // and element-collection sets together, because every set branch below adds to the
	        // same counter.
	        int totalManyRelations = mto != null ? mto.size() : 0;
	        int totalOneRelations = otm != null ? otm.size() : 0;
	        int totalOnetoOneRelations = oto != null ? oto.size() : 0;    
	
	        if (totalManyRelations > 0) {
	            importsToAdd += "import javax.persistence.ManyToOne;\n";
	        }
	        // Any set element, whatever its kind, brings in the ManyToMany, OneToMany and
	        // JoinTable imports.
	        if (totalOneRelations > 0) {
	            importsToAdd += "import javax.persistence.ManyToMany;\n";
	            importsToAdd += "import javax.persistence.OneToMany;\n";
	            importsToAdd += "import javax.persistence.JoinTable;\n";
	        }
	
	        // Join columns are written for many-to-one relations and for one-to-many, many-to-many
	        // and element-collection sets, so either count brings the import.
	        if (totalOneRelations > 0 || totalManyRelations > 0) {
	            importsToAdd += "import javax.persistence.JoinColumn;\n";
	        }
	
	        if (totalOnetoOneRelations > 0) {
	            importsToAdd += "import javax.persistence.OneToOne;\n" 
	                        + "import javax.persistence.PrimaryKeyJoinColumn;\n";
	        }
	
	        int addedProperty = 0;
	        int addedManyRelations = 0;
	        int addedOneRelations = 0;
	        int addedOnetoOneRelations = 0;
	        // lineExec marks that the current line already received an annotation. The property,
	        // many-to-one and one-to-one loops skip such a line, and the final fallback does not
	        // append it a second time.
	        boolean lineExec = false;
	        boolean elementCollectionAdded = false;
	        
	        // These lists hold the names of the items that were placed; the missed-item report
	        // compares the mapping against them after writing.
	        List<String> mappedProperties = new ArrayList<>();
	        List<String> mappedMtoRelations = new ArrayList<>();
	        List<String> mappedOtmRelations = new ArrayList<>();
	        List<String> mappedMtmRelations = new ArrayList<>();
	        List<String> mappedotoRelations = new ArrayList<>();
	        List<String> mappedElementCollRelations = new ArrayList<>();
	        
	        // Finds the interface by path. "pkg.model.Order" becomes "pkg/model/Order.java" on a
	        // slash-separated system, and the first path whose absolute form contains that text is
	        // used. The separator goes through quoteReplacement because a backslash in a regex
	        // replacement would otherwise be read as an escape.
	        Optional<Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getAbsolutePath().contains(javaClassNameWithPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)).concat(".java"))).findFirst();
	        
	        if(!classFile.isPresent()) {
	        	System.out.println("Entity file not found - "+javaClassName);
	        	return;
	        }
	        
	        System.out.println("Entity Interface location ------> "+classFile);
	        // importSb collects imports found to be needed while reading; they are appended after
	        // importsToAdd when the placeholder is replaced.
	        StringBuilder importSb = new StringBuilder();
	
	        // Most lines are appended with a leading line break, so the buffer begins with one and
	        // keeps the file's line order. The first import line is the exception: it follows the
	        // placeholder directly.
	        try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(classFile.get().toString()))) {
	            String line = null;
	
	            while ((line = lineNumberReader.readLine()) != null) {
	
	                // The flag is reset for every line, so an annotation on one getter never stops
	                // a later line from being matched.
	                lineExec = false;
	
	                // A blank line is kept as it is and skips every test below, since an empty
	                // string cannot match any declaration.
	                if (line.equals("")) {
	                    buffer.append("\n");
	                    buffer.append(line);
	                    continue;
	                }
	
	                // For a joined primary key the type gets @Embeddable and entityAdded is set,
	                // so the @Entity branch below never runs for this file. This test sits outside
	                // the if-chain, so the declaration line still passes through the branches
	                // below and one of them appends it. Lines holding "//" are not matched.
	                if (joinedPrimaryKey != null && !joinedPrimaryKey.isEmpty() && !line.contains("//")
	                        && line.contains("interface " + javaClassName) && !entityAdded) {
	                    buffer.append("\n@Embeddable\n");
	                    entityAdded = true;
	                }
	
	                // Only the first import line gets the placeholder in front of it. Later import
	                // lines pass on to the other branches.
	                if (line.contains("import ") && !importsAdded) {
	
	                    // placeholder, replaced by the collected imports once the file is read
	                    buffer.append("$DUMMY IMPORT$\n");
	                    buffer.append(line);
	                    importsAdded = true;
	
	                } else if (line.contains("interface " + javaClassName) && !entityAdded) {
	                    // The first line naming the interface gets the type annotations, in this
	                    // order: table, a discriminator column when one with a non-empty column is
	                    // mapped, tuplizer, named queries, inheritance strategy and discriminator
	                    // value.
	                    buffer.append("\n@Entity\n");
	                    buffer.append("@Table(name=\"" + hibClass.getTable() + "\")\n");
	                    // The mapping's discriminator type is uppercased to name the enum
	                    // constant. For example, "string" gives DiscriminatorType.STRING and
	                    // "integer" gives DiscriminatorType.INTEGER.
	                    if(hibClass.getDiscriminator() != null && !(hibClass.getDiscriminator().getColumn()).equals("")) {
						buffer.append("@DiscriminatorColumn(discriminatorType = DiscriminatorType."
								+ hibClass.getDiscriminator().getType().toUpperCase()+ ", name = \""
								+ hibClass.getDiscriminator().getColumn() + "\")\n");
	                    }
	                    buffer.append("@Tuplizer(impl = DynamicEntityTuplizer.class)\n");
	                    
	                    // Native queries are written before HQL queries. Each helper writes one
	                    // annotation for a single query or a container for several, and is only
	                    // called with a non-empty list.
	                    if(!sqlNamedQueryList.isEmpty()) {

							addNamedNativeQueries(sqlNamedQueryList, buffer);
	                    }
	                    
	                    if(!namedQueryList.isEmpty()) {
	                    	
	                    	addNamedQueries(namedQueryList, buffer);
	                    }
	                    
	                    if (line.contains("abstract") && !buffer.toString().contains("@Entity")) {
	                        buffer.append("@MappedSuperclass\n");
	                        importSb.append("import javax.persistence.MappedSuperclass;\n");
	                    }
	                    
	                    // Subclass elements bring single-table inheritance. Joined-subclass
	                    // elements bring the joined strategy only when there is no subclass
	                    // element.
	                    if (!subClasses.isEmpty()) {
	                    	buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
	                    }
	                    else if (joinedSubclass != null && !joinedSubclass.isEmpty()) {
	                        buffer.append("@Inheritance(strategy=InheritanceType.JOINED)\n");
	                    }
	                    if (null != hibClass.getDiscriminatorValue()) {
	                        buffer.append("@DiscriminatorValue(value = \"" + hibClass.getDiscriminatorValue() + "\")\n");
	                    }
	                    
	                    buffer.append(line);
	                    entityAdded = true;
	
	
	                } 
	                // The id getter is matched without parentheses, after stripping whitespace and
	                // lowercasing both sides. For example, type "java.lang.Long" and name "id" give
	                // "Longgetid", which matches "public Long getId();" because that line becomes
	                // "publiclonggetid();". Other lines, also those above it, go on to the property
	                // and relation branches.
	                else if (!idAdded && hibClass.getId() != null && line.replaceAll("\\s", "").toLowerCase().contains((StringUtils.capitalize(
	                		StringUtils.substringAfterLast("." + hibClass.getId().getType(), ".")) + " get" + hibClass.getId().getName()).replaceAll("\\s", "").toLowerCase())) {

	                    // The id getter gets @Id, the mapped id column and identity generation.
	                    // Identity generation is written whatever generator the mapping names,
	                    // since only the id's type, name and column are read here.
	                    buffer.append("\n @Id"); 
	                    buffer.append("\n @Column(name=\"" + hibClass.getId().getColumn() + "\")");
	                    buffer.append("\n @GeneratedValue(strategy=GenerationType.IDENTITY)"); 
	                    buffer.append("\n");
	                    buffer.append(line);
	                    idAdded = true;
	                }
	                
	                else if (addedProperty >= totalProperty && addedManyRelations >= totalManyRelations
	                        && addedOneRelations >= totalOneRelations && addedOnetoOneRelations >= totalOnetoOneRelations) {
	                    // Every mapped item has been placed, so the rest of the file is copied
	                    // through without further matching.
	                    buffer.append("\n");
	                    buffer.append(line);
	                } 
	                else {
	                    // Whitespace is stripped and case ignored on both sides. For example, type
	                    // "java.lang.String" and name "firstName" give "stringgetfirstname()",
	                    // which matches "public String getFirstName();" because that line becomes
	                    // "publicstringgetfirstname();". A property with no type or no column is
	                    // never matched, so it shows up in the report.
	                    if (addedProperty < totalProperty) {
	                        for (HibernateMapping.Class.Property prop : hibClass.getProperty()) {
	                        	
	                             if (prop.getType() != null && prop.getColumn() != null) {
	                            	 				
	                            	// Only the last dotted segment of the type is kept, so
	                            	// "java.lang.String" and "String" give the same text.
	                            	String[] typeArr = prop.getType().split("\\.");
	                            	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	                            	
	                                String trimmedLine = (StringUtils.capitalize(type) + " get" + prop.getName() + "()").replaceAll("\\s","");
	                                String lineReplace = line.replaceAll("\\s",""); 
	                                if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
	                                    buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
	                                    // insertable and updatable are written only when the
	                                    // mapping sets both of them; if only one is set, neither
	                                    // is written.
	                                    if (null != prop.getInsert() && null != prop.getUpdate()) {
	                                        buffer.append(", insertable = " + prop.getInsert());
	                                        buffer.append(", updatable = " + prop.getUpdate());
	                                    }
	                                    buffer.append(")");
	        
	                                    buffer.append("\n");
	                                    buffer.append(line);
	        
	                                    lineExec = true;

	                                    mappedProperties.add(prop.getName());
	                                    addedProperty += 1;
	                                } 
	                            }
	                        }
	                    }
	                    // Unlike properties, the line here is only lowercased and trimmed, so the
	                    // type and the getter must be separated by exactly one space. For example,
	                    // class "pkg.model.Customer" and name "customer" need "customer
	                    // getcustomer()", which appears in "public Customer getCustomer();".
	                    if (addedManyRelations < totalManyRelations) {
	
	                        for (HibernateMapping.Class.ManyToOne many : mto) {
	
	                            if (null != many.getClazz()) {
	                            	
	                            	String[] typeArr = many.getClazz().split("\\.");
	                            	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	        
	                                String classLine = line.toLowerCase().trim();
	                                String hbmPropoerty = many.getName().toLowerCase();
	                                if (classLine
	                                        .contains(type.toLowerCase() + " get" + hbmPropoerty + "()") && !lineExec) {
	
	                                    // The relation is always written lazy, with the mapping's
	                                    // column as the join column.
	                                    buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
	                                        buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
	                                        if (null != many.getInsert() && null != many.getUpdate()) {
	                                            buffer.append(", insertable = " + many.getInsert());
	                                            buffer.append(", updatable = " + many.getUpdate());
	                                        }
	                                        buffer.append(")\n");
	                                    buffer.append(line);
	
	                                    lineExec = true;
	
	                                    mappedMtoRelations.add(many.getName());
	                                    addedManyRelations += 1;
	                                } 
	                            }
	
	                        }
	                    }
	                    
	                    // Matched in the same way as many-to-one. The relation's name is passed as
	                    // the file to search and this class's simple name as the type to find
	                    // there.
	                    if (addedOnetoOneRelations < totalOnetoOneRelations) {
	
	                        for (HibernateMapping.Class.OneToOne one : oto) {
	                        	
	                        	String[] typeArr = one.getClazz().split("\\.");
	                        	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	    
	                            String classLine = line.toLowerCase().trim();
	                            String hbmPropoerty =one.getName().toLowerCase();
	                            if (classLine
	                                    .contains(type.toLowerCase() + " get" + hbmPropoerty + "()") && !lineExec) {
	
	                            	String mappedByName = findMappedByReferenceObjectName(allFilesPath, one.getName(), javaClassName);
	                            	buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
	                                
	                            	// mappedBy is added only when the lookup returns a field name;
	                            	// otherwise the relation is written with @OneToOne and
	                            	// @PrimaryKeyJoinColumn alone.
	                            	if(mappedByName != null && !mappedByName.isEmpty()) 
	                            		buffer.append(", mappedBy = \""+mappedByName+"\"");
	                            	
	                            	buffer.append(")\n");
	                                buffer.append("@PrimaryKeyJoinColumn\n");
	                                buffer.append(line);
	
	                                lineExec = true;
	
	                                mappedotoRelations.add(one.getName());
	                                addedOnetoOneRelations += 1;
	                            } 
	                        }
	                    }
	                    
	                    // Sets are matched by the word Set, the set's name and its getter, with
	                    // one branch for each of the three kinds. These branches do not test
	                    // lineExec, but they set it, so a matched line is not appended again by
	                    // the fallback.
	                    if (addedOneRelations < totalOneRelations) {
	
	                        for (HibernateMapping.Class.Set one : otm) {
	
	                            if (line.contains("Set") && one.getOneToMany() != null
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")
	                                    ) {
	                            	// The target file is looked up by the one-to-many class
	                            	// attribute exactly as written, plus ".java". When a field
	                            	// there names this class, it becomes mappedBy; without one,
	                            	// the set's key column becomes a join column on this side.
	                            	String mappedByName = findMappedByReferenceObjectName(allFilesPath, one.getOneToMany().getClazz(), javaClassName);
	                            	if(mappedByName != null && !mappedByName.isEmpty()) 
	                            			buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
	                            	else {
	                            		buffer.append("\n@OneToMany\n");
		                            	buffer.append("@JoinColumn(name=\"" +one.getKey().getColumn()+"\")\n");
	                            	}
	                              
	
	                                buffer.append(line);
	
	                                lineExec = true;
	                                
	                                mappedOtmRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	
	                            if (line.contains("Set") && one.getManyToMany() != null
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase())
	                                    ) {
	
	                                // The join table uses the set's table, with the set's key
	                                // column as the join column and the many-to-many column as the
	                                // inverse join column.
	                                buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
	
	                                buffer.append("@JoinTable(name=\"" + one.getTable() + 
	                                		"\",\n    \tjoinColumns = {@JoinColumn(name = \""+one.getKey().getColumn()+"\")}, \n    \tinverseJoinColumns = {@JoinColumn(name = \""+one.getManyToMany().getColumn()+"\")})\n");
	                                
	                                buffer.append(line);
	
	                                lineExec = true;
	
	                                mappedMtmRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	                            
	                            if (line.contains("Set") && null != one.getElement()
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")
	                                    ) {
	
	                                // A set of plain values becomes an element collection stored
	                                // in the set's table. The set's key column joins it to this
	                                // entity, and the element column holds each value.
	                                buffer.append("\n@ElementCollection\n");
	                                
	                                buffer.append("@CollectionTable(name = \"" + one.getTable() + 
	                                		"\", joinColumns = @JoinColumn(name = \""+one.getKey().getColumn()+"\"))\n");
	                                
	                                buffer.append("@Column(name = \""+one.getElement().getColumn()+"\")\n");
	                                buffer.append(line);
	
	                                // The element-collection imports are added once per file,
	                                // however many such sets are matched.
	                                if(!elementCollectionAdded) {
	                                	importsToAdd = elementCollectionImports(importsToAdd);
		                                elementCollectionAdded = true;
	                                }
	                                
	                                lineExec = true;
	
	                                mappedElementCollRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	
	                        }
	                    }
	                    
	                    // A line that no branch annotated is kept unchanged.
	                    if (!lineExec) {
	                        buffer.append("\n");
	                        buffer.append(line);
	                    }
	                }
	            }
	            // The first-import placeholder is swapped for the imports, with those gathered while
	            // reading, such as MappedSuperclass. The 14 is the length of "$DUMMY IMPORT$".
	            buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14,
	                    "\n" + importsToAdd + importSb.toString());
	        }
	            catch (Exception e) { 
	            // A read failure is only printed. Processing goes on, and if the type annotation
	            // was already added, the partly built buffer is still written below.
	            System.err.println(e.getMessage());
	            }
	
	        // Nothing is written unless the declaration line was found. Both the entity and the
	        // embeddable case write their file. The transient pass reads the written file, so it
	        // must come after writeOutput.
	        if (entityAdded) {
	            String generatedfilePath = writeOutput(projectFile, applicationName, javaClassName, folderPackage, buffer.toString());
	            
	            // Only an entity gets the transient pass, the report, a DAO and its subclasses; an
	            // embeddable stops after writing.
	            if(joinedPrimaryKey.isEmpty()) {
	            	
	            	addTransientForUnusedFields(generatedfilePath);
	            	
		            reportMissedOutProperties(hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations, mappedMtmRelations, mappedotoRelations, mappedElementCollRelations);
		            
		            createGenericDaoClassForEntity(folderPackage, javaClassName, projectFile, applicationName);
	            
		            if(!subClasses.isEmpty()) {
		            	// The buffer passed here has already been written, so what addSubClasses
		            	// appends to it reaches no file.
		            	addSubClasses(hibClass, buffer, xmlFile, allFilesPath, projectFile, applicationName);
		            }
		            
	            }
	            
	        }
	        
	        
		}
		catch(Exception e) {
	    	System.err.println(e.getMessage());
	        e.printStackTrace();
		}
            
    }

	/**
	 * Converts one subclass element the way createObject converts a class. It writes an entity
	 * named after the class, with its discriminator value and no table or id annotations. The
	 * mapping file is parsed again, and its package attribute serves as the default package.
	 * Nested subclasses recurse through addNestedSubClasses, so the depth follows the mapping's
	 * nesting. Failures are printed and not rethrown.
	 */
	private static void createSubClass(HibernateMapping.Class.Subclass hibClass, File xmlFile, List<Path> allFilesPath, File projectFile, String applicationName) {
		
		try {
		
	        JAXBContext jaxbContext = JAXBContext.newInstance(HibernateMapping.class);
	        Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
	        HibernateMapping map = (HibernateMapping) unmarshalMapping(jaxbUnmarshaller, xmlFile);
	        String folderPackage = map.getPackage();
	        List<Object> objList = map.getClazzOrQueryOrSqlQuery();
	        List<HibernateMapping.SqlQuery> sqlNamedQueryList = new ArrayList<>();
	        List<HibernateMapping.Query> namedQueryList = new ArrayList<>();
	        List<HibernateMapping.Class.Subclass.Property> propList = null;
	        
	        propList = hibClass.getProperty();
	
	        String[] javaClassArr = hibClass.getName().split("\\.");
	        
	        if(javaClassArr.length > 1) {
	        	folderPackage = hibClass.getName().substring(0, hibClass.getName().lastIndexOf("."));
	        }
	        
	        String javaClassName = javaClassArr[javaClassArr.length - 1] != null ? javaClassArr[javaClassArr.length - 1] : "";
	        String javaClassNameWithPackage = folderPackage.concat(".").concat(javaClassName);
	
	        // A subclass is always an entity, so it starts from the base JPA import set, with no
	        // embeddable or inheritance cases.
	        String importsToAdd = "\nimport javax.persistence.Column;\n" 
	            		+ "import javax.persistence.Entity;\n"
	                    + "import javax.persistence.GeneratedValue;\n" 
	            		+ "import javax.persistence.FetchType;\n\n"
	                    + "import javax.persistence.GenerationType;\n" 
	            		+ "import javax.persistence.Id;\n"
	            		+ "import javax.persistence.Table;\n"
	            		+ "import javax.persistence.NamedQuery;\n"
	            		+ "import javax.persistence.NamedNativeQueries;\n"
	            		+ "import javax.persistence.NamedNativeQuery;\n"
	            		+ "import javax.persistence.NamedQueries;\n"
	                    + "import org.hibernate.annotations.Tuplizer;\n";
	
	
	        StringBuffer buffer = new StringBuffer();
	        boolean importsAdded = false;
	        boolean entityAdded = false;
	        boolean idAdded = false;
	        int totalProperty = hibClass.getProperty().size();
	        List<HibernateMapping.Class.Subclass.ManyToOne> mto = hibClass.getManyToOne();
	        List<HibernateMapping.Class.Subclass.OneToOne> oto = hibClass.getOneToOne();
	        List<HibernateMapping.Class.Subclass.Set> otm = hibClass.getSet();
	        int totalManyRelations = mto != null ? mto.size() : 0;
	        int totalOneRelations = otm != null ? otm.size() : 0;
	        int totalOnetoOneRelations = oto != null ? oto.size() : 0;
	
	        int addedProperty = 0;
	        int addedManyRelations = 0;
	        int addedOneRelations = 0;
	        int addedOnetoOneRelations = 0;
	        boolean lineExec = false;
	        boolean elementCollectionAdded = false;
	        
	        List<String> mappedProperties = new ArrayList<>();
	        List<String> mappedMtoRelations = new ArrayList<>();
	        List<String> mappedOtmRelations = new ArrayList<>();
	        List<String> mappedMtmRelations = new ArrayList<>();
	        List<String> mappedotoRelations = new ArrayList<>();
	        List<String> mappedElementCollRelations = new ArrayList<>();
	        
	        // Same path lookup as for the root class: the qualified name becomes a relative path
	        // ending in ".java", and the first path containing it is used.
	        Optional<Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getAbsolutePath().contains(javaClassNameWithPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)).concat(".java"))).findFirst();
	        
	        if(!classFile.isPresent()) {
	        	System.out.println("Entity file not found - "+javaClassNameWithPackage);
	        	return;
	        }
	        
	        // Relation imports follow the same counts as in createObject.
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
	            importsToAdd += "import javax.persistence.OneToOne;\n" 
	                        + "import javax.persistence.PrimaryKeyJoinColumn;\n";
	        }
	        
	        System.out.println("Entity sub Interface location ------> "+classFile);
	        
	        // Reading follows createObject, with the differences noted at each branch below.
	        try(LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(classFile.get().toString()));) 
	        {
	            String line = null;
	
	            while ((line = lineNumberReader.readLine()) != null) {
	
	                lineExec = false;
	
	                if (line.equals("")) {
	                    buffer.append("\n");
	                    buffer.append(line);
	                    continue;
	                }
	
	                // Here the placeholder goes right after the package line instead of before the
	                // first import, so the imports are written even when the interface has none of
	                // its own.
	                if (line.contains("package ") && !importsAdded) {
	
	                    buffer.append("\n" + line + "\n\n$DUMMY IMPORT$");
	                    importsAdded = true;
	
	                } else if (line.contains("interface " + javaClassName) && !entityAdded) {
	
	                    // @Entity carries the class name. @DiscriminatorValue is written whether
	                    // or not the mapping sets a value.
	                    buffer.append("\n@Entity(name=\"" + javaClassName + "\")\n");
	                    buffer.append("@DiscriminatorValue(value = \"" + hibClass.getDiscriminatorValue() + "\")\n");
	                    
	                    if(!sqlNamedQueryList.isEmpty()) {

							addNamedNativeQueries(sqlNamedQueryList, buffer);
	                    }
	                    
	                    if(!namedQueryList.isEmpty()) {
	                    	
	                    	addNamedQueries(namedQueryList, buffer);
	                    }
	                    
	                    buffer.append(line);
	                    entityAdded = true;
	
	
	                } 
	                else if (addedProperty >= totalProperty && addedManyRelations >= totalManyRelations
	                        && addedOneRelations >= totalOneRelations && addedOnetoOneRelations >= totalOnetoOneRelations) {
	                    buffer.append("\n");
	                    buffer.append(line);
	                } else {
	                    // Property matching works as in createObject: whitespace is stripped and
	                    // case ignored, and properties with no type or column never match.
	                    if (addedProperty < totalProperty) {
	                        for (HibernateMapping.Class.Subclass.Property prop : hibClass.getProperty()) {
	                            
	                        	 if (prop.getType() != null && prop.getColumn() != null) {
	                        		 
	                        		String[] typeArr = prop.getType().split("\\.");
	                            	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	                            	
	                                String trimmedLine = (StringUtils.capitalize(type) + " get" + prop.getName() + "()").replaceAll("\\s","");
	                                String lineReplace = line.replaceAll("\\s", ""); 
	                                if (lineReplace.toLowerCase().contains(trimmedLine.toLowerCase()) && !lineExec) {
	                                    buffer.append("\n@Column(name=\"" + prop.getColumn() + "\"");
	                                    if (null != prop.getInsert() && null != prop.getUpdate()) {
	                                        buffer.append(", insertable = " + prop.getInsert());
	                                        buffer.append(", updatable = " + prop.getUpdate());
	                                    }
	                                    buffer.append(")");
	
	                                    buffer.append("\n");
	                                    buffer.append(line);
	
	                                    lineExec = true;
	
	                                    mappedProperties.add(prop.getName());
	                                    addedProperty += 1;
	                                } 
	                            }
	
	                        }
	                    }
	                    
	                    // One-to-one is tried before many-to-one here, the reverse of
	                    // createObject. Because the first match sets lineExec, this order decides
	                    // which annotation a line gets when both could match.
	                    if (addedOnetoOneRelations < totalOnetoOneRelations) {
	
	                        for (HibernateMapping.Class.Subclass.OneToOne one : oto) {
	                        	
	                        	String[] typeArr = one.getClazz().split("\\.");
	                        	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	    
	                            String classLine = line.toLowerCase().trim();
	                            String hbmProperty =one.getName().toLowerCase();
	                            if (classLine
	                                    .contains(type.toLowerCase() + " get" + hbmProperty + "()") && !lineExec) {
	
	                              	String mappedByName = findMappedByReferenceObjectName(allFilesPath, one.getName(), javaClassName);
	                            	buffer.append("\n@OneToOne(fetch = FetchType.LAZY");
	                                
	                            	if(mappedByName != null && !mappedByName.isEmpty()) 
	                            		buffer.append(", mappedBy = \""+mappedByName+"\"");
	                            	
	                            	buffer.append(")\n");
	                                buffer.append("@PrimaryKeyJoinColumn\n");
	                                buffer.append(line);
	
	                                lineExec = true;
	
	                                mappedotoRelations.add(one.getName());
	                                addedOnetoOneRelations += 1;
	                            } 
	                        }
	                    }
	                    
	                    // Many-to-one matching needs exactly one space between the type and the
	                    // getter, as in createObject.
	                    if (addedManyRelations < totalManyRelations) {
	
	                        for (HibernateMapping.Class.Subclass.ManyToOne many : mto) {
	
	                            if (null != many.getClazz()) {
	                            	
	                            	String[] typeArr = many.getClazz().split("\\.");
	                            	String type = typeArr[typeArr.length - 1] != null ? typeArr[typeArr.length - 1]: "";
	        
	                                String classLine = line.toLowerCase().trim();
	                                String hbmPropoerty = many.getName().toLowerCase();
	                                if (classLine
	                                        .contains(type.toLowerCase() + " get" + hbmPropoerty + "()") && !lineExec) {
	
	                                    buffer.append("\n@ManyToOne(fetch = FetchType.LAZY)\n");
	                                        buffer.append("@JoinColumn(name=\"" + many.getColumn() + "\"");
	                                        if (null != many.getInsert() && null != many.getUpdate()) {
	                                            buffer.append(", insertable = " + many.getInsert());
	                                            buffer.append(", updatable = " + many.getUpdate());
	                                        }
	                                        buffer.append(")\n");
	                                    buffer.append(line);
	
	                                    lineExec = true;
	
	                                    mappedMtoRelations.add(many.getName());
	                                    addedManyRelations += 1;
	                                } 
	                            }
	
	                        }
	                    }
	                    
	                    // Unlike createObject, each set branch here also needs an access modifier
	                    // word on the same line.
	                    if (addedOneRelations < totalOneRelations) {
	
	                        for (HibernateMapping.Class.Subclass.Set one : otm) {
	
	                            if (line.contains("Set") && one.getOneToMany() != null && 
	                            		(line.contains("private") || line.contains("public") || line.contains("protected"))
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")
	                                    ) {
	                            	
	                            	String mappedByName = findMappedByReferenceObjectName(allFilesPath, one.getOneToMany().getClazz(), javaClassName);
	                            	if(mappedByName != null && !mappedByName.isEmpty()) 
	                            			buffer.append("\n@OneToMany(mappedBy=\"" + mappedByName + "\",targetEntity=" + one.getOneToMany().getClazz() + ".class)\n");
	                            	else {
	                            		buffer.append("\n@OneToMany\n");
		                            	buffer.append("@JoinColumn(name=\"" +one.getKey().getColumn()+"\")\n");
	                            	}
	
	                                buffer.append(line);
	
	                                lineExec = true;
	                                
	                                mappedOtmRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	
	                            if (line.contains("Set") && one.getManyToMany() != null && 
	                            		(line.contains("private") || line.contains("public") || line.contains("protected"))
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")
	                                    ) {
	
	                                buffer.append("\n@ManyToMany(targetEntity=" + one.getManyToMany().getClazz() + ".class)\n");
	
	                                buffer.append("@JoinTable(name=\"" + one.getTable() + 
	                                		"\",\n    \tjoinColumns = {@JoinColumn(name = \""+one.getKey().getColumn()+"\")}, \n    \tinverseJoinColumns = {@JoinColumn(name = \""+one.getManyToMany().getColumn()+"\")})\n");
	                                
	                                buffer.append(line);
	
	                                lineExec = true;
	
	                                mappedMtmRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	                            
	                            if (line.contains("Set") && null != one.getElement() && 
	                            		(line.contains("private") || line.contains("public") || line.contains("protected"))
	                                    && line.toLowerCase().contains(one.getName().toLowerCase())
	                                    && line.toLowerCase().contains("get" + one.getName().toLowerCase() + "()")
	                                    ) {
	
	                                buffer.append("\n@ElementCollection\n");
	                                
	                                buffer.append("@CollectionTable(name = \"" + one.getTable() + 
	                                		"\", joinColumns = @JoinColumn(name = \""+one.getKey().getColumn()+"\"))\n");
	                                
	                                buffer.append("@Column(name = \""+one.getElement().getColumn()+"\")\n");
	                                buffer.append(line);
	                                if(!elementCollectionAdded) {
	                                	importsToAdd = elementCollectionImports(importsToAdd);
		                                elementCollectionAdded = true;
	                                }
	                                
	                                lineExec = true;
	
	                                mappedElementCollRelations.add(one.getName());
	                                addedOneRelations += 1;
	                            }
	
	                        }
	                    }
	                    
	                    if (!lineExec) {
	                        buffer.append("\n");
	                        buffer.append(line);
	                    }
	                }
	            }
	            // The placeholder exists only if a package line was seen. Without one, the imports
	            // are left out and the buffer is written as it stands.
	            if (importsAdded) {
	                buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, importsToAdd);
	            }
	        }
	            catch (Exception e) { 
	            System.err.println(e.getMessage());
	            }
	        
	        // After writing, the same steps as for a root entity run, in the same order: transient
	        // pass, report, DAO, then nested subclasses.
	        if(entityAdded) {
	            String generatedfilePath = writeOutput(projectFile, applicationName, javaClassName, folderPackage, buffer.toString());
	            addTransientForUnusedFields(generatedfilePath);
	            reportMissedOutSubClassProperties(hibClass, mappedProperties, mappedMtoRelations, mappedOtmRelations, mappedMtmRelations, mappedotoRelations, mappedElementCollRelations);
	            createGenericDaoClassForEntity(folderPackage, javaClassName, projectFile, applicationName);
	            
	            if(!hibClass.getSubclass().isEmpty()) {
	            	addNestedSubClasses(hibClass, buffer, xmlFile, allFilesPath, projectFile, applicationName);
	            }
	            
	        }
	        
	        
		}
		catch(Exception e) {
		e.printStackTrace();
		}
            
    }

	/**
	 * Namespace awareness is on so JAXB can bind elements by namespace. External general and
	 * parameter entities are not resolved, and the external DTD is not loaded, so the mapping's
	 * DOCTYPE causes no fetch. The file URI serves as the system id. Element namespaces are
	 * dropped, so a mapping written against the hibernate-mapping XSD binds like a DTD one.
	 */
	static Object unmarshalMapping(Unmarshaller unmarshaller, File xmlFile)
			throws JAXBException, ParserConfigurationException, SAXException {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		XMLReader reader = spf.newSAXParser().getXMLReader();
		InputSource source = new InputSource(xmlFile.toURI().toString());
		// The filter sits between the parser and JAXB. JAXB sees every element with an empty
		// namespace and its local name as the qualified name, while attributes pass through
		// unchanged.
		XMLFilterImpl noNamespace = new XMLFilterImpl(reader) {
			@Override
			public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
				super.startElement("", localName, localName, atts);
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				super.endElement("", localName, localName);
			}
		};
		// The SAXSource pairs the filter with the file, so JAXB drives parsing through the filter
		// and not through the bare reader.
		return unmarshaller.unmarshal(new SAXSource(noNamespace, source));
	}

	/**
	 * Appends the imports that element collections use: Access, AccessType, java.util.Collection,
	 * CollectionTable and ElementCollection. Callers keep a flag so this runs at most once per
	 * generated file.
	 */
	private static String elementCollectionImports(String importsToAdd) {
		importsToAdd += "import javax.persistence.Access;\n" + "import javax.persistence.AccessType;\n";
		importsToAdd += "import java.util.Collection;\n";
		importsToAdd += "import javax.persistence.CollectionTable;\n";
		importsToAdd += "import javax.persistence.ElementCollection;\n";
		return importsToAdd;
	}

    /**
     * Finds the field in targetEntity's source file whose declaration mentions classToFind and
     * returns its name, for use as mappedBy. For example, with classToFind "Order", the line
     * "private Order order;" gives "order". The test is a substring test on the whole line, so
     * "private OrderLine line;" would give "line". An empty string is returned when the file is
     * missing, no line matches or reading fails.
     */
    private static String findMappedByReferenceObjectName(List<Path> allFilesPath, String targetEntity, String classToFind) {
    
		String line="";
		String objectName = "";
		
		// The target name must be the file's name. For example, "Order" matches ".../Order.java"
		// but not ".../PurchaseOrder.java".
		Optional<Path> classFile = allFilesPath.stream().filter(path -> path.toFile().getName().equals(targetEntity.concat(".java"))).findFirst();

		if(!classFile.isPresent()) {
		  System.out.println("Mapped By Entity file not found - "+targetEntity);
		  return "";
		}
		
		// Read errors are printed and leave objectName empty, so callers fall back to writing the
		// relation without mappedBy.
		try (BufferedReader br = new LineNumberReader(new FileReader(classFile.get().toString()))) {
		    
				while ((line = br.readLine()) != null) {
					// first plain field declaration whose type mentions the class to find
					if(line != null && line.length() > 0 && 
							(line.contains("public ") || line.contains("protected ") || line.contains("private ") )
							&& !line.contains("=") && !line.contains("{") && !line.contains("(")
							&& !line.contains("interface") && !line.contains("class") && !line.contains("//") && !line.contains("/*") && !line.trim().startsWith("*")
							) {
						if(line.contains(classToFind)) {
							
							// The name is the last space-separated token with its semicolon
							// removed. A declaration whose semicolon is split off by a space gives
							// an empty name, which callers treat as no match.
							String[] tokens = line.trim().split(" ");
							String lastToken = tokens[tokens.length - 1] != null ? tokens[tokens.length - 1]: "";
							objectName = lastToken.replace(";", "");
							break;
						}
					}
					
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		
		return objectName;
		
	}

	/**
	 * Adds the root's inheritance and discriminator annotations to the buffer, then generates
	 * every direct subclass. The buffer is already written by then, so these reach no file; the
	 * root's own declaration carries them.
	 */
	private static void addSubClasses(HibernateMapping.Class hibClass, StringBuffer buffer, File xmlFile, List<Path> allFilesPath, File projectFile, String applicationName) {
		
		buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
		buffer.append("@DiscriminatorColumn(name = \""+hibClass.getDiscriminator().getColumn()+"\", discriminatorType = DiscriminatorType."+hibClass.getDiscriminator().getType().toUpperCase()+")\n");
		buffer.append("@DiscriminatorValue(value = \""+hibClass.getDiscriminatorValue()+"\")\n");
		
		List<HibernateMapping.Class.Subclass> subClasses  = hibClass.getSubclass();
		
		// Each direct subclass is generated from its own interface file, in mapping order.
		for(HibernateMapping.Class.Subclass subClass : subClasses) {
			createSubClass(subClass, xmlFile, allFilesPath, projectFile, applicationName);
		}
		
	}
	
	/**
	 * Works like addSubClasses one level down: the annotation goes into a buffer that has already
	 * been written, and each nested subclass is generated by createSubClass, which calls back here
	 * for deeper levels.
	 */
	private static void addNestedSubClasses(HibernateMapping.Class.Subclass hibClass, StringBuffer buffer, File xmlFile, List<Path> allFilesPath, File projectFile, String applicationName) {
		
		buffer.append("@Inheritance(strategy = InheritanceType.SINGLE_TABLE)\n");
		
		List<HibernateMapping.Class.Subclass> subClasses  = hibClass.getSubclass();
		
		for(HibernateMapping.Class.Subclass subClass : subClasses) {
			createSubClass(subClass, xmlFile, allFilesPath, projectFile, applicationName);
		}
		
	}

	/**
	 * The query as the body of a one-line string literal: line breaks, with the blanks around them,
	 * and tabs become single spaces, and double quotes are escaped.
	 */
	static String toQueryLiteral(String query) {
		// For example, a query with a line break and indentation before "where o.status = "NEW""
		// becomes one line with a single space there and the quotes escaped. The blanks before a
		// line break, a carriage return among them, are absorbed. Backslashes already present in
		// the query are left as they are.
		return query.trim().replaceAll("\\s*\n\\s*", " ").replaceAll("\t", " ").replace("\"", "\\\"");
	}

	/**
	 * The list must be non-empty because the single-query branch reads element zero; callers check
	 * this. Each query is written by toQueryLiteral, so it fits on one line inside a string literal.
	 */
	private static void addNamedQueries(List<HibernateMapping.Query> namedQueryList, StringBuffer buffer) {
		if (namedQueryList.size() > 1) {

			// Several queries go into one container. Each entry is written with a trailing comma,
			// and removeLastChar drops the last comma. For two queries, that gives the opening
			// "@NamedQueries({", then two "@NamedQuery(...)" lines separated by a comma, then
			// "})".
			buffer.append("@NamedQueries({");
			StringBuffer tmpBuffer = new StringBuffer();
			for (HibernateMapping.Query query : namedQueryList) {

				tmpBuffer.append("\n@NamedQuery(name = \"" + query.getName() + "\", query = \""
						+ toQueryLiteral(query.getValue()) + "\"),");
			}

			buffer.append(removeLastChar(tmpBuffer.toString()));
			buffer.append("\n})\n");

		} else {
			// A single query is written as one annotation with no container.
			buffer.append("@NamedQuery(name = \"" + namedQueryList.get(0).getName() + "\", query = \""
					+ toQueryLiteral(namedQueryList.get(0).getValue()) + "\")\n");
		}
	}

	private static void addNamedNativeQueries(List<HibernateMapping.SqlQuery> sqlNamedQueryList, StringBuffer buffer) {
		if (sqlNamedQueryList.size() > 1) {

			buffer.append("@NamedNativeQueries({");
			StringBuffer tmpBuffer = new StringBuffer();
			for (HibernateMapping.SqlQuery sqlQuery : sqlNamedQueryList) {

				tmpBuffer.append("\n@NamedNativeQuery(name = \"" + sqlQuery.getName() + "\", query = \""
						+ toQueryLiteral(sqlQuery.getValue()) + "\"),");
			}

			buffer.append(removeLastChar(tmpBuffer.toString()));
			buffer.append("\n})\n");

		} else {
			buffer.append("@NamedNativeQuery(name = \"" + sqlNamedQueryList.get(0).getName() + "\", query = \""
					+ toQueryLiteral(sqlNamedQueryList.get(0).getValue()) + "\")\n");
		}
	}

	/**
	 * Returns null for null or empty input, otherwise the string without its last character; for
	 * example, "a,b," gives "a,b".
	 */
	public static String removeLastChar(String s) {
	    return (s == null || s.length() == 0)? null: (s.substring(0, s.length() - 1));
	}

    /**
     * The path is built from the current directory, the output folder, the project name, the
     * application folder when one is given, the source folder and the package as directories. For example, package "pkg.model" and class
     * "Order" end in "pkg/model/Order.java". The path is returned for the transient pass.
     */
    private static String writeOutput(File projectFile, String applicationName, String className,
    		String folderPackage, String buffer) throws IOException {

    	String projectFolderPath = AmazeFileUtil.getCurrentDirectory();
        File directory= new File(projectFolderPath + AmazeCoreConstants.OUTPUT_FOLDER_STRING + projectFile.getName()+File.separator+(applicationName != null ? applicationName : "")+AmazeCoreConstants.MAIN_SRC_FOLDER_STRING+folderPackage.replaceAll("\\.", Matcher.quoteReplacement(File.separator)));
        // The directory is created before writing, so a package that is new in the output tree
        // gets its folders.
        AmazeFileUtil.createDirectory(directory.getAbsolutePath());
        String filePath = directory.getAbsolutePath() + File.separator+ className + ".java";

        BufferedWriter reportGen = new ProgramWriter().genTemp(filePath);
        reportGen.write(buffer.toString());
        reportGen.close();
        
        return filePath;
    }
    
    /**
     * Prints a header, then each mapped item whose name is missing from the matching list of names
     * placed during the rewrite. Sets are reported only under the kind they declare. The header is
     * printed even when nothing is missed.
     */
    private static void reportMissedOutProperties(HibernateMapping.Class hibClass, List<String> mappedProperties, List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations, List<String> mappedotoRelations, List<String> mappedElementCollRelations) {
        
    	System.out.println("<------- Below property columns are not mapped in class - "+hibClass.getName()+"------->");
    	
        // Names are compared, so a property counts as placed if any line was annotated for it.
        List<HibernateMapping.Class.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName())).collect(Collectors.toList());
        missedProps.forEach(p -> System.out.println("Property - "+p.getName()));
        
        List<HibernateMapping.Class.ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName())).collect(Collectors.toList());
        missedMto.forEach(p -> System.out.println("Many to One - "+p.getName()));
        
        List<HibernateMapping.Class.OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName())).collect(Collectors.toList());
        missedOto.forEach(p -> System.out.println("One to One - "+p.getName()));
        
        if(hibClass.getSet() != null) {
        	List<HibernateMapping.Class.Set> missedOtm = hibClass.getSet().stream().filter(p -> (!mappedOtmRelations.contains(p.getName()) && p.getOneToMany() != null)).collect(Collectors.toList());
            missedOtm.forEach(p -> System.out.println("One to Many - "+p.getName()));
            
            List<HibernateMapping.Class.Set> missedMtm = hibClass.getSet().stream().filter(p -> (!mappedMtmRelations.contains(p.getName()) && p.getManyToMany() != null)).collect(Collectors.toList());
            missedMtm.forEach(p -> System.out.println("Many to Many - "+p.getName()));

            List<HibernateMapping.Class.Set> missedElementColl = hibClass.getSet().stream().filter(p -> !mappedElementCollRelations.contains(p.getName()) && p.getElement() != null).collect(Collectors.toList());
            missedElementColl.forEach(p -> System.out.println("Element Collections - "+p.getName()));

        }
        
    }
    
    /**
     * The same report for a subclass element, using the subclass's own property and relation
     * lists.
     */
    private static void reportMissedOutSubClassProperties(HibernateMapping.Class.Subclass hibClass, List<String> mappedProperties, List<String> mappedMtoRelations, List<String> mappedOtmRelations, List<String> mappedMtmRelations, List<String> mappedotoRelations, List<String> mappedElementCollRelations) {
        
    	System.out.println("<------- Below property columns are not mapped in subclass - "+hibClass.getName()+"------->");
    	
        List<HibernateMapping.Class.Subclass.Property> missedProps = hibClass.getProperty().stream().filter(p -> !mappedProperties.contains(p.getName())).collect(Collectors.toList());
        missedProps.forEach(p -> System.out.println("Property - "+p.getName()));
        
        List<HibernateMapping.Class.Subclass.ManyToOne> missedMto = hibClass.getManyToOne().stream().filter(p -> !mappedMtoRelations.contains(p.getName())).collect(Collectors.toList());
        missedMto.forEach(p -> System.out.println("Many to One - "+p.getName()));
        
        List<HibernateMapping.Class.Subclass.OneToOne> missedOto = hibClass.getOneToOne().stream().filter(p -> !mappedotoRelations.contains(p.getName())).collect(Collectors.toList());
        missedOto.forEach(p -> System.out.println("One to One - "+p.getName()));
        
        if(hibClass.getSet() != null) {
        	List<HibernateMapping.Class.Subclass.Set> missedOtm = hibClass.getSet().stream().filter(p -> (!mappedOtmRelations.contains(p.getName()) && p.getOneToMany() != null)).collect(Collectors.toList());
            missedOtm.forEach(p -> System.out.println("One to Many - "+p.getName()));
            
            List<HibernateMapping.Class.Subclass.Set> missedMtm = hibClass.getSet().stream().filter(p -> (!mappedMtmRelations.contains(p.getName()) && p.getManyToMany() != null)).collect(Collectors.toList());
            missedMtm.forEach(p -> System.out.println("Many to Many - "+p.getName()));
            
            List<HibernateMapping.Class.Subclass.Set> missedElementColl = hibClass.getSet().stream().filter(p -> !mappedElementCollRelations.contains(p.getName()) && p.getElement() != null).collect(Collectors.toList());
            missedElementColl.forEach(p -> System.out.println("Element Collections - "+p.getName()));

        }
        
    }
    
    /**
     * Writes a repository class named className plus "Dao" into the "dao" subpackage. It has
     * create, read, update and delete methods that each call a session getter and rely on the
     * generic DAO types it extends and implements. A write failure is rethrown unchecked, which in
     * createObject skips the subclasses that would follow.
     */
    private static void createGenericDaoClassForEntity(String packageName, String className, File projectFile, String applicationName) {
    	
    	String sessionMethodName = "";
    	
    	// Class names containing "Core" or "Proxy" use the core session and all others the data
    	// session. For example, "CoreUser" and "UserProxy" get getCoreSession(), while "Order"
    	// gets getDataSession().
    	if(!className.contains("Core") && !className.contains("Proxy")) {
    		sessionMethodName = "getDataSession()";
    	}
    	else {
    		sessionMethodName = "getCoreSession()";
    	}
    	
		// The entity is imported from packageName by its simple name, since the DAO itself sits in
		// packageName plus ".dao".
		String dao = "package " + packageName + ".dao;\r\n" + "\n" + "import java.io.Serializable;\r\n"
				+ "import java.util.List;\r\n" + "import org.springframework.stereotype.Repository;\r\n" + "import "
				+ packageName + "." + className + ";\r\n" + "\n" + "@Repository\r\n" + "public class " + className
				+ "Dao extends GenericAbstractDao implements GenericDao<" + className
				+ ", Serializable> {\r\n" + "\n" + "    @Override\r\n" + "    public " + className + " create("
				+ className + " object) {\r\n" + "        " + sessionMethodName + ".save(object);\r\n" + "        return object;\r\n" + "    }\r\n" + "\n"
				+ "    @Override\r\n" + "    public " + className + " read(Serializable id) {\r\n"
				+ "        return " + sessionMethodName + ".get(" + className
				+ ".class, id);\r\n" + "    }\r\n" + "\n" + "    @Override\r\n"
				+ "    public List<" + className + "> read() {\r\n" + "        return " + sessionMethodName
				+ ".createCriteria(" + className + ".class).list();\r\n" + "    }\r\n" + "\n" + "    @Override\r\n"
				+ "    public void update(" + className + " object) {\r\n" + "        " + sessionMethodName + ".update(object);\r\n"
				+ "    }\r\n" + "\n" + "    @Override\r\n"
				+ "    public void delete(Serializable id) throws Exception {\r\n" + "        " + className + " object = read(id);\r\n"
				+ "        " + sessionMethodName + ".delete(object);\r\n" + "    }\r\n" + "\n"
				+ "    @Override\r\n" + "    public void delete(" + className + " object) throws Exception {\r\n"
				+ "        " + sessionMethodName + ".delete(object);\r\n" + "    }\r\n" + "}";
		
		try {
			writeOutput(projectFile, applicationName, className + "Dao", packageName + ".dao", dao);
		} catch (IOException e) {
            throw new RuntimeException(e);
        }
	}
    
    @SuppressWarnings("unused")
	private static void addTransientForUnusedFields(String filePath) {
		
		System.out.println("Transient Flow started for:"+filePath);
		
    	StringBuffer buffer = new StringBuffer();

		
		try (LineNumberReader lineNumberReader = new LineNumberReader(new FileReader(filePath));)
		{
            String line = null;
            boolean importRequired = false;
            boolean importAdded = false;
            // previousLine is the raw line before the current one, blank lines included. A blank
            // line between an annotation and a field therefore lets the field be marked.
            String previousLine = ""; 
            
            while ((line = lineNumberReader.readLine()) != null) {
            	
            	// Only the first import line gets the placeholder; the lines after it are kept
            	// with their leading line breaks.
            	if(line.contains("import ") && !importAdded) {
            		 
            		buffer.append("$DUMMY IMPORT$");
            		buffer.append("\n");
            		buffer.append(line);
            		
            		importAdded = true;
            	}
            	else if(
            			(line.contains("public ") || line.contains("protected ") || line.contains("private ")) &&
            			!line.contains("static") && !line.contains("final") 
            			&& !line.contains("{") && !line.contains("(")
                        && !line.contains("class") && !line.contains("//") && !line.contains("/*") && 
                        !line.trim().startsWith("*") && !previousLine.contains("@")) {
            		
            		// The marked line keeps its text; only the annotation line is added above it.
            		System.out.println("Transient Updated Line:"+line);
				
					buffer.append("\n@Transient");
					buffer.append("\n");
					buffer.append(line);
					importRequired = true;
				}
            	else {
            		buffer.append("\n");
            		buffer.append(line);
            	}
            	
            	previousLine = line;
            }
            
            // The placeholder is checked for before replacing, so a file without imports is
            // written back without the Transient import.
            if(importRequired) {
            	if(buffer.indexOf("$DUMMY IMPORT$") > -1) {
               	 buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, "\nimport javax.persistence.Transient;");
                }
         }
         
            else {
            	 if(buffer.indexOf("$DUMMY IMPORT$") > -1) {
            	 buffer.replace(buffer.indexOf("$DUMMY IMPORT$"), buffer.indexOf("$DUMMY IMPORT$") + 14, "");
            	 }
             }
            
            // The file is overwritten only after it has been read to the end, so the rewrite never
            // reads its own output.
            BufferedWriter reportGen = new BufferedWriter(new FileWriter(filePath));
            reportGen.write(buffer.toString());
            reportGen.close();
            
        }
		
            catch (Exception e) {
                e.printStackTrace();
                // Rethrowing unchecked lets the failure reach the caller's catch. In createObject
                // and createSubClass, that catch prints it and skips the report, the DAO and the
                // subclasses.
                throw new RuntimeException(e);
            }
	}
}
