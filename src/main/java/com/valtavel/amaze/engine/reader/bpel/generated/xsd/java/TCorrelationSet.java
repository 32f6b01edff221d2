package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>Java class for tCorrelationSet complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationSet")
public class TCorrelationSet extends TExtensibleElements {

	/**
	 * Bound as an XML list, so one attribute holds whitespace-separated QNames. Required is
	 * declared but not checked here, so a missing attribute just reads as an empty list.
	 */
	@XmlAttribute(name = "properties", required = true)
	protected List<QName> properties;
	/**
	 * The adapter trims leading and trailing whitespace and collapses inner runs of whitespace
	 * before the value is stored.
	 */
	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String name;

	/**
	 * Gets the value of the properties property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the properties property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getProperties().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link QName }
	 * 
	 * 
	 */
	public List<QName> getProperties() {
		// Created on first access, so this never returns null. Changes to the returned list change
		// this object.
		if (properties == null) {
			properties = new ArrayList<QName>();
		}
		return this.properties;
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

}
