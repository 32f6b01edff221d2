package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tAssign complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tAssign", propOrder = { "copyOrExtensionAssignOperation" })
public class TAssign extends TActivity {

	// The element name decides the class: "copy" yields TCopy and "extensionAssignOperation"
	// yields TExtensionAssignOperation. Both go into one list in document order, so callers must
	// check the type before casting.
	@XmlElements( { @XmlElement(name = "extensionAssignOperation", type = TExtensionAssignOperation.class),
			@XmlElement(name = "copy", type = TCopy.class) })
	protected List<TExtensibleElements> copyOrExtensionAssignOperation;
	// Optional attribute. Null means it was absent in the document.
	@XmlAttribute(name = "validate")
	protected TBoolean validate;

	/**
	 * Gets the value of the copyOrExtensionAssignOperation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the copyOrExtensionAssignOperation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCopyOrExtensionAssignOperation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TExtensionAssignOperation } {@link TCopy }
	 * 
	 * 
	 */
	public List<TExtensibleElements> getCopyOrExtensionAssignOperation() {
		// Created on first access, so this never returns null. An assign with no children gives an
		// empty list.
		if (copyOrExtensionAssignOperation == null) {
			copyOrExtensionAssignOperation = new ArrayList<TExtensibleElements>();
		}
		return this.copyOrExtensionAssignOperation;
	}

	/**
	 * Gets the value of the validate property.
	 * 
	 * @return possible object is {@link TBoolean }
	 * 
	 */
	public TBoolean getValidate() {
		if (validate == null) {
			// An absent attribute reads as NO. Calling setValidate(null) brings back this default.
			return TBoolean.NO;
		} else {
			return validate;
		}
	}

	/**
	 * Sets the value of the validate property.
	 * 
	 * @param value allowed object is {@link TBoolean }
	 * 
	 */
	public void setValidate(TBoolean value) {
		this.validate = value;
	}

}
