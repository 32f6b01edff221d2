/*
 * Holds, as string constants, the Java source of nine classes annotated for JAXB, each paired with
 * a file name. In that source, JdbcGeneralActivityInput carries a statement with optional
 * ServerTimeZone, timeout and maxRows values. JdbcGeneralActivityOutput nests update counts and
 * result sets, going down through UnknownResultset, Row and Column. ErrorReport wraps an AnyData
 * payload, ProcessContext stands on its own, and ObjectFactory creates all of them and declares
 * three global elements. The texts name one another by simple class name and import nothing from
 * each other, so they compile only as a set placed in one package. The class declares no methods;
 * its fields are only initialised.
 */
package com.valtavel.amaze.engine.core.util;

/**
 * Source text of JAXB binding classes, each paired with its file name.
 */
public class JAXBConstants {
	/**
	 * Each file name must equal the public class name in its paired text plus ".java", because
	 * javac rejects a public class declared in a file of another name. Every text declares package
	 * amazebasePackage.jaxb, so all of them belong in that one package. Lines in every text end in
	 * \r\n. These fields are package-private and not final, so only code in
	 * com.valtavel.amaze.engine.core.util can read or replace them.
	 */
	static String columnFileName = "Column.java";
	/**
	 * Source of Column, the innermost binding: one name string and one value of declared type
	 * Object. Because of propOrder, they are written as a name element followed by a value
	 * element. With FIELD access, JAXB reads and writes the two fields directly and does not go
	 * through the getters or setters. The value element is nillable, so a null value is written as
	 * an element marked xsi:nil instead of being left out. For example, name ID with a null value
	 * marshals as a name element holding ID, then an empty value element with xsi:nil set to true.
	 */
	static String column = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"import java.io.Serializable;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for column complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"column\"&gt;\r\n" + 
			" *   &lt;complexContent&gt;\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\"&gt;\r\n" + 
			" *       &lt;sequence&gt;\r\n" + 
			" *         &lt;element name=\"name\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/&gt;\r\n" + 
			" *         &lt;element name=\"value\" type=\"{http://www.w3.org/2001/XMLSchema}anyType\" form=\"unqualified\"/&gt;\r\n" + 
			" *       &lt;/sequence&gt;\r\n" + 
			" *     &lt;/restriction&gt;\r\n" + 
			" *   &lt;/complexContent&gt;\r\n" + 
			" * &lt;/complexType&gt;\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"column\", propOrder = {\r\n" + 
			"    \"name\",\r\n" + 
			"    \"value\"\r\n" + 
			"})\r\n" + 
			"public class Column\r\n" + 
			"    implements Serializable\r\n" + 
			"{\r\n" + 
			"\r\n" + 
			"    private final static long serialVersionUID = -1L;\r\n" + 
			"    @XmlElement(required = true)\r\n" + 
			"    protected String name;\r\n" + 
			"    @XmlElement(required = true, nillable = true)\r\n" + 
			"    protected Object value;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the name property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getName() {\r\n" + 
			"        return name;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the name property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setName(String value) {\r\n" + 
			"        this.name = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the value property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link Object }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public Object getValue() {\r\n" + 
			"        return value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the value property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link Object }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setValue(Object value) {\r\n" + 
			"        this.value = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	static String jdbcGeneralActivityInputFileName = "JdbcGeneralActivityInput.java";
	static String jdbcGeneralActivityInput = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"import java.io.Serializable;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlRootElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for jdbcGeneralActivityInput complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"jdbcGeneralActivityInput\"&gt;\r\n" + 
			" *   &lt;complexContent&gt;\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\"&gt;\r\n" + 
			" *       &lt;sequence&gt;\r\n" + 
			" *         &lt;element name=\"statement\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/&gt;\r\n" + 
			" *         &lt;element name=\"ServerTimeZone\" type=\"{http://www.w3.org/2001/XMLSchema}string\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *         &lt;element name=\"timeout\" type=\"{http://www.w3.org/2001/XMLSchema}int\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *         &lt;element name=\"maxRows\" type=\"{http://www.w3.org/2001/XMLSchema}int\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *       &lt;/sequence&gt;\r\n" + 
			" *     &lt;/restriction&gt;\r\n" + 
			" *   &lt;/complexContent&gt;\r\n" + 
			" * &lt;/complexType&gt;\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"jdbcGeneralActivityInput\", propOrder = {\r\n" + 
			"    \"statement\",\r\n" + 
			"    \"serverTimeZone\",\r\n" + 
			"    \"timeout\",\r\n" + 
			"    \"maxRows\"\r\n" + 
			"})\r\n" + 
			"@XmlRootElement(name = \"jdbcGeneralActivityInput\")\r\n" + 
			"public class JdbcGeneralActivityInput\r\n" + 
			"    implements Serializable\r\n" + 
			"{\r\n" + 
			"\r\n" + 
			"    private final static long serialVersionUID = -1L;\r\n" + 
			"    @XmlElement(required = true)\r\n" + 
			"    protected String statement;\r\n" + 
			"    @XmlElement(name = \"ServerTimeZone\")\r\n" + 
			"    protected String serverTimeZone;\r\n" + 
			"    protected Integer timeout;\r\n" + 
			"    protected Integer maxRows;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the statement property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getStatement() {\r\n" + 
			"        return statement;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the statement property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setStatement(String value) {\r\n" + 
			"        this.statement = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the serverTimeZone property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getServerTimeZone() {\r\n" + 
			"        return serverTimeZone;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the serverTimeZone property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setServerTimeZone(String value) {\r\n" + 
			"        this.serverTimeZone = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the timeout property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link Integer }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public Integer getTimeout() {\r\n" + 
			"        return timeout;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the timeout property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link Integer }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setTimeout(Integer value) {\r\n" + 
			"        this.timeout = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the maxRows property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link Integer }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public Integer getMaxRows() {\r\n" + 
			"        return maxRows;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the maxRows property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link Integer }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setMaxRows(Integer value) {\r\n" + 
			"        this.maxRows = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * The output text uses UnknownResultset, which uses Row, which uses Column, so these four
	 * texts form a chain that compiles only when all four are present together. The texts import
	 * only from java.io, java.util, javax.xml and org.w3c.dom. Giving any of these classes a field
	 * of a new bound type therefore also needs a paired text for that type in the same set.
	 */
	static String jdbcGeneralActivityOutputFileName = "JdbcGeneralActivityOutput.java";
	/**
	 * Source of JdbcGeneralActivityOutput, which holds a list of update counts and a list of
	 * result sets and has no setters. Each getter creates an empty ArrayList on its first call
	 * while the field is null, so callers get a list back every time and fill it in place. While
	 * unmarshalling, JAXB fills the same fields directly. propOrder writes every noOfUpdates
	 * element before any unknownResultset element. For example, counts 3 and 0 plus one result set
	 * marshal as noOfUpdates 3, noOfUpdates 0, then one unknownResultset element holding its rows.
	 */
	static String jdbcGeneralActivityOutput = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"import java.io.Serializable;\r\n" + 
			"import java.util.ArrayList;\r\n" + 
			"import java.util.List;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlRootElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for jdbcGeneralActivityOutput complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"jdbcGeneralActivityOutput\"&gt;\r\n" + 
			" *   &lt;complexContent&gt;\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\"&gt;\r\n" + 
			" *       &lt;sequence&gt;\r\n" + 
			" *         &lt;element name=\"noOfUpdates\" type=\"{http://www.w3.org/2001/XMLSchema}int\" maxOccurs=\"unbounded\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *         &lt;element name=\"unknownResultset\" type=\"{}unknownResultset\" maxOccurs=\"unbounded\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *       &lt;/sequence&gt;\r\n" + 
			" *     &lt;/restriction&gt;\r\n" + 
			" *   &lt;/complexContent&gt;\r\n" + 
			" * &lt;/complexType&gt;\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"jdbcGeneralActivityOutput\", propOrder = {\r\n" + 
			"    \"noOfUpdates\",\r\n" + 
			"    \"unknownResultsets\"\r\n" + 
			"})\r\n" + 
			"@XmlRootElement(name = \"jdbcGeneralActivityOutput\")\r\n" + 
			"public class JdbcGeneralActivityOutput\r\n" + 
			"    implements Serializable\r\n" + 
			"{\r\n" + 
			"\r\n" + 
			"    private final static long serialVersionUID = -1L;\r\n" + 
			"    @XmlElement(type = Integer.class)\r\n" + 
			"    protected List<Integer> noOfUpdates;\r\n" + 
			"    @XmlElement(name = \"unknownResultset\")\r\n" + 
			"    protected List<UnknownResultset> unknownResultsets;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the noOfUpdates property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * This accessor method returns a reference to the live list,\r\n" + 
			"     * not a snapshot. Therefore any modification you make to the\r\n" + 
			"     * returned list will be present inside the JAXB object.\r\n" + 
			"     * This is why there is not a <CODE>set</CODE> method for the noOfUpdates property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * For example, to add a new item, do as follows:\r\n" + 
			"     * <pre>\r\n" + 
			"     *    getNoOfUpdates().add(newItem);\r\n" + 
			"     * </pre>\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * Objects of the following type(s) are allowed in the list\r\n" + 
			"     * {@link Integer }\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public List<Integer> getNoOfUpdates() {\r\n" + 
			"        if (noOfUpdates == null) {\r\n" + 
			"            noOfUpdates = new ArrayList<Integer>();\r\n" + 
			"        }\r\n" + 
			"        return this.noOfUpdates;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the unknownResultsets property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * This accessor method returns a reference to the live list,\r\n" + 
			"     * not a snapshot. Therefore any modification you make to the\r\n" + 
			"     * returned list will be present inside the JAXB object.\r\n" + 
			"     * This is why there is not a <CODE>set</CODE> method for the unknownResultsets property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * For example, to add a new item, do as follows:\r\n" + 
			"     * <pre>\r\n" + 
			"     *    getUnknownResultsets().add(newItem);\r\n" + 
			"     * </pre>\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * Objects of the following type(s) are allowed in the list\r\n" + 
			"     * {@link UnknownResultset }\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public List<UnknownResultset> getUnknownResultsets() {\r\n" + 
			"        if (unknownResultsets == null) {\r\n" + 
			"            unknownResultsets = new ArrayList<UnknownResultset>();\r\n" + 
			"        }\r\n" + 
			"        return this.unknownResultsets;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * Row is one of five texts that implement Serializable with an explicitly declared
	 * serialVersionUID, together with column, unknownResultset, input and output. ErrorReport,
	 * AnyData, ProcessContext and ObjectFactory do not implement it. An output tree can be
	 * Java-serialized only while every Column value it holds is itself serializable, because that
	 * value is declared as plain Object.
	 */
	static String rowFileName = "Row.java";
	/**
	 * Source of Row, a list of Column objects. The field is named columns, but each entry is
	 * written as a separate element named column, in list order. A row whose list is empty writes
	 * no column elements at all. As in the output text, getColumns creates the list on its first
	 * call and then returns that same live list, so adding to the returned list changes the row
	 * itself.
	 */
	static String row = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"import java.io.Serializable;\r\n" + 
			"import java.util.ArrayList;\r\n" + 
			"import java.util.List;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for row complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"row\"&gt;\r\n" + 
			" *   &lt;complexContent&gt;\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\"&gt;\r\n" + 
			" *       &lt;sequence&gt;\r\n" + 
			" *         &lt;element name=\"column\" type=\"{}column\" maxOccurs=\"unbounded\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *       &lt;/sequence&gt;\r\n" + 
			" *     &lt;/restriction&gt;\r\n" + 
			" *   &lt;/complexContent&gt;\r\n" + 
			" * &lt;/complexType&gt;\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"row\", propOrder = {\r\n" + 
			"    \"columns\"\r\n" + 
			"})\r\n" + 
			"public class Row\r\n" + 
			"    implements Serializable\r\n" + 
			"{\r\n" + 
			"\r\n" + 
			"    private final static long serialVersionUID = -1L;\r\n" + 
			"    @XmlElement(name = \"column\")\r\n" + 
			"    protected List<Column> columns;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the columns property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * This accessor method returns a reference to the live list,\r\n" + 
			"     * not a snapshot. Therefore any modification you make to the\r\n" + 
			"     * returned list will be present inside the JAXB object.\r\n" + 
			"     * This is why there is not a <CODE>set</CODE> method for the columns property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * For example, to add a new item, do as follows:\r\n" + 
			"     * <pre>\r\n" + 
			"     *    getColumns().add(newItem);\r\n" + 
			"     * </pre>\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * Objects of the following type(s) are allowed in the list\r\n" + 
			"     * {@link Column }\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public List<Column> getColumns() {\r\n" + 
			"        if (columns == null) {\r\n" + 
			"            columns = new ArrayList<Column>();\r\n" + 
			"        }\r\n" + 
			"        return this.columns;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * This text sits between the output and Row in the nesting: an output holds any number of
	 * result sets, and each result set holds any number of rows.
	 */
	static String unknownResultsetFileName = "UnknownResultset.java";
	/**
	 * Source of UnknownResultset, a list of Row objects written as repeated row elements; the
	 * field is rows and the element is row. It carries no column names or types of its own, so the
	 * shape of a result set shows only in the name inside each Column of each Row. For example,
	 * two rows with columns ID and NAME give two row elements, each holding two column elements in
	 * the order they were added.
	 */
	static String unknownResultset = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"import java.io.Serializable;\r\n" + 
			"import java.util.ArrayList;\r\n" + 
			"import java.util.List;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for unknownResultset complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"unknownResultset\"&gt;\r\n" + 
			" *   &lt;complexContent&gt;\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\"&gt;\r\n" + 
			" *       &lt;sequence&gt;\r\n" + 
			" *         &lt;element name=\"row\" type=\"{}row\" maxOccurs=\"unbounded\" minOccurs=\"0\" form=\"unqualified\"/&gt;\r\n" + 
			" *       &lt;/sequence&gt;\r\n" + 
			" *     &lt;/restriction&gt;\r\n" + 
			" *   &lt;/complexContent&gt;\r\n" + 
			" * &lt;/complexType&gt;\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"unknownResultset\", propOrder = {\r\n" + 
			"    \"rows\"\r\n" + 
			"})\r\n" + 
			"public class UnknownResultset\r\n" + 
			"    implements Serializable\r\n" + 
			"{\r\n" + 
			"\r\n" + 
			"    private final static long serialVersionUID = -1L;\r\n" + 
			"    @XmlElement(name = \"row\")\r\n" + 
			"    protected List<Row> rows;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the rows property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * This accessor method returns a reference to the live list,\r\n" + 
			"     * not a snapshot. Therefore any modification you make to the\r\n" + 
			"     * returned list will be present inside the JAXB object.\r\n" + 
			"     * This is why there is not a <CODE>set</CODE> method for the rows property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * For example, to add a new item, do as follows:\r\n" + 
			"     * <pre>\r\n" + 
			"     *    getRows().add(newItem);\r\n" + 
			"     * </pre>\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * Objects of the following type(s) are allowed in the list\r\n" + 
			"     * {@link Row }\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public List<Row> getRows() {\r\n" + 
			"        if (rows == null) {\r\n" + 
			"            rows = new ArrayList<Row>();\r\n" + 
			"        }\r\n" + 
			"        return this.rows;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * AnyData is the type of ErrorReport's Data field, and ObjectFactory has methods that return a
	 * new instance of it; no other text refers to it.
	 */
	static String anyDataFileName = "AnyData.java";
	static String anyData = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"//\r\n" + 
			"// This file was generated by the JavaTM Architecture for XML Binding(JAXB) Reference Implementation, v2.2.8-b130911.1802 \r\n" + 
			"// See <a href=\"http://java.sun.com/xml/jaxb\">http://java.sun.com/xml/jaxb</a> \r\n" + 
			"// Any modifications to this file will be lost upon recompilation of the source schema. \r\n" + 
			"// Generated on: 2023.01.06 at 11:46:29 AM IST \r\n" + 
			"//\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAnyElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"import org.w3c.dom.Element;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for anydata complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"anydata\">\r\n" + 
			" *   &lt;complexContent>\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\">\r\n" + 
			" *       &lt;sequence>\r\n" + 
			" *         &lt;any processContents='lax'/>\r\n" + 
			" *       &lt;/sequence>\r\n" + 
			" *     &lt;/restriction>\r\n" + 
			" *   &lt;/complexContent>\r\n" + 
			" * &lt;/complexType>\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"anydata\", propOrder = {\r\n" + 
			"    \"any\"\r\n" + 
			"})\r\n" + 
			"public class AnyData {\r\n" + 
			"\r\n" + 
			"    @XmlAnyElement(lax = true)\r\n" + 
			"    protected Object any;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the any property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link Object }\r\n" + 
			"     *     {@link Element }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public Object getAny() {\r\n" + 
			"        return any;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the any property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link Object }\r\n" + 
			"     *     {@link Element }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setAny(Object value) {\r\n" + 
			"        this.any = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * ErrorReport is the only text with a field of type AnyData. ObjectFactory creates it both as
	 * a plain object and wrapped in a JAXBElement.
	 */
	static String errorReportFileName = "ErrorReport.java";
	static String errorReport = "package amazebasePackage.jaxb;\r\n" + 
			"//\r\n" + 
			"// This file was generated by the JavaTM Architecture for XML Binding(JAXB) Reference Implementation, v2.2.8-b130911.1802 \r\n" + 
			"// See <a href=\"http://java.sun.com/xml/jaxb\">http://java.sun.com/xml/jaxb</a> \r\n" + 
			"// Any modifications to this file will be lost upon recompilation of the source schema. \r\n" + 
			"// Generated on: 2023.01.06 at 11:46:29 AM IST \r\n" + 
			"//\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlRootElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for ErrorReport complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"ErrorReport\">\r\n" + 
			" *   &lt;complexContent>\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\">\r\n" + 
			" *       &lt;sequence>\r\n" + 
			" *         &lt;element name=\"StackTrace\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"Msg\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"FullClass\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"Class\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"ProcessStack\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"MsgCode\" type=\"{http://www.w3.org/2001/XMLSchema}string\" minOccurs=\"0\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"Data\" type=\"{http://www.tibco.com/pe/EngineTypes}anydata\" minOccurs=\"0\" form=\"unqualified\"/>\r\n" + 
			" *       &lt;/sequence>\r\n" + 
			" *     &lt;/restriction>\r\n" + 
			" *   &lt;/complexContent>\r\n" + 
			" * &lt;/complexType>\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"ErrorReport\", propOrder = {\r\n" + 
			"    \"stackTrace\",\r\n" + 
			"    \"msg\",\r\n" + 
			"    \"fullClass\",\r\n" + 
			"    \"clazz\",\r\n" + 
			"    \"processStack\",\r\n" + 
			"    \"msgCode\",\r\n" + 
			"    \"data\"\r\n" + 
			"})\r\n" + 
			"\r\n" + 
			"@XmlRootElement(name=\"ErrorReport\")\r\n" + 
			"public class ErrorReport {\r\n" + 
			"\r\n" + 
			"    @XmlElement(name = \"StackTrace\", required = true)\r\n" + 
			"    protected String stackTrace;\r\n" + 
			"    @XmlElement(name = \"Msg\", required = true)\r\n" + 
			"    protected String msg;\r\n" + 
			"    @XmlElement(name = \"FullClass\", required = true)\r\n" + 
			"    protected String fullClass;\r\n" + 
			"    @XmlElement(name = \"Class\", required = true)\r\n" + 
			"    protected String clazz;\r\n" + 
			"    @XmlElement(name = \"ProcessStack\", required = true)\r\n" + 
			"    protected String processStack;\r\n" + 
			"    @XmlElement(name = \"MsgCode\")\r\n" + 
			"    protected String msgCode;\r\n" + 
			"    @XmlElement(name = \"Data\")\r\n" + 
			"    protected AnyData data;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the stackTrace property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getStackTrace() {\r\n" + 
			"        return stackTrace;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the stackTrace property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setStackTrace(String value) {\r\n" + 
			"        this.stackTrace = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the msg property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getMsg() {\r\n" + 
			"        return msg;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the msg property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setMsg(String value) {\r\n" + 
			"        this.msg = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the fullClass property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getFullClass() {\r\n" + 
			"        return fullClass;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the fullClass property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setFullClass(String value) {\r\n" + 
			"        this.fullClass = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the clazz property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getClazz() {\r\n" + 
			"        return clazz;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the clazz property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setClazz(String value) {\r\n" + 
			"        this.clazz = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the processStack property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getProcessStack() {\r\n" + 
			"        return processStack;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the processStack property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setProcessStack(String value) {\r\n" + 
			"        this.processStack = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the msgCode property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getMsgCode() {\r\n" + 
			"        return msgCode;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the msgCode property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setMsgCode(String value) {\r\n" + 
			"        this.msgCode = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the data property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link AnyData }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public AnyData getData() {\r\n" + 
			"        return data;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the data property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link AnyData }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setData(AnyData value) {\r\n" + 
			"        this.data = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";
	/**
	 * ObjectFactory's text names every one of the other eight classes, so it compiles only when
	 * all eight other texts sit beside it in the same package. Removing any text, or renaming its
	 * class, means editing this text as well.
	 */
	static String objectFactoryFileName = "ObjectFactory.java";
	static String objectFactory =  "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"//\r\n" + 
			"// This file was generated by the JavaTM Architecture for XML Binding(JAXB) Reference Implementation, v2.2.8-b130911.1802 \r\n" + 
			"// See <a href=\"http://java.sun.com/xml/jaxb\">http://java.sun.com/xml/jaxb</a> \r\n" + 
			"// Any modifications to this file will be lost upon recompilation of the source schema. \r\n" + 
			"// Generated on: 2023.01.06 at 11:46:29 AM IST \r\n" + 
			"//\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"import javax.xml.bind.JAXBElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlElementDecl;\r\n" + 
			"import javax.xml.bind.annotation.XmlRegistry;\r\n" + 
			"import javax.xml.namespace.QName;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * This object contains factory methods for each \r\n" + 
			" * Java content interface and Java element interface \r\n" + 
			" * generated in the com.tibco.pe.enginetypes package. \r\n" + 
			" * <p>An ObjectFactory allows you to programatically \r\n" + 
			" * construct new instances of the Java representation \r\n" + 
			" * for XML content. The Java representation of XML \r\n" + 
			" * content can consist of schema derived interfaces \r\n" + 
			" * and classes representing the binding of schema \r\n" + 
			" * type definitions, element declarations and model \r\n" + 
			" * groups.  Factory methods for each of these are \r\n" + 
			" * provided in this class.\r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlRegistry\r\n" + 
			"public class ObjectFactory {\r\n" + 
			"\r\n" + 
			"    private final static QName _ErrorReport_QNAME = new QName(\"http://www.tibco.com/pe/EngineTypes\", \"ErrorReport\");\r\n" + 
			"    private final static QName _CorrelationValue_QNAME = new QName(\"http://www.tibco.com/pe/EngineTypes\", \"CorrelationValue\");\r\n" + 
			"    private final static QName _ProcessContext_QNAME = new QName(\"http://www.tibco.com/pe/EngineTypes\", \"ProcessContext\");\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.tibco.pe.enginetypes\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public ObjectFactory() {\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link ErrorReport }\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public ErrorReport createErrorReport() {\r\n" + 
			"        return new ErrorReport();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public JdbcGeneralActivityInput createJdbcGeneralActivityInput() {\r\n" + 
			"        return new JdbcGeneralActivityInput();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public JdbcGeneralActivityOutput createJdbcGeneralActivityOutput() {\r\n" + 
			"        return new JdbcGeneralActivityOutput();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public Row createRow() {\r\n" + 
			"        return new Row();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public Column createColumn() {\r\n" + 
			"        return new Column();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public UnknownResultset createUnknownResultset() {\r\n" + 
			"        return new UnknownResultset();\r\n" + 
			"    }\r\n" + 
			"    \r\n" + 
			"    public AnyData AnyData() {\r\n" + 
			"        return new AnyData();\r\n" + 
			"    }\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link ProcessContext }\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public ProcessContext createProcessContext() {\r\n" + 
			"        return new ProcessContext();\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link AnyData }\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public AnyData createAnyData() {\r\n" + 
			"        return new AnyData();\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link JAXBElement }{@code <}{@link ErrorReport }{@code >}}\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    @XmlElementDecl(namespace = \"http://www.tibco.com/pe/EngineTypes\", name = \"ErrorReport\")\r\n" + 
			"    public JAXBElement<ErrorReport> createErrorReport(ErrorReport value) {\r\n" + 
			"        return new JAXBElement<ErrorReport>(_ErrorReport_QNAME, ErrorReport.class, null, value);\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    @XmlElementDecl(namespace = \"http://www.tibco.com/pe/EngineTypes\", name = \"CorrelationValue\")\r\n" + 
			"    public JAXBElement<String> createCorrelationValue(String value) {\r\n" + 
			"        return new JAXBElement<String>(_CorrelationValue_QNAME, String.class, null, value);\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Create an instance of {@link JAXBElement }{@code <}{@link ProcessContext }{@code >}}\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    @XmlElementDecl(namespace = \"http://www.tibco.com/pe/EngineTypes\", name = \"ProcessContext\")\r\n" + 
			"    public JAXBElement<ProcessContext> createProcessContext(ProcessContext value) {\r\n" + 
			"        return new JAXBElement<ProcessContext>(_ProcessContext_QNAME, ProcessContext.class, null, value);\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}";
	/**
	 * ProcessContext is referenced only from ObjectFactory; none of the other texts uses it as a
	 * field type.
	 */
	static String processContextFileName = "ProcessContext.java";
	/**
	 * Source of ProcessContext. ProcessId and RestartedFromCheckpoint are primitive long and
	 * boolean, so a document missing either element unmarshals to 0 or false, the same as one that
	 * states those values. The schema fragment lists both of them as required. TrackingInfo is a
	 * repeated string list that its getter creates on first call and returns live, and CustomId is
	 * optional. The boolean getter is named isRestartedFromCheckpoint, which follows the JavaBeans
	 * naming pattern for boolean properties that JAXB also recognises.
	 */
	static String processContext = "package amazebasePackage.jaxb;\r\n" + 
			"\r\n" + 
			"//\r\n" + 
			"// This file was generated by the JavaTM Architecture for XML Binding(JAXB) Reference Implementation, v2.2.8-b130911.1802 \r\n" + 
			"// See <a href=\"http://java.sun.com/xml/jaxb\">http://java.sun.com/xml/jaxb</a> \r\n" + 
			"// Any modifications to this file will be lost upon recompilation of the source schema. \r\n" + 
			"// Generated on: 2023.01.06 at 11:46:29 AM IST \r\n" + 
			"//\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"import java.util.ArrayList;\r\n" + 
			"import java.util.List;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessType;\r\n" + 
			"import javax.xml.bind.annotation.XmlAccessorType;\r\n" + 
			"import javax.xml.bind.annotation.XmlElement;\r\n" + 
			"import javax.xml.bind.annotation.XmlType;\r\n" + 
			"\r\n" + 
			"\r\n" + 
			"/**\r\n" + 
			" * <p>Java class for ProcessContext complex type.\r\n" + 
			" * \r\n" + 
			" * <p>The following schema fragment specifies the expected content contained within this class.\r\n" + 
			" * \r\n" + 
			" * <pre>\r\n" + 
			" * &lt;complexType name=\"ProcessContext\">\r\n" + 
			" *   &lt;complexContent>\r\n" + 
			" *     &lt;restriction base=\"{http://www.w3.org/2001/XMLSchema}anyType\">\r\n" + 
			" *       &lt;sequence>\r\n" + 
			" *         &lt;element name=\"ProcessId\" type=\"{http://www.w3.org/2001/XMLSchema}long\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"ProjectName\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"EngineName\" type=\"{http://www.w3.org/2001/XMLSchema}string\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"RestartedFromCheckpoint\" type=\"{http://www.w3.org/2001/XMLSchema}boolean\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"TrackingInfo\" type=\"{http://www.w3.org/2001/XMLSchema}string\" maxOccurs=\"unbounded\" minOccurs=\"0\" form=\"unqualified\"/>\r\n" + 
			" *         &lt;element name=\"CustomId\" type=\"{http://www.w3.org/2001/XMLSchema}string\" minOccurs=\"0\" form=\"unqualified\"/>\r\n" + 
			" *       &lt;/sequence>\r\n" + 
			" *     &lt;/restriction>\r\n" + 
			" *   &lt;/complexContent>\r\n" + 
			" * &lt;/complexType>\r\n" + 
			" * </pre>\r\n" + 
			" * \r\n" + 
			" * \r\n" + 
			" */\r\n" + 
			"@XmlAccessorType(XmlAccessType.FIELD)\r\n" + 
			"@XmlType(name = \"ProcessContext\", propOrder = {\r\n" + 
			"    \"processId\",\r\n" + 
			"    \"projectName\",\r\n" + 
			"    \"engineName\",\r\n" + 
			"    \"restartedFromCheckpoint\",\r\n" + 
			"    \"trackingInfo\",\r\n" + 
			"    \"customId\"\r\n" + 
			"})\r\n" + 
			"public class ProcessContext {\r\n" + 
			"\r\n" + 
			"    @XmlElement(name = \"ProcessId\")\r\n" + 
			"    protected long processId;\r\n" + 
			"    @XmlElement(name = \"ProjectName\", required = true)\r\n" + 
			"    protected String projectName;\r\n" + 
			"    @XmlElement(name = \"EngineName\", required = true)\r\n" + 
			"    protected String engineName;\r\n" + 
			"    @XmlElement(name = \"RestartedFromCheckpoint\")\r\n" + 
			"    protected boolean restartedFromCheckpoint;\r\n" + 
			"    @XmlElement(name = \"TrackingInfo\")\r\n" + 
			"    protected List<String> trackingInfo;\r\n" + 
			"    @XmlElement(name = \"CustomId\")\r\n" + 
			"    protected String customId;\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the processId property.\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public long getProcessId() {\r\n" + 
			"        return processId;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the processId property.\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public void setProcessId(long value) {\r\n" + 
			"        this.processId = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the projectName property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getProjectName() {\r\n" + 
			"        return projectName;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the projectName property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setProjectName(String value) {\r\n" + 
			"        this.projectName = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the engineName property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getEngineName() {\r\n" + 
			"        return engineName;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the engineName property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setEngineName(String value) {\r\n" + 
			"        this.engineName = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the restartedFromCheckpoint property.\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public boolean isRestartedFromCheckpoint() {\r\n" + 
			"        return restartedFromCheckpoint;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the restartedFromCheckpoint property.\r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public void setRestartedFromCheckpoint(boolean value) {\r\n" + 
			"        this.restartedFromCheckpoint = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the trackingInfo property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * This accessor method returns a reference to the live list,\r\n" + 
			"     * not a snapshot. Therefore any modification you make to the\r\n" + 
			"     * returned list will be present inside the JAXB object.\r\n" + 
			"     * This is why there is not a <CODE>set</CODE> method for the trackingInfo property.\r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * For example, to add a new item, do as follows:\r\n" + 
			"     * <pre>\r\n" + 
			"     *    getTrackingInfo().add(newItem);\r\n" + 
			"     * </pre>\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     * <p>\r\n" + 
			"     * Objects of the following type(s) are allowed in the list\r\n" + 
			"     * {@link String }\r\n" + 
			"     * \r\n" + 
			"     * \r\n" + 
			"     */\r\n" + 
			"    public List<String> getTrackingInfo() {\r\n" + 
			"        if (trackingInfo == null) {\r\n" + 
			"            trackingInfo = new ArrayList<String>();\r\n" + 
			"        }\r\n" + 
			"        return this.trackingInfo;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Gets the value of the customId property.\r\n" + 
			"     * \r\n" + 
			"     * @return\r\n" + 
			"     *     possible object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public String getCustomId() {\r\n" + 
			"        return customId;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"    /**\r\n" + 
			"     * Sets the value of the customId property.\r\n" + 
			"     * \r\n" + 
			"     * @param value\r\n" + 
			"     *     allowed object is\r\n" + 
			"     *     {@link String }\r\n" + 
			"     *     \r\n" + 
			"     */\r\n" + 
			"    public void setCustomId(String value) {\r\n" + 
			"        this.customId = value;\r\n" + 
			"    }\r\n" + 
			"\r\n" + 
			"}\r\n" + 
			"";

}
