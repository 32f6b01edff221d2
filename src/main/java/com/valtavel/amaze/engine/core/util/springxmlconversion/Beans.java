package com.valtavel.amaze.engine.core.util.springxmlconversion;

import com.valtavel.amaze.engine.core.util.springxmlconstant.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.springframework.org/schema/beans}bean" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "bean" })
@XmlRootElement(name = "beans")
public class Beans {

	// Holds every bean child in document order. required=true only shapes the schema. The field
	// stays null until unmarshalling fills it or getBean() creates it.
	@XmlElement(required = true)
	protected List<Beans.Bean> bean;

	/**
	 * Gets the value of the bean property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
	 * for the bean property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getBean().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Bean }
	 * 
	 * 
	 */
	public List<Beans.Bean> getBean() {
		// Lazy creation means getBean() never returns null. Code that reads the field directly can
		// still see null.
		if (bean == null) {
			bean = new ArrayList<Beans.Bean>();
		}
		return this.bean;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element ref="{http://www.springframework.org/schema/beans}property" maxOccurs="unbounded" minOccurs="0"/>
	 *         &lt;element ref="{http://www.springframework.org/schema/beans}constructor-arg" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *       &lt;attribute name="class" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "property", "constructorArg" })
	public static class Bean {

		// With FIELD access and no @XmlElement, this maps to the element "property" in the
		// package's beans namespace.
		protected List<Beans.Bean.Property> property;
		// The hyphenated XML name cannot be a Java identifier, so it is mapped explicitly.
		@XmlElement(name = "constructor-arg")
		protected List<Beans.Bean.ConstructorArg> constructorArg;
		// Required only in the schema. ReadingSpringXML skips beans whose id is null or empty.
		@XmlAttribute(name = "id", required = true)
		protected String id;
		// "class" is a Java keyword, so the field is clazz and the attribute name is given
		// explicitly.
		@XmlAttribute(name = "class", required = true)
		protected String clazz;

		/**
		 * Gets the value of the property property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the property property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getProperty().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Bean.Property }
		 * 
		 * 
		 */
		public List<Beans.Bean.Property> getProperty() {
			// Created on first access. ReadingSpringXML reads the field directly, so it sees null
			// for a bean without property children.
			if (property == null) {
				property = new ArrayList<Beans.Bean.Property>();
			}
			return this.property;
		}

		/**
		 * Gets the value of the constructorArg property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a snapshot.
		 * Therefore any modification you make to the returned list will be present
		 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
		 * for the constructorArg property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConstructorArg().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link Bean.ConstructorArg }
		 * 
		 * 
		 */
		public List<Beans.Bean.ConstructorArg> getConstructorArg() {
			// Created on first access. ReadingSpringXML reads the field directly and treats null
			// the same as empty, so the bean gets one no-argument method.
			if (constructorArg == null) {
				constructorArg = new ArrayList<Beans.Bean.ConstructorArg>();
			}
			return this.constructorArg;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value allowed object is {@link String }
		 * 
		 */
		public void setId(String value) {
			this.id = value;
		}

		/**
		 * Gets the value of the clazz property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getClazz() {
			return clazz;
		}

		/**
		 * Sets the value of the clazz property.
		 * 
		 * @param value allowed object is {@link String }
		 * 
		 */
		public void setClazz(String value) {
			this.clazz = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content contained
		 * within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{http://www.springframework.org/schema/util}constant" minOccurs="0"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="ref" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "constant" })
		public static class ConstructorArg {

			// This element is looked up in the namespace given here, not the package default. A
			// constant binds only when its namespace URI equals this exact string.
			@XmlElement(namespace = "http://www.springframework.org/schema/util")
			protected Constant constant;
			// When ref is set, ReadingSpringXML uses it and ignores constant.
			@XmlAttribute(name = "ref")
			protected String ref;

			/**
			 * Gets the value of the constant property.
			 * 
			 * @return possible object is {@link Constant }
			 * 
			 */
			public Constant getConstant() {
				return constant;
			}

			/**
			 * Sets the value of the constant property.
			 * 
			 * @param value allowed object is {@link Constant }
			 * 
			 */
			public void setConstant(Constant value) {
				this.constant = value;
			}

			/**
			 * Gets the value of the ref property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getRef() {
				return ref;
			}

			/**
			 * Sets the value of the ref property.
			 * 
			 * @param value allowed object is {@link String }
			 * 
			 */
			public void setRef(String value) {
				this.ref = value;
			}

		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content contained
		 * within this class.
		 * 
		 * <pre>
		 * &lt;complexType>
		 *   &lt;complexContent>
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *       &lt;sequence>
		 *         &lt;element ref="{http://www.springframework.org/schema/beans}list"/>
		 *         &lt;element ref="{http://www.springframework.org/schema/beans}ref" minOccurs="0"/>
		 *       &lt;/sequence>
		 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "list", "ref" })
		public static class Property {

			// No annotations here, so "list" and "ref" bind as elements in the beans namespace.
			// Either may be null when absent.
			protected Beans.Bean.Property.List list;
			protected Beans.Bean.Property.Ref ref;
			// Required only in the schema, so a missing name unmarshals as null.
			@XmlAttribute(name = "name", required = true)
			protected String name;

			/**
			 * Gets the value of the list property.
			 * 
			 * @return possible object is {@link Beans.Bean.Property.List }
			 * 
			 */
			public Beans.Bean.Property.List getList() {
				return list;
			}

			/**
			 * Sets the value of the list property.
			 * 
			 * @param value allowed object is {@link Beans.Bean.Property.List }
			 * 
			 */
			public void setList(Beans.Bean.Property.List value) {
				this.list = value;
			}

			/**
			 * Gets the value of the ref property.
			 * 
			 * @return possible object is {@link Beans.Bean.Property.Ref }
			 * 
			 */
			public Beans.Bean.Property.Ref getRef() {
				return ref;
			}

			/**
			 * Sets the value of the ref property.
			 * 
			 * @param value allowed object is {@link Beans.Bean.Property.Ref }
			 * 
			 */
			public void setRef(Beans.Bean.Property.Ref value) {
				this.ref = value;
			}

			/**
			 * Gets the value of the name property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getName() {
				return name;
			}

			/**
			 * Sets the value of the name property.
			 * 
			 * @param value allowed object is {@link String }
			 * 
			 */
			public void setName(String value) {
				this.name = value;
			}

			/**
			 * <p>java class for anonymous complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within
			 * this class.
			 * 
			 * <pre>
			 * &lt;complexType> &lt;complexContent>
			 * &lt;restriction base=
			 * "{http://www.w3.org/2001/XMLSchema}anyType"> &lt;sequence>
			 * &lt;element ref="{http://www.springframework.org/schema/beans}value"
			 * maxOccurs="unbounded" minOccurs="0"/> &lt;/sequence> &lt;/restriction>
			 * &lt;/complexContent> &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "value" })
			public static class List {

				// java.util.List is fully qualified because the enclosing class named List shadows
				// it inside Property.
				@XmlElement(required = true)
				protected java.util.List<String> value;

				/**
				 * Gets the value of the value property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list, not a snapshot.
				 * Therefore any modification you make to the returned list will be present
				 * inside the JAXB object. This is why there is not a <CODE>set</CODE> method
				 * for the value property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getValue().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list {@link String }
				 * 
				 * 
				 */
				public java.util.List<String> getValue() {
					// Never returns null. An element with no value children yields an empty list.
					if (value == null) {
						value = new ArrayList<String>();
					}
					return this.value;
				}

			}

			/**
			 * <p>java class for anonymous complex type.
			 * 
			 * <p>The following schema fragment specifies the expected content contained within
			 * this class.
			 * 
			 * <pre>
			 * &lt;complexType> &lt;complexContent>
			 * &lt;restriction base=
			 * "{http://www.w3.org/2001/XMLSchema}anyType"> &lt;attribute name="bean"
			 * use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
			 * &lt;/restriction> &lt;/complexContent> &lt;/complexType>
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class Ref {

				/**
				 * Names the referenced bean. It is required only in the schema, so a missing
				 * attribute gives null.
				 */
				@XmlAttribute(name = "bean", required = true)
				protected String bean;

				/**
				 * Gets the value of the bean property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getBean() {
					return bean;
				}

				/**
				 * Sets the value of the bean property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setBean(String value) {
					this.bean = value;
				}

			}

		}

	}

}
