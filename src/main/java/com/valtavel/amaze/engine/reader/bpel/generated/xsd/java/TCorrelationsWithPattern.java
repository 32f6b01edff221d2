package com.valtavel.amaze.engine.reader.bpel.generated.xsd.java;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for tCorrelationsWithPattern complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tCorrelationsWithPattern", propOrder = { "correlation" })
public class TCorrelationsWithPattern extends TExtensibleElements {

	// Holds TCorrelationWithPattern items, unlike TCorrelations, which holds TCorrelation under
	// the same element name.
	@XmlElement(required = true)
	protected List<TCorrelationWithPattern> correlation;

	/**
	 * Gets the value of the correlation property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the correlation property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getCorrelation().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TCorrelationWithPattern }
	 * 
	 * 
	 */
	public List<TCorrelationWithPattern> getCorrelation() {
		// Created on first access, so this never returns null. The caller gets the live list.
		if (correlation == null) {
			correlation = new ArrayList<TCorrelationWithPattern>();
		}
		return this.correlation;
	}

}
