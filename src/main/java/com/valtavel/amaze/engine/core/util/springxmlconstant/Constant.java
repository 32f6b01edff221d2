package com.valtavel.amaze.engine.core.util.springxmlconstant;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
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
 *       &lt;attribute name="static-field" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "constant")
public class Constant {

	/**
	 * Bound to the "static-field" attribute of a constant element. required=true only shapes the
	 * schema, so without schema validation a missing attribute leaves this null.
	 */
	@XmlAttribute(name = "static-field", required = true)
	protected String staticField;

	/**
	 * Gets the value of the staticField property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStaticField() {
		return staticField;
	}

	/**
	 * Sets the value of the staticField property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setStaticField(String value) {
		// ReadingSpringXML copies this text unchanged into generated source as a constructor
		// argument.
		this.staticField = value;
	}

}
