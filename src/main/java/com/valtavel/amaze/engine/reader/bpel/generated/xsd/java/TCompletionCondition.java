package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tCompletionCondition complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCompletionCondition", propOrder = { "branches" })
public class TCompletionCondition extends TExtensibleElements {

	// Optional child. It stays null when the element is absent, and the getter supplies no
	// default.
	protected TBranches branches;

	/**
	 * Gets the value of the branches property.
	 * 
	 * @return possible object is {@link TBranches }
	 * 
	 */
	public TBranches getBranches() {
		// Callers must handle null here.
		return branches;
	}

	/**
	 * Sets the value of the branches property.
	 * 
	 * @param value allowed object is {@link TBranches }
	 * 
	 */
	public void setBranches(TBranches value) {
		this.branches = value;
	}

}
